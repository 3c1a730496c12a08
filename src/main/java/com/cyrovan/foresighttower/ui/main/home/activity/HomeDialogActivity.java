/*
 * Builds a share poster for a title: it shows the title and an image, plus a QR code that encodes
 * a link to the item, and offers buttons that save the poster or pass it to sharing helpers.
 * onResume reads the title and image URL from the intent each time the screen returns. The
 * "sharetype" extra picks which of three image views holds the picture. initData reads type, pid
 * and musicId, builds the link for that sharetype and renders it as a QR code with the app logo.
 * Every save or share button captures lineRoot as a bitmap, saves it through BitmapSaveUtils and
 * hands the returned path to the matching CommenDate helper.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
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
import com.cyrovan.foresighttower.ui.main.home.present.PlayDialogPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayDialogView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;
import com.cyrovan.foresighttower.widget.FastBlurUtil;
import com.cyrovan.foresighttower.widget.ViewToImageUtils;

import java.util.logging.Handler;

/**
 * The same layout id is handed to ViewToImageUtils when the QR code is tapped.
 */
@YContentView(R.layout.home_playdialog2)
public class HomeDialogActivity extends BaseActivity<PlayDialogPresenter> implements PlayDialogView, View.OnClickListener {
    protected ImageView picBack;
    protected ImageView picDec;
    protected TextView tvName;
    protected ImageView logo;

    protected ImageView picEwm;
    protected RelativeLayout reRoot;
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
    protected RelativeLayout LinearLayoutParent;
    protected LinearLayout lineType;
    protected View view;
    protected TextView tvOk;
    private static Handler mHandler;
    protected RelativeLayout relatBack;
    protected ImageView picLd;
    /**
     * lineRoot is the scroll view whose content is captured as the poster bitmap for every save
     * and share action.
     */
    protected ScrollView lineRoot;

    @Override
    protected PlayDialogPresenter createPresenter() {
        return new PlayDialogPresenter();
    }

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picDec = (ImageView) findViewById(R.id.pic_dec);
        tvName = (TextView) findViewById(R.id.tv_name);
        logo = (ImageView) findViewById(R.id.logo);
        picEwm = (ImageView) findViewById(R.id.pic_ewm);
        picEwm.setOnClickListener(this);
        reRoot = (RelativeLayout) findViewById(R.id.re_root);
        lineRoot = (ScrollView) findViewById(R.id.line_root);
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
        view = (View) findViewById(R.id.view);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        LinearLayoutParent = (RelativeLayout) findViewById(R.id.LinearLayout_parent);
        relatBack = (RelativeLayout) findViewById(R.id.relat_back);
        picLd = (ImageView) findViewById(R.id.pic_ld);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume rather than initView, so the title and image are reapplied each
        // time the screen comes back to the front.
        title = getIntent().getStringExtra("title");
        String imgurl = getIntent().getStringExtra("pic");
        tvName.setText(title);
        String sharetype = getIntent().getStringExtra("sharetype");
        // Example: sharetype "2" hides picBack and picLd, shows picDec and loads the image into
        // it, using pic_wushuju2 as the placeholder. A value other than "1", "2" or "3" leaves all
        // three views as the layout defines them.
        if (sharetype.equals("1")) {
            X.image().loadFitImage(mContext, imgurl, picBack, R.mipmap.pic_wushuju2);
            picDec.setVisibility(View.GONE);
            picBack.setVisibility(View.VISIBLE);
            picLd.setVisibility(View.GONE);
        } else if (sharetype.equals("2")) {
            picDec.setVisibility(View.VISIBLE);
            picBack.setVisibility(View.GONE);
            picLd.setVisibility(View.GONE);
            X.image().loadFitImage(mContext, imgurl, picDec, R.mipmap.pic_wushuju2);
        } else if (sharetype.equals("3")) {
            picDec.setVisibility(View.GONE);
            picBack.setVisibility(View.GONE);
            picLd.setVisibility(View.VISIBLE);
            X.image().loadFitImage(mContext, imgurl, picLd, R.mipmap.pic_wushuju2);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // type and pid are kept in fields because they feed the QR link below.
        type = getIntent().getStringExtra("type");
        pid = getIntent().getStringExtra("pid");
        String sharetype = getIntent().getStringExtra("sharetype");
        String musicId = getIntent().getStringExtra("musicId");
        String value = "";
        // For sharetype "2" the link is the fixed address with type, pid and musicId concatenated
        // as query parameters. Types "1" and "3" take their link from CommenDate.titleUri(1, type,
        // pid).
        if (sharetype.equals("2")) {
            value = "http://203.0.113.10:888/sharebook/index.html?pType=" + type + "&pId=" + pid + "&musicId=" + musicId;
            Log.i("链接", "uri  " + value);
        } else if (sharetype.equals("1") || sharetype.equals("3")) {
            value = CommenDate.titleUri(1, type, pid);
        }
        // The launcher logo is decoded here and placed inside the generated QR code.
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_log);
        Bitmap bitmap = CommenDate.createQRCodeWithLogo(value, logoBitmap);
        picEwm.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_ewm) {
            // Tapping the QR code passes this activity and the poster layout id to
            // ViewToImageUtils.
            ViewToImageUtils.getInstance().viewToImage(this, R.layout.home_playdialog2);
        } else if (v.getId() == R.id.relat_xc) {
            // Captures the whole scroll view content, saves it and reports success with a toast.
            Bitmap bmAll = CutBitmapUtil.getBitmapByView(lineRoot);
            String path = BitmapSaveUtils.saveBitmap(this, bmAll);
            XToastUtil.showToast("下载成功");
        } else if (v.getId() == R.id.relat_wx) {
            Bitmap bmAll = CutBitmapUtil.getBitmapByView(lineRoot);
            String path = BitmapSaveUtils.saveBitmap(this, bmAll);
            // shareWX receives the saved file path with mode 0, and the relat_friends branch below
            // uses mode 1.
            CommenDate.shareWX(HomeDialogActivity.this, path, 0);
        } else if (v.getId() == R.id.relat_xc) {
            Bitmap bmAll = CutBitmapUtil.getBitmapByView(lineRoot);
            String path = BitmapSaveUtils.saveBitmap(this, bmAll);
            BitmapSaveUtils.saveBitmap(HomeDialogActivity.this, bmAll);
            XToastUtil.showToast("下载成功");
        } else if (v.getId() == R.id.relat_friends) {
            Bitmap bmAll = CutBitmapUtil.getBitmapByView(lineRoot);
            String path = BitmapSaveUtils.saveBitmap(this, bmAll);
            CommenDate.shareWX(HomeDialogActivity.this, path, 1);
        } else if (v.getId() == R.id.relat_wb) {
            Bitmap bmAll = CutBitmapUtil.getBitmapByView(lineRoot);
            String path = BitmapSaveUtils.saveBitmap(this, bmAll);
            // shareWB gets mode 1, the saved path and an empty string as its last argument.
            CommenDate.shareWB(HomeDialogActivity.this, 1, path, "");
        } else if (v.getId() == R.id.relat_qq) {
            Bitmap bmAll = CutBitmapUtil.getBitmapByView(lineRoot);
            String path = BitmapSaveUtils.saveBitmap(this, bmAll);
            CommenDate.sharePictureToQQFriend(HomeDialogActivity.this, path);
        } else if (v.getId() == R.id.tv_ok) {
            // tv_ok just closes the poster screen.
            finish();
        }
    }

    Bitmap bitmapShare = null;

    /**
     * Fetches the bitmap for uri on a new thread through FastBlurUtil.GetUrlBitmap with argument
     * 10, then switches to the UI thread, because views may only be changed there. On that thread
     * it sets the fetched bitmap as a center-cropped picBack and loads the same uri into picDec.
     */
    private void setPic(final String uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitMap = FastBlurUtil.GetUrlBitmap(uri, 10);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        picBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        picBack.setImageBitmap(bitMap);
                        X.image().loadCenterImage(mContext, uri, picDec, R.mipmap.pic_wushuju2);
                    }
                });

            }
        }).start();
    }

    /**
     * Returns the static handler field, typed as java.util.logging.Handler per the import.
     */
    public static Handler getMainHandler() {
        return mHandler;
    }

    /**
     * Filled from the intent in initData and onResume.
     */
    String type;
    String pid;
    String title;
    String pathShare;
}
