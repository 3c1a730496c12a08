/*
 * Shows a full-screen popup holding a prize wheel (RotateView) built from twelve icon resources
 * and the names in the R.array.name string array. Tapping the start image passes the wheel to the
 * startListten callback, which decides when it spins. When the wheel reports where it stopped, the
 * ItemClickListener gets that position and its name. intDate must fill both lists before initView
 * hands them to the wheel.
 */
package com.cyrovan.foresighttower.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.widget.luckpan.RotateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe: 转盘
 */
public class LunckPopup extends PopupWindow implements View.OnClickListener {

    protected LinearLayout llParent;
    protected TextView tvCancel;
    protected TextView bigTitles;
    RotateView rvRotateview2;
    ImageView ivStart2;
    ImageView error;
    List<Integer> images = new ArrayList<>();
    /**
     * intDate replaces this with a fixed-size list backed by the string array, and the stop
     * callback indexes it by wheel position.
     */
    List<String> names = new ArrayList<>();
    private ItemClickListener itemClickListener;
    public startListten start;

    public startListten getStart() {
        return start;
    }

    public void setStart(startListten start) {
        this.start = start;
    }


    int index;

    public LunckPopup setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private Activity activity;
    private Context context;
    private View rootView;

    /**
     * Inflates and wires the views before setContentView, then sizes the popup to fill the screen.
     * It is focusable with outside touches off, so it takes key input such as back while open.
     */
    public LunckPopup(Activity activity, ItemClickListener listener, startListten listten) {
        this.activity = activity;
        this.context = activity;
        this.start = listten;
        this.index = index;
        this.itemClickListener = listener;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_lunck, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xa0000000));
        setAnimationStyle(R.style.dialog);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
    }

    private void initView(View rootView) {
        // Must run first, because setImageIcon and setStrName below receive these lists.
        intDate();
        rootView.setOnClickListener(this);
        error = rootView.findViewById(R.id.pic_error);
        error.setOnClickListener(this);
        bigTitles = rootView.findViewById(R.id.tv_bigtitle);
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "Yuppy_SC.ttf");//字体
        bigTitles.setTypeface(fontFace);
        rvRotateview2 = (RotateView) rootView.findViewById(R.id.rv_rotateview2);
        ivStart2 = (ImageView) rootView.findViewById(R.id.iv_start2);
        rvRotateview2.setImageIcon(images);
        rvRotateview2.setStrName(names);
        // The start image only forwards the wheel to the startListten callback; a null start
        // throws when it is tapped.
        ivStart2.findViewById(R.id.iv_start2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.click(rvRotateview2);

            }
        });
        rvRotateview2.setOnCallBackPosition(new RotateView.onCallBackPosition() {
            @Override
            public void getStopPosition(int pos) {
                // pos must fall within the name array, or names.get throws
                // IndexOutOfBoundsException.
                itemClickListener.click(pos, names.get(pos));
            }
        });
    }

    public LunckPopup setBigTitle(Context context, String text) {
        bigTitles.setText(text);
        return this;
    }


    public LunckPopup setindex(int index) {
        return this;
    }

    /**
     * Reached from the root view and the error image; any click whose view id is not rl_top or
     * sc_bottom dismisses the popup.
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
     * 点击事件处理
     */
    public interface startListten {
        void click(RotateView v);
    }

    /**
     * 点击事件处理
     */
    public interface ItemClickListener {
        void click(int position, String data);
    }

    public void showSelect(View parent) {
        // Centers the popup on the parent's window, shifted by the given x and y pixel offsets.
        showAtLocation(parent, Gravity.CENTER, 33, 40);
    }

    /**
     * Every odd index (1, 3, ..., 11) holds ic_jb, so the wheel alternates that icon with the
     * others.
     */
    private void intDate() {
        images.add(R.mipmap.ic_hyk);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_yss);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_ss);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_ld);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_yss);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_mjjt);
        images.add(R.mipmap.ic_jb);
        names = Arrays.asList(context.getResources().getStringArray(R.array.name));
    }

}
