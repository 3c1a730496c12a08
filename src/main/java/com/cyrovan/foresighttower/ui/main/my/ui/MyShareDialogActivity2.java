/*
 * Turns the current contents of the ScrollView scree into a bitmap, saves it with BitmapSaveUtils,
 * and passes the saved result to CommenDate's share helpers for WeChat chat, WeChat moments, Weibo
 * and QQ. A separate button only saves the image. Each click captures scree again at that moment,
 * so the shared or saved image matches what is laid out then. The back and OK buttons both close
 * the screen.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.present.MyShareDialogPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.MyShareDialogView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

/*
 * 分享的dialog，系统分享
 * */
@YContentView(R.layout.my_sharedialog)
public class MyShareDialogActivity2 extends BaseActivity<MyShareDialogPresenter> implements MyShareDialogView, View.OnClickListener {

    protected ImageView picBack;

    protected ScrollView scree;
    protected RelativeLayout relatWx;
    protected RelativeLayout relatFriends;
    protected RelativeLayout relatXc;
    protected ImageView picWb;
    protected ImageView picQq;
    protected ImageView picFriends;
    protected TextView tvOk;
    protected RelativeLayout relatWb;
    protected RelativeLayout relatQq;
    protected LinearLayout lineType;
    protected View view;
    protected RelativeLayout LinearLayoutParent;
    /**
     * Used only as the text argument of the Weibo share.
     */
    String title = "分享";

    @Override
    protected MyShareDialogPresenter createPresenter() {
        return new MyShareDialogPresenter();
    }

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        relatWb = (RelativeLayout) findViewById(R.id.relat_wb);
        relatQq = (RelativeLayout) findViewById(R.id.relat_qq);
        lineType = (LinearLayout) findViewById(R.id.line_type);
        view = findViewById(R.id.view);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        LinearLayoutParent = (RelativeLayout) findViewById(R.id.LinearLayout_parent);
        relatFriends = (RelativeLayout) findViewById(R.id.relat_friends);
        picQq = (ImageView) findViewById(R.id.pic_qq);
        relatXc = (RelativeLayout) findViewById(R.id.relat_xc);
        picFriends = (ImageView) findViewById(R.id.pic_friends);
        picWb = (ImageView) findViewById(R.id.pic_wb);
        scree = (ScrollView) findViewById(R.id.scree);
        relatWx = (RelativeLayout) findViewById(R.id.relat_wx);
        // The listeners registered here decide which onClick branches can run: back, the five
        // share or save rows, and OK.
        picBack.setOnClickListener(this);
        relatWx.setOnClickListener(this);
        relatFriends.setOnClickListener(this);
        relatXc.setOnClickListener(this);
        relatWb.setOnClickListener(this);
        relatQq.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pic_back) {
            finish();
        } else if (view.getId() == R.id.pic_ewm) {

        } else if (view.getId() == R.id.relat_wx) {
            //微信
            CommenDate.shareWX(this, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree)), 0);

        } else if (view.getId() == R.id.relat_xc) {
            //下载
            BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree));
            // The success toast is shown unconditionally once the save call returns.
            XToastUtil.showToast("下载成功");

        } else if (view.getId() == R.id.relat_friends) {
            //朋友圈
            CommenDate.shareWX(this, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree)), 1);
        } else if (view.getId() == R.id.relat_wb) {
            //微博
            CommenDate.shareWB(this, 0, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree)), title);
        } else if (view.getId() == R.id.relat_qq) {
            //qq分享
            CommenDate.sharePictureToQQFriend(this, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree)));
        } else if (view.getId() == R.id.tv_ok) {
            // OK closes the screen just as back does, without sharing anything.
            finish();
        }
    }


}
