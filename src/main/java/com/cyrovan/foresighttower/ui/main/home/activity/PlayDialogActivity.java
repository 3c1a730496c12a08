/*
 * Shows a shareable card: the "pic" and "title" intent extras fill an image and a name, and
 * initData draws a QR code with a logo into picEwm. Each share row in onClick captures the whole
 * scree ScrollView as a bitmap at click time, saves it with BitmapSaveUtils and hands the saved
 * result to a CommenDate share helper. The relat_xc row only saves, and tv_ok closes the screen.
 * The click listeners are attached in initView, so views must be bound there before onClick can
 * run.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.present.PlayDialogPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayDialogView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;
import com.cyrovan.foresighttower.widget.FastBlurUtil;

/**
 * The layout is named by the YContentView annotation rather than set in code, and its scree view
 * is the one captured by every save and share branch.
 */
@YContentView(R.layout.home_playdialog)
public class PlayDialogActivity extends BaseActivity<PlayDialogPresenter> implements PlayDialogView, View.OnClickListener {
    protected RelativeLayout reRoot;
    protected ScrollView scree;
    protected ImageView picBack;
    protected ImageView picDec;
    protected TextView tvName;
    protected View view;
    protected ImageView logo;
    protected ImageView picEwm;
    protected ImageView picXc;
    protected RelativeLayout relatXc;
    protected ImageView picWx;
    protected RelativeLayout relatWx;
    protected ImageView picFriends;
    protected RelativeLayout relatFriends;
    protected ImageView picWb;
    protected RelativeLayout relatWb;
    protected ImageView picQq;
    protected RelativeLayout relatQq;
    protected LinearLayout lineType;
    protected TextView tvOk;
    protected RelativeLayout LinearLayoutParent;
    TeacherDetialBean beanDate;
    String picStr;
    String title;
    @Override
    protected PlayDialogPresenter createPresenter() {
        return new PlayDialogPresenter();
    }

    @Override
    protected void initListener() {
    }

    Bitmap bitmapShare = null;
    String pathShare = null;

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picDec = (ImageView) findViewById(R.id.pic_dec);
        tvName = (TextView) findViewById(R.id.tv_name);
        view =  findViewById(R.id.view);
        logo = (ImageView) findViewById(R.id.logo);
        picEwm = (ImageView) findViewById(R.id.pic_ewm);
        reRoot = (RelativeLayout) findViewById(R.id.re_root);
        scree = (ScrollView) findViewById(R.id.scree);
        picXc = (ImageView) findViewById(R.id.pic_xc);
        relatXc = (RelativeLayout) findViewById(R.id.relat_xc);
        relatXc.setOnClickListener(this);
        picWx = (ImageView) findViewById(R.id.pic_wx);
        relatWx = (RelativeLayout) findViewById(R.id.relat_wx);
        relatWx.setOnClickListener(this);
        picFriends = (ImageView) findViewById(R.id.pic_friends);
        relatFriends = (RelativeLayout) findViewById(R.id.relat_friends);
        relatFriends.setOnClickListener(this);
        picWb = (ImageView) findViewById(R.id.pic_wb);
        relatWb = (RelativeLayout) findViewById(R.id.relat_wb);
        relatWb.setOnClickListener(this);
        picQq = (ImageView) findViewById(R.id.pic_qq);
        relatQq = (RelativeLayout) findViewById(R.id.relat_qq);
        relatQq.setOnClickListener(this);
        lineType = (LinearLayout) findViewById(R.id.line_type);
        view =  findViewById(R.id.view);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        LinearLayoutParent = (RelativeLayout)findViewById(R.id.LinearLayout_parent);

        //设置图片
        picStr = getIntent().getStringExtra("pic");
        title = getIntent().getStringExtra("title");
        tvName.setText(title);
        // picDec is hidden before loading, so of the two loads of the same URL only picBack's
        // center-cropped copy is visible; both loads pass pic_wushuju as the same resource
        // argument.
        picDec.setVisibility(View.GONE);
        X.image().loadFitImage(this,picStr,picDec,R.mipmap.pic_wushuju);
        X.image().loadCenterImage(this,picStr,picBack,R.mipmap.pic_wushuju);

    }


    @Override
    protected void initData() {
        // The QR content is whatever CommenDate.titleUri returns for 3, null, null, so it does not
        // depend on the pic or title extras; the launcher-logo resource is decoded here and passed
        // as the logo bitmap.
        Bitmap bitmap = CommenDate.createQRCodeWithLogo(CommenDate.titleUri(3,null,null),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_log));
        picEwm.setImageBitmap(bitmap);

    }

    /**
     * Every sharing branch builds a fresh capture of scree, so the image reflects the card as it
     * is laid out at the moment of the click.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.relat_wx){
            // relat_wx and relat_friends reach the same shareWX call and differ only in the last
            // argument, 0 here and 1 there.
            CommenDate.shareWX(this,BitmapSaveUtils.saveBitmap(this,CutBitmapUtil.getBitmapByView(scree)),0);
        }else if(v.getId() == R.id.relat_xc){
            // Saves the capture without passing it to any share helper and then shows a toast; the
            // return value of saveBitmap is not read on this path.
            Bitmap bitmap =  CutBitmapUtil.getBitmapByView(scree);
            BitmapSaveUtils.saveBitmap(this,bitmap);
            BitmapSaveUtils.saveBitmap(this,bitmap);
            XToastUtil.showToast("下载成功");

        }else if(v.getId() == R.id.relat_friends){
            CommenDate.shareWX(this,BitmapSaveUtils.saveBitmap(this,CutBitmapUtil.getBitmapByView(scree)),1);
        }  else if(v.getId() == R.id.relat_wb){
            // shareWB receives 1 and an empty string around the saved capture.
            CommenDate.shareWB(this,1, BitmapSaveUtils.saveBitmap(this,CutBitmapUtil.getBitmapByView(scree)),"");
        }else if(v.getId() == R.id.relat_qq){
            CommenDate.sharePictureToQQFriend(this, BitmapSaveUtils.saveBitmap(this,CutBitmapUtil.getBitmapByView(scree)));
        }else if(v.getId() == R.id.tv_ok){
            finish();
        }
    }

    /**
     * Loads the bitmap for uri on a new thread through FastBlurUtil.GetUrlBitmap with 10 as its
     * second argument, which keeps the fetch off the main thread.
     */
    private void setPic(String uri){

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = FastBlurUtil.GetUrlBitmap(uri,10);
                    // The result is posted back with runOnUiThread because Android views may only
                    // be changed on the main thread; touching picBack from the worker thread would
                    // throw.
                    PlayDialogActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            picBack.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();

    }
}
