/*
 * Shows a full-screen dimmed list of BaseItemData names in ll_parent, one inflated row per item,
 * and tracks the selected item through each item's base-select flag. setDataList stores the list,
 * marks one item and rebuilds the rows. A row tap moves the flag, reports the item and its
 * position to the ItemClickListener, and rebuilds the rows again. The chainable setters fill the
 * title, big title and cancel label, and onClick decides which taps close the popup, first calling
 * the cancel listener when type is 1.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 通用弹窗
 */

public class SelectListPopup extends PopupWindow implements View.OnClickListener{

    protected LinearLayout rlTop;
    protected TextView tvCancel;
    protected LinearLayout llParent;
    protected ScrollView scBottom;
    private Activity activity;
    private View rootView;
    protected TextView tvTitle;
    protected TextView bigTitles;
    private CancelClickListener cancelClickListener;
    ImageView error;
    TextView title;
    private RelativeLayout relat_title;
    /**
     * Only the value 1 makes a cancel tap call cancelClickListener; any other value, including the
     * default 0, just dismisses.
     */
    int type = 0;
    public interface CancelClickListener{
        void cancelClick();
    }
    public void setCancelClickListener(CancelClickListener cancelClickListener){
        this.cancelClickListener = cancelClickListener;
    }
    /**
     * Builds the same full-screen popup as the three-argument constructor but leaves type at 0, so
     * tapping cancel only dismisses and never calls a cancel listener.
     */
    public SelectListPopup(Activity activity) {
        this.activity = activity;
        this.listener = listener;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_list2, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the screen with a translucent backdrop means taps outside the content land on
        // rootView, whose click handler dismisses the popup; setOutsideTouchable(false) keeps the
        // window itself from closing on outside touches.
        ColorDrawable cd = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.dialog);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
    }
    /**
     * With type 1 the given listener must be non-null, because onClick calls it without a check
     * when cancel is tapped.
     */
    public SelectListPopup(Activity activity,int type,CancelClickListener cancelClickListener) {
        this.activity = activity;
        this.type = type;
        this.cancelClickListener = cancelClickListener;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_list2, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.dialog);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
    }


    /**
     * Every view given this as listener is routed through onClick; rl_top and sc_bottom are
     * registered so their taps are consumed instead of reaching the backdrop and dismissing.
     */
    private void initView(View view) {
        view.setOnClickListener(this);
        rlTop = (LinearLayout) view.findViewById(R.id.rl_top);
        rlTop.setOnClickListener(this);
        llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
        llParent.setOnClickListener(this);
        scBottom = (ScrollView) view.findViewById(R.id.sc_bottom);
        scBottom.setOnClickListener(this);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        title = (TextView) view.findViewById(R.id.title);
        relat_title = (RelativeLayout) view.findViewById(R.id.relat_title);
        error = (ImageView) view.findViewById(R.id.pic_error);
        error.setOnClickListener(this);
        bigTitles = (TextView) view.findViewById(R.id.tv_bigtitle);
    }
    public SelectListPopup setTitle(String s){
       title.setText(s);
        return this;
    }
    /**
     * Loads the font from the app assets on every call and applies it before setting the text; the
     * context must give access to those assets.
     */
    public SelectListPopup setBigTitle(Context context,String s){
        Typeface fontFace = Typeface.createFromAsset(context. getAssets(), "Yuppy_SC.ttf");
        bigTitles.setTypeface(fontFace);
       bigTitles.setText(s);
        return this;
    }
    /**
     * Only b == 1 does anything: it makes the title bar visible. Any other value leaves its
     * current visibility untouched, so this never hides it.
     */
    public SelectListPopup isShow(int b){
        if (b == 1){
            relat_title.setVisibility(View.VISIBLE);
        }else {
            return this;
        }
       return this;
    }
    public SelectListPopup setCancel(String s){
       tvCancel.setText(s);
        return this;
    }
    /**
     * s must be a colour string that Color.parseColor accepts, such as "#FF0000"; anything else
     * throws IllegalArgumentException.
     */
    public SelectListPopup setCancelColor(String s){
        int cancelColor = Color.parseColor(s);
        tvCancel.setTextColor(cancelColor);
        return this;
    }
    private Listener listener;
    private List<BaseItemData> dataList;

    @Override
    public void onClick(View v) {
        // Taps on rl_top and sc_bottom do nothing, so the popup stays open; every other registered
        // view, including the backdrop, ll_parent, tv_cancel and pic_error, falls through to
        // dismiss.
        if (v.getId() == R.id.rl_top) {

        } else if (v.getId() == R.id.sc_bottom) {

        } else {
            // Cancel first notifies the listener when type is 1, then dismisses like the other
            // views.
            if (v.getId() == R.id.tv_cancel) {
                if (type ==1) {
                    cancelClickListener.cancelClick();
                }
            }
            dismiss();
        }
    }


    /**
     * Clears every item's flag and marks only the one at select, so select must be a valid index
     * or get throws. A null or empty list is still stored, but the rows are not rebuilt.
     */
    public SelectListPopup setDataList(List<BaseItemData> dataList, int select) {
        this.dataList = dataList;
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                data.setBaseSelect(false);
            }
            dataList.get(select).setBaseSelect(true);
            //更新视图
            refersh();
        }
        return this;
    }

    /**
     * Finds data by reference (==), not by equals; if no element is that same object, index 0 is
     * selected. Example: a three-item list and a copy of the third item selects the first item.
     */
    public SelectListPopup setDataList(List<BaseItemData> dataList, BaseItemData data) {
        if (!EmptyUtils.isEmpty(dataList)) {
            int select = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) == data) {
                    select = i;
                    break;
                }
            }
            setDataList(dataList, select);
        }

        return this;
    }

    /**
     * Rebuilds one row per item from scratch; each row carries its item as a tag so itemClick can
     * recover it.
     */
    private void refersh() {
        llParent.removeAllViews();
        if (!EmptyUtils.isEmpty(dataList)) {
            for (BaseItemData data : dataList) {
                View child = LayoutInflater.from(activity).inflate(R.layout.popup_select_default_type_child2, null);
                TextView textView = (TextView) child.findViewById(R.id.tv_dec);
                textView.setText(data.getBaseName());
                child.setTag(data);
                child.setOnClickListener(itemClick);
                llParent.addView(child);
            }
        }
    }

    /**
     * Moves the selection to the tapped row's item, reports it with its position from indexOf,
     * then rebuilds all rows. The popup stays open after an item tap.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null && view.getTag() instanceof BaseItemData) {
                if (!EmptyUtils.isEmpty(dataList)) {
                    for (BaseItemData data : dataList) {
                        data.setBaseSelect(false);
                    }
                    if (view.getTag() instanceof BaseItemData) {
                        BaseItemData data2 = (BaseItemData) view.getTag();
                        data2.setBaseSelect(true);
                        if (itemClickListener != null) {
                            itemClickListener.click(data2, dataList.indexOf(data2));
                        }
                    }
                    //更新视图
                    refersh();
                }
            }
        }
    };


    /**
     * Shows the popup centred on the window that holds view, shifted by fixed x and y offsets.
     */
    public void showSelect(View view) {
        this.showAtLocation(view, Gravity.CENTER, 33, 40);
    }
    /********************    监听        ***************************/
    public interface Listener {
        void callBack(BaseItemData model);
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void click(BaseItemData data, int pos);
    }

    public SelectListPopup setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
}
