/*
 * Shows a full-screen popup that slides in from the bottom and lists BaseItemData rows with one
 * item marked as selected. setDataList writes the selection flags into the caller's items and then
 * calls refersh, which rebuilds one row per item. Each row's name is highlighted when selected,
 * and its two icons forward taps to the stop and start listeners. Tapping a name moves the
 * selection to that item, notifies itemClickListener and listener, and rebuilds the rows. A value
 * stored by setIndex overrides the bean-based choice of selection until a tap clears it.
 */
package com.cyrovan.foresighttower.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.utils.EmptyUtils;
import com.cyrovan.foresighttower.R;

import java.util.List;

/**
 * Describe: 普通的列表选择选择的ui PopupWindow
 */
public class SelectDefaultTypePopup extends PopupWindow implements View.OnClickListener {

    protected LinearLayout rlTop;
    protected LinearLayout llParent;
    protected ScrollView scBottom;
    protected TextView tvCancel;
    protected TextView tvOk;
    protected TextView tvTitle;
    private Listener listener;
    private StartListen startListen;
    private StopListen stopListen;
    /**
     * Held by reference, so selection and index flags are written straight into the caller's
     * items.
     */
    private List<BaseItemData> dataList;
    private ItemClickListener itemClickListener;

    public SelectDefaultTypePopup setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private Activity activity;
    private View rootView;

    /**
     * Listeners are stored before initView runs. The popup fills the screen, is focusable with
     * outside touches off, and uses the MSDY_Anim_Bottom animation.
     */
    public SelectDefaultTypePopup(Activity activity, Listener listener, StartListen startListen, StopListen stopListen) {
        this.activity = activity;
        this.listener = listener;
        this.startListen = startListen;
        this.stopListen = stopListen;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_list, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xa0000000));
        setAnimationStyle(R.style.MSDY_Anim_Bottom);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
    }

    private void initView(View rootView) {
        // The root, rl_top, ll_parent, sc_bottom and tv_cancel all route to onClick; the title
        // view gets no listener.
        rootView.setOnClickListener(this);
        rlTop = (LinearLayout) rootView.findViewById(R.id.rl_top);
        rlTop.setOnClickListener(this);
        llParent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        llParent.setOnClickListener(this);
        scBottom = (ScrollView) rootView.findViewById(R.id.sc_bottom);
        scBottom.setOnClickListener(this);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
    }

    /**
     * Taps on rl_top or sc_bottom return early, so the panel stays open. Every other registered
     * view, including the root backdrop, ll_parent and tv_cancel, falls through to dismiss().
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_top) {
            return;
        } else if (v.getId() == R.id.sc_bottom) {
            return;
        } else if (v.getId() == R.id.tv_cancel) {

        } else if (v.getId() == R.id.tv_ok) {

        }
        dismiss();
    }

    /**
     * Bound to each row's pic_zt icon; it forwards the tap only when a stopListen was supplied.
     */
    private View.OnClickListener stop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != stopListen)
                stopListen.click();
        }
    };

    /**
     * Bound to each row's pic_bf icon; it forwards the tap only when a startListen was supplied.
     */
    private View.OnClickListener start = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != startListen)
                startListen.click();
        }
    };
    /**
     * -1 means unset; a value of 0 or more makes the bean overload of setDataList select this
     * index instead of the matched bean.
     */
    private int defaultInde = -1;

    public interface Listener {
        /**
         * 详细列表回调
         *
         * @param data
         */
        void callBack(BaseItemData data);

    }

    /**
     * Only one item stays selected, because every item is cleared before the tapped row's tag is
     * marked. indexOf compares with equals, so with duplicate items it reports the first match.
     * defaultInde resets to -1 only when listener is set; otherwise a stored setIndex value keeps
     * winning on later bean-based calls.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof BaseItemData && !EmptyUtils.isEmpty(dataList)) {
                for (BaseItemData data : dataList) {
                    data.setBaseSelect(false);
                }
                if (v.getTag() instanceof BaseItemData) {
                    BaseItemData tag = (BaseItemData) v.getTag();
                    tag.setBaseSelect(true);
                    if (null != itemClickListener) {
                        itemClickListener.click(tag, dataList.indexOf(tag));
                    }

                    if (null != listener) {
                        listener.callBack((BaseItemData) v.getTag());
                        defaultInde = -1;
                    }
                }
                refersh();
            }
        }
    };

    /**
     * 点击事件处理
     */
    public interface StartListen {
        void click();
    }

    /**
     * 点击事件处理
     */
    public interface StopListen {
        void click();
    }

    /**
     * 点击事件处理
     */
    public interface ItemClickListener {
        void click(BaseItemData bean, int position);
    }

    public void showSelect(View parent) {
        // Anchored to the bottom of the parent's window with no offset, in line with the bottom
        // slide animation.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * select must be a valid index, or get throws. With 3 items and select 1, items 0 and 2 are
     * cleared and item 1 is marked. A null or empty list is stored, but no rows are rebuilt.
     */
    public SelectDefaultTypePopup setDataList(List<BaseItemData> dataList, int select) {
        this.dataList = dataList;
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                data.setBaseSelect(false);
            }
            dataList.get(select).setBaseSelect(true);
            refersh();
        }
        return this;
    }

    public void setIndex(int index) {
        this.defaultInde = index;
    }

    public SelectDefaultTypePopup setDataList(List<BaseItemData> dataList, BaseItemData bean) {
        if (!EmptyUtils.isEmpty(dataList)) {
            int select = 0;
            // The bean is matched by identity (==). With [a, b, c] and bean b, a and b get
            // baseIndex 0 and 1, c keeps its old value because the loop breaks, and select is 1.
            // If the bean is absent, every item is numbered and select stays 0.
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setBaseIndex(i);
                if (dataList.get(i) == bean) {
                    select = i;
                    break;
                }
            }
            if (defaultInde >= 0) {
                setDataList(dataList, defaultInde);
            } else {
                setDataList(dataList, select);
            }
        }
        return this;
    }


    /**
     * Removes all rows and inflates one child per item. Selected rows get the highlight text color
     * and both icons made visible. Unselected rows only get the plain color, so their icon
     * visibility comes from the child layout.
     */
    private void refersh() {
        llParent.removeAllViews();

        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_default_type_child, null);
                TextView tvDec = (TextView) view.findViewById(R.id.tv_dec);
                ImageView picZt = (ImageView) view.findViewById(R.id.pic_zt);
                ImageView picBf = (ImageView) view.findViewById(R.id.pic_bf);
                tvDec.setText(data.getBaseName());
                if (data.isBaseSelect()) {
                    tvDec.setTextColor(0xffe53d3d);
                    picZt.setVisibility(View.VISIBLE);
                    picBf.setVisibility(View.VISIBLE);
                } else {
                    tvDec.setTextColor(0xff333333);
                }
                picZt.setOnClickListener(stop);
                picBf.setOnClickListener(start);
                tvDec.setTag(data);
                tvDec.setOnClickListener(itemClick);
                llParent.addView(view);
                ok();
            }
        }

    }

    private void ok() {
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                if (data.isBaseSelect()) {
                }
            }
        }
        dismiss();
    }


    public StartListen getStartListen() {
        return startListen;
    }

    public void setStartListen(StartListen startListen) {
        this.startListen = startListen;
    }

    public StopListen getStopListen() {
        return stopListen;
    }

    public void setStopListen(StopListen stopListen) {
        this.stopListen = stopListen;
    }
}
