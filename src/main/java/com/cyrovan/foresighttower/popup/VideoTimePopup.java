/*
 * Shows a bottom-anchored, full-screen popup that lists BaseItemData entries as tappable rows,
 * each with a name and a selected or unselected icon. Callers pass the list through one of the
 * setDataList overloads. These reset every item's select flag, mark one item, and rebuild the rows
 * in refersh, and showSelect then displays the window. A row tap moves the select flag to the
 * tapped item, reports it to the optional listeners and rebuilds the rows. The popup writes the
 * select flags straight into the caller's BaseItemData objects and sizes its bottom panel from the
 * item count.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.ViewSizeUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.cyrovan.foresighttower.R;

import java.util.List;

public class VideoTimePopup extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private Activity activity;
    protected LinearLayout llParent;
    protected ScrollView scBottom;
    protected TextView tvCancel;
    protected TextView tvTitle;
    private List<BaseItemData> dataList;
    private Listener listener;
    protected RelativeLayout rlTop;
    protected RelativeLayout rlBottom;
    private ItemClickListener itemClickListener;

    public VideoTimePopup setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public interface ItemClickListener {
        void click(BaseItemData data, int index);
    }

    public interface Listener {
        void callBack(BaseItemData baseItemData);
    }

    /**
     * Builds the view tree once and adds no rows, so a popup shown before any setDataList call has
     * an empty list area. Either listener may be null, since itemClick checks both before calling
     * them.
     */
    public VideoTimePopup(Activity activity, Listener listener, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.listener = listener;
        this.itemClickListener = itemClickListener;
        // Inflated with no parent, so the layout root's own size params are not applied; the
        // window size set below decides the popup's size instead.
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_videotime_type_parent, null);

        initView(rootView);
        setContentView(rootView);

        //设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and height make the root view cover the whole screen, so a tap anywhere
        // outside the content views reaches the root's click handler in onClick.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗背景
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.MSDY_Anim_Bottom);

        setTouchable(true);
        setOutsideTouchable(false);
        // A focusable popup takes key events, so the back key dismisses it.
        setFocusable(true);

    }

    /**
     * Looks up the child views and wires the root, the scroll view and the cancel text to this
     * popup's onClick; rows get the separate itemClick listener in refersh.
     */
    private void initView(View view) {
        view.setOnClickListener(this);
        llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
        scBottom = (ScrollView) view.findViewById(R.id.sc_bottom);
        scBottom.setOnClickListener(this);

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);

        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
    }

    @Override
    public void onClick(View v) {
        // clicks on the content area keep the popup open
        if (v.getId() != R.id.rl_top && v.getId() != R.id.sc_bottom) {
            // Reached for the root view and the cancel text, the other views registered with this
            // handler.
            dismiss();
        }
    }

    /**
     * Keeps the given list itself, without copying it, and makes defaultIndex the only selected
     * item. defaultIndex must lie in 0..size-1, or get throws. A null or empty list is still
     * stored, but no rows are rebuilt, so any rows drawn earlier stay on screen.
     */
    public VideoTimePopup setDataList(List<BaseItemData> dataList, int defaultIndex) {
        this.dataList = dataList;
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                data.setBaseSelect(false);
            }
            dataList.get(defaultIndex).setBaseSelect(true);
            refersh();
        }
        return this;
    }

    /**
     * Finds currentData by reference, not equals, and selects it; if it is absent or null, the
     * first item is selected. For example, [a, b, c] with currentData b gives index 1. A null or
     * empty list leaves the popup untouched, including its stored list.
     */
    public VideoTimePopup setDataList(List<BaseItemData> datas, BaseItemData currentData) {
        int index = 0;
        if (!EmptyUtils.isEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) == currentData) {
                    index = i;
                    break;
                }
            }
            setDataList(datas, index);
            return this;
        } else {
            return this;
        }
    }

    /**
     * Discards every row and inflates a fresh one for each item in list order, so the icons always
     * mirror the items' current select flags. It runs after each data change and each row tap.
     */
    private void refersh() {
        llParent.removeAllViews();
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_default_type_child_4, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);


                ImageView picSelect = (ImageView) view.findViewById(R.id.pic_select);

                tvName.setText(data.getBaseName());
                Log.i("选择", "pp  " + data.isBaseSelect());
                if (data.isBaseSelect()) {
                    picSelect.setImageResource(R.mipmap.yuan_86_y);
                } else {
                    picSelect.setImageResource(R.mipmap.yuan_e7_n);
                }
                // The row carries its item as the tag so the shared itemClick listener can tell
                // which item was tapped.
                view.setTag(data);
                view.setOnClickListener(itemClick);
                llParent.addView(view);

            }

            if (!EmptyUtils.isEmpty(dataList)) {
                for (BaseItemData data : dataList) {
                    if (data.isBaseSelect()) {
                        break;
                    }
                }
                dismiss();
            }
            autoSetHeight();

        }
    }

    /**
     * Handles row taps: it clears every select flag, sets the flag on the tapped item, notifies
     * the listeners, then redraws the rows so the icons follow the new selection.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof BaseItemData) {
                if (!EmptyUtils.isEmpty(dataList)) {
                    for (BaseItemData data : dataList) {
                        data.setBaseSelect(false);
                    }
                    if (v.getTag() instanceof BaseItemData) {
                        BaseItemData baseItemData = (BaseItemData) v.getTag();

                        baseItemData.setBaseSelect(true);
                        if (itemClickListener != null) {
                            // indexOf matches by equals, so if two items are equal the reported
                            // index is the first equal one, not necessarily the tapped row.
                            itemClickListener.click(baseItemData, dataList.indexOf(baseItemData));
                        }
                        if (listener != null) {
                            listener.callBack(baseItemData);
                            defaultInde = -1;
                        }

                    }
                    refersh();
                }
            }
        }
    };

    /**
     * Sizes the bottom panel to 45dp per item plus one extra row, capped at half the screen
     * height. Past the cap it passes -1 rather than a pixel height. Example: if dip2px gives 135
     * px, 5 items need 6 × 135 = 810 px, which is under half of a 2400 px screen (1200), so 810 is
     * used; 9 items need 1350 px, so the panel gets -1.
     */
    private void autoSetHeight() {
        double itemHeight = YScreenUtils.dip2px(activity, 45);
        int height = YScreenUtils.getScreenHeight(activity) / 2;
        int localItem = 0;
        if (!EmptyUtils.isEmpty(dataList)) {
            localItem = dataList.size();
        }
        localItem++;
        double max = localItem * itemHeight;
        if (height < max) {
            ViewSizeUtils.setSize(rlBottom, 0, -1, -1);
        } else {
            ViewSizeUtils.setSize(rlBottom, 0, (int) max, -1);
        }
    }

    private int defaultInde = -1;

    public void setIndex(int defaultIndex) {
        this.defaultInde = defaultIndex;
    }

    /**
     * The anchor view only supplies the window to attach to; the popup is placed at the bottom
     * edge with no offset.
     */
    public void showSelect(View parent) {

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
