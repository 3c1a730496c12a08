/*
 * Shows the calendar entry of type "1" as a shareable card: a round image plus the name and
 * description of its first music item, with a QR code built from the stored calendar date.
 * initData draws the QR code, and onResume asks Tab2Presenter for the entry. The presenter's reply
 * reaches success, which fills the card and stores the entry's id as currentPlayID. onClick shares
 * the QR code's link under the app's name, or captures the scroll view as an image to save or
 * share.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.dateMusic;
import com.cyrovan.foresighttower.ui.main.calendar.tab2.Tab2Presenter;
import com.cyrovan.foresighttower.ui.main.calendar.tab2.Tab2View;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * initView looks up its views in the layout named here, so every id it uses must exist in
 * calenddialog.
 */
@YContentView(R.layout.calenddialog)
public class CalendDailogActivity_two extends BaseActivity<Tab2Presenter> implements Tab2View, View.OnClickListener {

    protected ImageView ivLogo;
    protected TextView tvTitle;
    protected TextView tvMsg;
    protected LinearLayout lineFrist;
    protected ImageView picLog;
    protected TextView title1;
    protected RelativeLayout relatDec;
    protected ImageView picEwm;
    protected RelativeLayout relvrTime;
    /**
     * The view captured as a bitmap by the save row and the image-share row.
     */
    protected ScrollView scree;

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
    protected View view;
    protected TextView tvOk;
    protected RelativeLayout LinearLayoutParent;


    @Override
    protected Tab2Presenter createPresenter() {
        // Provides mPresenter. onResume calls getVision on it, and the answer comes back through
        // success.
        return new Tab2Presenter();
    }

    @Override
    protected void initView() {
        ivLogo = findViewById(R.id.iv_logo);
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        lineFrist = findViewById(R.id.line_frist);
        picLog = findViewById(R.id.pic_log);
        title1 = findViewById(R.id.title1);
        relatDec = findViewById(R.id.relat_dec);
        picEwm = findViewById(R.id.pic_ewm);
        relvrTime = findViewById(R.id.relvr_time);
        picXc = findViewById(R.id.pic_xc);
        relatXc = findViewById(R.id.relat_xc);
        // Only the five share rows and tvOk get click listeners; the image views inside the rows
        // are bound without a handler.
        relatXc.setOnClickListener(this);
        picWx = findViewById(R.id.pic_wx);
        relatWx = findViewById(R.id.relat_wx);
        relatWx.setOnClickListener(this);
        picFriends = findViewById(R.id.pic_friends);
        relatFriends = findViewById(R.id.relat_friends);
        relatFriends.setOnClickListener(this);
        picWb = findViewById(R.id.pic_wb);
        relatWb = findViewById(R.id.relat_wb);
        relatWb.setOnClickListener(this);
        picQq = findViewById(R.id.pic_qq);
        relatQq = findViewById(R.id.relat_qq);
        relatQq.setOnClickListener(this);
        lineType = findViewById(R.id.line_type);
        view = findViewById(R.id.view);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        LinearLayoutParent = findViewById(R.id.LinearLayout_parent);
         scree = findViewById(R.id.scree);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String content;
        // Type "1" here matches the type passed to getVision in onResume and the link sent by
        // every share row.
        content = CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "1");
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_log);
        Bitmap bitmap1 = CommenDate.createQRCodeWithLogo(content, logo);
        picEwm.setImageBitmap(bitmap1);


    }


    @Override
    protected void onResume() {
        super.onResume();
        String time;
        // An empty stored date falls back to the current time without writing it back, so
        // initData's QR link still uses the stored, possibly empty, value.
        if (TextUtils.isEmpty(X.prefer().getString("CaleendTime"))) {
            time = CommenDate.currentTime();
        } else {
            time = X.prefer().getString("CaleendTime");
        }
        Log.i("测试", "time  " + time);
        // This runs on every resume, so returning to the screen fetches the entry again.
        mPresenter.getVision("1",time);
    }

    /**
     * success sets title from the first music item's file name, but the share rows here send the
     * app name instead.
     */
    String id, title;

    @Override
    public void success(dateMusic.DataBean bean) {
        // path keeps this placeholder text when img parses to an empty list, and it is then still
        // passed to loadCircleImage.
        String path = "暂无信息";
        if (bean != null) {
            String img = bean.getImg();
            id = bean.getId();

            // Everything below, including the music text and the currentPlayID write, runs only
            // when img is non-empty; a bean with no image leaves tvTitle and tvMsg unchanged.
            if (!TextUtils.isEmpty(img)) {
                // img holds either a JSON array of ItemBean or a single object. Both brackets
                // anywhere in the text select the list branch, and only the first element's path
                // is used.
                if (img.contains("[") && img.contains("]")) {
                    Type listType = new TypeToken<List<ItemBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<ItemBean> list = gson.fromJson(img, listType);
                    if (list.size() > 0) {
                        path = list.get(0).getPath();
                    }
                } else {
                    Gson gson = new Gson();
                    ItemBean itemBean = gson.fromJson(img, ItemBean.class);
                    path = itemBean.getPath();
                }

                // The image is shown cropped to a circle in ivLogo, and pic_wushuju2 is passed
                // with it.
                X.image().loadCircleImage(mContext, path, ivLogo, R.mipmap.pic_wushuju2);
                // Only the first music item is shown. An empty file name or description falls back
                // to the placeholder text for its own view.
                if (bean.getMusicList().size() > 0) {
                    bean.getMusicList().get(0).getPath();
                    title = bean.getMusicList().get(0).getFileName();
                    tvTitle.setText(TextUtils.isEmpty(bean.getMusicList().get(0).getFileName()) ? "暂无信息" : bean.getMusicList().get(0).getFileName());
                    tvMsg.setText(TextUtils.isEmpty(bean.getMusicList().get(0).getDescribe()) ? "暂无信息" : bean.getMusicList().get(0).getDescribe());
                    // The entry's id is stored under currentPlayID only when the entry has at
                    // least one music item.
                    X.prefer().setString("currentPlayID",bean.getId());
                }
            }

        }

    }

    @Override
    public void success1(dateMusic.DataBean bean) {

    }

    @Override
    public void success2(LiDateBean.DataBean bean) {

    }

    @Override
    public void success3(dateMusic.DataBean bean) {

    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. The link shares differ only in the first integer
        // passed to MobShareUtils.share; each sends the app_name string as the title, plus the
        // type "1" link and CommenDate.loadApk.
        if (v.getId() == R.id.relat_wx) {
            MobShareUtils.share(this, 2, getResources().getString(R.string.app_name),
                    CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "1")
                    , CommenDate.loadApk, "",null);
        } else if (v.getId() == R.id.relat_xc) {
            // The scroll view is rendered into a bitmap and saved before the toast is shown.
            Bitmap st = CutBitmapUtil.getBitmapByView(scree);
            BitmapSaveUtils.saveBitmap(this, st);
            XToastUtil.showToast("下载成功");
        } else if (v.getId() == R.id.relat_friends) {//微信朋友圈
            MobShareUtils.share(this, 3, getResources().getString(R.string.app_name),
                    CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "1")
                    , CommenDate.loadApk, "",null);
        } else if (v.getId() == R.id.relat_wb) {
            // The string returned by saveBitmap is passed to shareWB as the image to share, with 1
            // and empty text.
            Bitmap st = CutBitmapUtil.getBitmapByView(scree);
            String st1 = BitmapSaveUtils.saveBitmap(this, st);
            CommenDate.shareWB(this, 1, st1, "");


        } else if (v.getId() == R.id.relat_qq) {
            MobShareUtils.share(this, 0, getResources().getString(R.string.app_name),
                    CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "1")
                    , CommenDate.loadApk, "",null);
        } else if (v.getId() == R.id.tv_ok) {
            finish();
        }
    }

}
