/*
 * Shows a full-screen dimmed popup that slides in from the bottom and offers up to five share
 * targets. Each target button passes a fixed code string to the onClickMyTextView callback and
 * then dismisses. isShow rebuilds the content so chosen targets can be hidden, and it must be
 * called before showSelect for the flags to take effect. Taps on LinearLayout_parent are consumed,
 * while the backdrop and tv_ok only dismiss without calling back.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovan.foresighttower.R;

/**
 * 选择分享方式的弹窗
 */
public class SelectSharePopup extends PopupWindow implements View.OnClickListener {
    protected RelativeLayout wb;
    protected RelativeLayout hb;
    protected RelativeLayout friends;
    protected RelativeLayout qq;
    protected RelativeLayout wx;
    protected TextView tvOk;
    private Activity activity;
    private View rootView;
    private onClickMyTextView listener;
    protected RelativeLayout LinearLayoutParent;
    /**
     * Visibility flags read by initView; they all start true, so the content built by the
     * constructor shows every target.
     */
    private boolean showQQ = true;
    private boolean showWX = true;
    private boolean showHB = true;
    private boolean showWB = true;
    private boolean showFriens = true;
    public interface onClickMyTextView {
        void callBack(String s);
    }

    /**
     * listener must be non-null, because every target button calls it without a check.
     */
    public SelectSharePopup(Activity activity, onClickMyTextView listener) {
        this.activity = activity;
        this.listener = listener;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_share, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.MSDY_Anim_Bottom);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
    }

    /**
     * Stores the flags and then inflates a fresh content view, because initView hides targets only
     * while building a view. The activity passed here, not the constructor's, is used to inflate.
     * Example: passing false only for share_wb gives four buttons, without relat_wb.
     */
    public SelectSharePopup isShow(Activity activity, boolean share_qq2, boolean share_wx, boolean share_wb, boolean share_wx_frien, boolean share_hb) {
        showQQ = share_qq2;
        showWX = share_wx;
        showWB = share_wb;
        showFriens = share_wx_frien;
        showHB = share_hb;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_share, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.MSDY_Anim_Bottom);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        return this;
    }
    private void initView(View view) {
        view.setOnClickListener(this);
        // These locals find the same views as the fields below and are used only to apply the hide
        // flags.
        RelativeLayout linearLayout_hb = (RelativeLayout) view.findViewById(R.id.relat_hb);
        RelativeLayout linearLayout_wb = (RelativeLayout) view.findViewById(R.id.relat_wb);
        RelativeLayout linearLayout_friends = (RelativeLayout) view.findViewById(R.id.relat_friends);
        RelativeLayout linearLayout_wx = (RelativeLayout) view.findViewById(R.id.relat_wx);
        RelativeLayout lineraLayout_qq = (RelativeLayout) view.findViewById(R.id.relat_qq);
        hb = (RelativeLayout) view.findViewById(R.id.relat_hb);
        wx = (RelativeLayout) view.findViewById(R.id.relat_wx);
        friends = (RelativeLayout) view.findViewById(R.id.relat_friends);
        wb = (RelativeLayout) view.findViewById(R.id.relat_wb);
        qq = (RelativeLayout) view.findViewById(R.id.relat_qq);
        LinearLayoutParent = (RelativeLayout) view.findViewById(R.id.LinearLayout_parent);
        LinearLayoutParent.setOnClickListener(this);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        if (!showHB) {
            linearLayout_hb.setVisibility(View.GONE);
        }
        if (!showWX) {
            linearLayout_wx.setVisibility(View.GONE);
        }
        if (!showWB) {
            linearLayout_wb.setVisibility(View.GONE);
        }
        if (!showQQ) {
            lineraLayout_qq.setVisibility(View.GONE);
        }
        if (!showFriens) {
            linearLayout_friends.setVisibility(View.GONE);
        }
        initData();
    }

    private void initData() {

        // Codes sent by each target: hb "0", wx "1", friends "2", wb "3", qq "4". The callback
        // runs before dismiss.
        hb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.callBack("0");
                dismiss();
            }
        });
        //  微信
        wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.callBack("1");
                dismiss();
            }
        });

        // 朋友圈
        friends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.callBack("2");
                dismiss();
            }
        });

        // 微博
        wb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.callBack("3");
                dismiss();
            }
        });

        // qq
        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.callBack("4");
                dismiss();
            }
        });

    }

    /**
     * Only LinearLayout_parent is excluded, so tapping the content panel keeps the popup open
     * while the backdrop and tv_ok close it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LinearLayout_parent) {

        } else {
            int i = v.getId();
            dismiss();
        }
    }


    /**
     * Anchored to the bottom of the window that holds view, with no offset.
     */
    public void showSelect(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
