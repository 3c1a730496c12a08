/*
 * Shows one calendar entry of type "3" as a shareable card: an image, its name and a QR code built
 * from the stored calendar date. initData draws the QR code; onResume asks Tab3Presenter for the
 * entry, which comes back through success and fills the title and both image views. The share rows
 * in onClick send the same link the QR code encodes, using the title saved by success. The save
 * and image-share rows instead capture the scroll view as a bitmap.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.photoview.PhotoView;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.tab3.Tab3Presenter;
import com.cyrovan.foresighttower.ui.main.calendar.tab3.Tab3View;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * initView looks up its views in the layout named here, so every id it uses must exist in
 * calenddialog3.
 */
@YContentView(R.layout.calenddialog3)
public class CalendDailogActivity_three extends BaseActivity<Tab3Presenter> implements Tab3View, View.OnClickListener {

    protected TextView title1;
    protected ImageView picDec;
    protected ImageView picLog;
    protected TextView title12;
    protected RelativeLayout relatDec;
    protected ImageView picEwm;
    protected RelativeLayout relvrTime;
    /**
     * The view captured as a bitmap by the save row and the image-share row in onClick.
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
    /**
     * Gets the same image path as picDec, but it is loaded through Glide, not X.image().
     */
    protected PhotoView picPv;


    @Override
    protected Tab3Presenter createPresenter() {
        // Provides mPresenter. onResume calls getVision on it, and the answer comes back through
        // the Tab3View callbacks such as success.
        return new Tab3Presenter();
    }

    @Override
    protected void initView() {
        // Only the five share rows and tvOk get click listeners; the image views inside the rows
        // are bound without a handler of their own.
        title1 = findViewById(R.id.title1);
        picDec = findViewById(R.id.pic_dec);
        picLog = findViewById(R.id.pic_log);
        title12 = findViewById(R.id.title12);
        relatDec = findViewById(R.id.relat_dec);
        picEwm = findViewById(R.id.pic_ewm);
        relvrTime = findViewById(R.id.relvr_time);
        scree = findViewById(R.id.scree);
        picXc = findViewById(R.id.pic_xc);
        relatXc = findViewById(R.id.relat_xc);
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
        picPv = findViewById(R.id.pic_pv);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String content;
        // The QR code encodes the same link that the share rows send: titleUri with 0, the stored
        // CaleendTime value and type "3".
        content = CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "3");
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_log);
        Bitmap bitmap1 = CommenDate.createQRCodeWithLogo(content, logo);
        picEwm.setImageBitmap(bitmap1);


    }


    @Override
    protected void onResume() {
        super.onResume();
        String time;
        // An empty stored date falls back to the current time, so the entry still loads when no
        // date has been picked; the stored value itself is left unchanged.
        if (TextUtils.isEmpty(X.prefer().getString("CaleendTime"))) {
            time = CommenDate.currentTime();
        } else {
            time = X.prefer().getString("CaleendTime");
        }
        // This runs on every resume, so coming back to the screen fetches the entry again; the
        // reply arrives in success.
        mPresenter.getVision("3",time);
    }

    /**
     * Both fields are filled by success. The link shares in onClick send title, so a share made
     * before success has run sends null.
     */
    String id, title;
    @Override
    public void success(LiDateBean.DataBean bean) {
        if (bean != null) {
            // path starts as the placeholder text and keeps it when img parses to an empty list;
            // it is then still passed to both image loaders.
            String path = "暂无信息";

            id = bean.getId();
            title = bean.getName();
            title1.setText(TextUtils.isEmpty(bean.getName()) ? "暂无信息" : bean.getName());
            String img = bean.getImg();
            if (!TextUtils.isEmpty(img)) {
                if (!TextUtils.isEmpty(img)) {
                    // img holds either a JSON array of ItemBean or a single ItemBean object. The
                    // test looks for both brackets anywhere in the text, not only at the ends, and
                    // for an array only the first element's path is used.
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
                    // Both image views get the same path; only the X.image() call is also given
                    // pic_wushuju2.
                    Glide.with(mContext).load(path).into(picPv);
                    X.image().loadCenterImage(mContext, path, picDec, R.mipmap.pic_wushuju2);
                }
            }

        }
    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void onClick(View v) {

        // Branches on the clicked view's id. The three link shares differ only in the integer
        // passed first to MobShareUtils.share, and each sends title, the QR code's link and
        // CommenDate.loadApk.
        if (v.getId() == R.id.relat_wx) {
            MobShareUtils.share(this, 2, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "3")
                    , CommenDate.loadApk, "",null);
        } else if (v.getId() == R.id.relat_xc) {
            // The scroll view is rendered into a bitmap and saved through BitmapSaveUtils before
            // the toast is shown.
            Bitmap st = CutBitmapUtil.getBitmapByView(scree);
            BitmapSaveUtils.saveBitmap(this, st);
            XToastUtil.showToast("下载成功");
        } else if (v.getId() == R.id.relat_friends) {//微信朋友圈
            MobShareUtils.share(this, 3, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "3")
                    , CommenDate.loadApk, "",null);
        } else if (v.getId() == R.id.relat_wb) {
            // Unlike the save row, this keeps the string returned by saveBitmap and passes it to
            // shareWB along with 1 and empty text.
            Bitmap st = CutBitmapUtil.getBitmapByView(scree);
            String st1 = BitmapSaveUtils.saveBitmap(this, st);
            CommenDate.shareWB(this, 1, st1, "");


        } else if (v.getId() == R.id.relat_qq) {
            MobShareUtils.share(this, 0, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "3")
                    , CommenDate.loadApk, "",null);
        } else if (v.getId() == R.id.tv_ok) {
            finish();
        }
    }

}
