/*
 * Shows a bottom-anchored, full-screen popup that lists BaseItemData entries as tappable rows and
 * lets the user pick a video type, 0 or 1, from two indicator rows. setDataList marks one item
 * selected and rebuilds the rows in refersh. Row taps, the select-all toggle and the type rows
 * then change the items' select flags or videoType in place. Listener hears nothing until the
 * confirm text is tapped; ok then passes it each selected item with the current videoType, while
 * type changes go straight to BZOnClickListener as they happen.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.cyrovan.foresighttower.R;

import java.util.List;

public class VideoTypePopup extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private Activity activity;
    protected LinearLayout llParent;
    protected ScrollView scBottom;
    protected TextView tvCancel;
    protected TextView tvTitle;
    private List<BaseItemData> dataList;
    private Listener listener;
    protected RelativeLayout rlTop;
    private ItemClickListener itemClickListener;
    protected TextView tvOk;
    /**
     * Tracks the select-all toggle. It starts false and flips on every tv_all tap, whatever
     * single-row taps have done to the flags since.
     */
    boolean isAll = false;
    TextView tv_down, tv_all;
    RelativeLayout reGq, reBz;
    ImageView picGq, picBz;
    /**
     * Radio indicators indexed by video type: slot 0 is picBz for re_bz and slot 1 is picGq for
     * re_gq. change relies on this order.
     */
    ImageView[] textViews;
    BZOnClickListener bzOnClickListener;

    public interface BZOnClickListener {
        void callback(int id);
    }

    public interface ItemClickListener {
        void click(BaseItemData data, int index, int videoType);
    }

    public interface Listener {
        void callBack(BaseItemData data, int videoType);
    }

    public BZOnClickListener getBzOnClickListener() {
        return bzOnClickListener;
    }

    /**
     * The initial video type is 0, because initView ends with change(0, ...).
     */
    public VideoTypePopup(Activity activity, Listener listener, BZOnClickListener bzOnClickListener) {
        this.activity = activity;
        this.listener = listener;
        this.bzOnClickListener = bzOnClickListener;

        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_list4, null);

        initView(rootView);
        setContentView(rootView);

        //设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗背景
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.MSDY_Anim_Bottom);

        setTouchable(true);
        // Touches outside the window also dismiss this popup, though with a full-screen window
        // they mostly land on the root view instead.
        setOutsideTouchable(true);
        setFocusable(true);

    }

    private void initView(View view) {
        view.setOnClickListener(this);
        rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
        rlTop.setOnClickListener(this);
        llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
        llParent.setOnClickListener(this);
        scBottom = (ScrollView) view.findViewById(R.id.sc_bottom);
        scBottom.setOnClickListener(this);

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_down = (TextView) view.findViewById(R.id.tv_down);
        tvCancel.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        reGq = (RelativeLayout) view.findViewById(R.id.re_gq);
        reBz = (RelativeLayout) view.findViewById(R.id.re_bz);
        picBz = (ImageView) view.findViewById(R.id.pic_bz);
        picGq = (ImageView) view.findViewById(R.id.pic_gq);
        // Built only after both indicators are found, because change indexes into this array right
        // below.
        textViews = new ImageView[]{picBz, picGq};
        reGq.setOnClickListener(this);
        reBz.setOnClickListener(this);
        change(0, R.mipmap.yuan_e7_n, R.mipmap.yuan_86_y);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_top || v.getId() == R.id.sc_bottom) {
            // clicks on the content area are ignored
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_down) {
            // ok reports the selection before dismiss, so listeners see the flags as they stand
            // when confirm is tapped.
            ok();
            dismiss();
        } else if (v.getId() == R.id.tv_all) {
            // Select-all writes the toggle state into every item's flag, so the single-selection
            // rule kept by setDataList and row taps stops holding, and ok may then report every
            // item.
            isAll = !isAll;
            for (BaseItemData data : dataList) {
                data.setBaseSelect(isAll);
            }
            if (isAll) {
                tv_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yuan_86_y, 0, 0, 0);
            } else {
                tv_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yuan_e7_n, 0, 0, 0);

            }
            refersh();
        } else if (v.getId() == R.id.re_bz) {
            // Each type row updates the indicators and videoType, then reports 0 or 1 to
            // bzOnClickListener; that listener is called without a null check, so it must be
            // non-null.
            change(0, R.mipmap.yuan_e7_n, R.mipmap.yuan_86_y);
            bzOnClickListener.callback(0);

        } else if (v.getId() == R.id.re_gq) {
            change(1, R.mipmap.yuan_e7_n, R.mipmap.yuan_86_y);
            bzOnClickListener.callback(1);

        }
    }

    /**
     * Keeps the given list itself and makes defaultIndex the only selected item; defaultIndex must
     * lie in 0..size-1, or get throws. A null or empty list is stored but no rows are rebuilt.
     */
    public VideoTypePopup setDataList(List<BaseItemData> dataList, int defaultIndex) {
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
     * Looks up currentData by reference and falls back to index 0 when it is absent; a null or
     * empty list changes nothing.
     */
    public VideoTypePopup setDataList(List<BaseItemData> datas, BaseItemData currentData) {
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
     * Rebuilds every row from the current flags, so select-all, row taps and setDataList all show
     * their effect only through this call.
     */
    private void refersh() {
        llParent.removeAllViews();
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_default_type_child, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_dec);
                ImageView picSelect = (ImageView) view.findViewById(R.id.pic_zt);
                // Items with an empty getHigpath get a fixed marker added to the name.
                if (TextUtils.isEmpty(data.getHigpath())) {
                    tvName.setText(data.getBaseName() + "(无高音)");
                } else {
                    tvName.setText(data.getBaseName());

                }
                LinearLayout LinearLayout_parent = (LinearLayout) view.findViewById(R.id.LinearLayout_parent);
                picSelect.setVisibility(View.VISIBLE);
                // Selected rows get one text color and the checked icon, unselected rows another
                // color and the unchecked icon.
                if (data.isBaseSelect()) {
                    tvName.setTextColor(0xffe53d3d);
                    picSelect.setImageResource(R.mipmap.yuan_86_y);
                }


                else{
                    tvName.setTextColor(0xff333333);
                    picSelect.setImageResource(R.mipmap.yuan_e7_n);
                }
                // All three views share itemClick, but only tvName carries the item as its tag;
                // itemClick ignores any view whose tag is not a BaseItemData.
                tvName.setTag(data);
                tvName.setOnClickListener(itemClick);
                LinearLayout_parent.setOnClickListener(itemClick);
                picSelect.setOnClickListener(itemClick);
                llParent.addView(view);

            }
        }
    }

    /**
     * Makes the tapped item the only selected one, reports it with the current videoType if an
     * ItemClickListener is set, and redraws the rows.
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
                            itemClickListener.click(baseItemData, dataList.indexOf(baseItemData), videoType);
                        }
                    }
                    refersh();
                }
            }
        }
    };

    /**
     * Calls Listener once per selected item, in list order, each time with the current videoType.
     * After select-all on three items it calls back three times; with nothing selected, or no
     * listener, it calls nothing.
     */
    private void ok() {
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                if (data.isBaseSelect()) {
                    if (listener != null)
                        listener.callBack(data, videoType);
                }
            }
        }
    }


    public void showSelect(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Holds the last value passed to change, and ok and itemClick send it along with each item.
     */
    int videoType = 0; // 0: re_bz, 1: re_gq

    /**
     * Gives the indicator at position the checked background and every other one the unchecked
     * background, and records position as videoType. For example, position 1 checks picGq,
     * unchecks picBz and sets videoType to 1.
     */
    private void change(int position, int resUncheck, int resChecked) {
        for (int i = 0; i < textViews.length; i++) {
            boolean isCheck = (position == i);
            textViews[i].setBackgroundResource(isCheck ? resChecked : resUncheck);
            videoType = position;
        }
    }
}
