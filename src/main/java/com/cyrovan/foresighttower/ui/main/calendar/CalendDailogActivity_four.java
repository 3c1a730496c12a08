/*
 * Shows one calendar entry of type "2", fetched through Tab4Presenter. On each resume it reads the
 * "CaleendTime" preference, or the current time when that is empty, and requests the entry for
 * that date. success fills the name and description, and renders the detail in the WebView or
 * reveals the empty image; it also keeps the name and description for sharing. The WeChat, friends
 * and QQ rows share a link through MobShareUtils with a fixed drawable. The Weibo and save rows
 * snapshot the ScrollView instead, and tv_ok closes the screen.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.tab4.Tab4Presenter;
import com.cyrovan.foresighttower.ui.main.calendar.tab4.Tab4View;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

@YContentView(R.layout.calenddialog4)
public class CalendDailogActivity_four extends BaseActivity<Tab4Presenter> implements Tab4View, View.OnClickListener {

    protected TextView title1;
    protected WebView web;
    protected ImageView empty;
    protected TextView tvDec;
    protected ImageView picDec;
    protected ImageView picLog;
    protected TextView title12;
    protected RelativeLayout relatDec;
    protected ImageView picEwm;
    protected RelativeLayout relvrTime;
    protected LinearLayout lineDec;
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
    protected ScrollView scree;
    /**
     * Raw entry name from success, used as the share title. It is null until an entry has arrived.
     */
    String title;
    String id;
    /**
     * Raw description from success, passed as the share text.
     */
    String decStr;

    @Override
    protected Tab4Presenter createPresenter() {
        return new Tab4Presenter();
    }

    /**
     * Binds the views of calenddialog4. Only the five share/save rows and tv_ok are routed to
     * onClick.
     */
    @Override
    protected void initView() {
        title1 = findViewById(R.id.title1);
        web = findViewById(R.id.web);
        empty = findViewById(R.id.empty);
        tvDec = findViewById(R.id.tv_dec);
        picDec = findViewById(R.id.pic_dec);
        picLog = findViewById(R.id.pic_log);
        title12 = findViewById(R.id.title12);
        relatDec = findViewById(R.id.relat_dec);
        picEwm = findViewById(R.id.pic_ewm);
        relvrTime = findViewById(R.id.relvr_time);
        lineDec = findViewById(R.id.line_dec);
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
        scree = (ScrollView) findViewById(R.id.scree);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The QR code encodes titleUri(0, date, "2"), the same link the share rows send. The date
        // here is read without the current-time fallback used in onResume.
        Bitmap bitmap = CommenDate.createQRCodeWithLogo(CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "2"), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_log));
        picEwm.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a date changed while the screen was hidden is fetched again.
        String CaleendTime = X.prefer().getString("CaleendTime");
        if (TextUtils.isEmpty(X.prefer().getString("CaleendTime"))) {
            CaleendTime = CommenDate.currentTime();
        }
        // Type "2" matches the type in the QR and share links; the entry comes back through
        // success.
        mPresenter.getVision("2", CaleendTime);
    }

    @Override
    public void collectSuccess() {

    }


    @Override
    public void cancelSuccess() {

    }

    @Override
    public void success(LiDateBean.DataBean bean) {
        // The labels fall back to the placeholder text, but title and decStr keep the raw values.
        // An empty name therefore reaches the share calls as-is, not as the placeholder.
        if (bean != null) {
            id = bean.getId();
            title = bean.getName();
            decStr = bean.getDescribe();
            title1.setText(TextUtils.isEmpty(bean.getName()) ? "暂无信息" : bean.getName());
            tvDec.setText(TextUtils.isEmpty(bean.getDescribe()) ? "暂无信息" : bean.getDescribe());
            // A non-empty detail is handed to WebViewUtils.seWebSettingst to render. When it is
            // empty, the empty image is made visible instead.
            if (!TextUtils.isEmpty(bean.getDetail())) {
                new WebViewUtils();
                WebViewUtils.seWebSettingst(web, bean.getDetail());
            } else {
                empty.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View view) {

        // The three link shares differ only in the int given to MobShareUtils.share: 2 here, 3 for
        // relat_friends and 0 for relat_qq. Each sends title, the titleUri link,
        // CommenDate.loadApk, decStr and the pic_yjl_fxhb drawable.
        if (view.getId() == R.id.relat_wx) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_yjl_fxhb);
            MobShareUtils.share(this, 2, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "2"), CommenDate.loadApk, decStr, bitmap);

        } else if (view.getId() == R.id.relat_xc) {
            // Save only: the ScrollView capture is written by BitmapSaveUtils and the toast
            // confirms it.
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            BitmapSaveUtils.saveBitmap(this, bgbitmap);
            XToastUtil.showToast("下载成功");

        } else if (view.getId() == R.id.relat_friends) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_yjl_fxhb);
            MobShareUtils.share(this, 3, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "2"), CommenDate.loadApk, decStr, bitmap);

        } else if (view.getId() == R.id.relat_wb) {
            // Weibo shares a saved snapshot of the ScrollView rather than the link. It passes 1 as
            // the int argument and an empty string as the text.
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            String imagePath = "";
            imagePath = BitmapSaveUtils.saveBitmap(this, bgbitmap);
            CommenDate.shareWB(this, 1, imagePath, "");

        } else if (view.getId() == R.id.relat_qq) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_yjl_fxhb);
            MobShareUtils.share(this, 0, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "2"), CommenDate.loadApk, decStr, bitmap);

        } else if (view.getId() == R.id.tv_ok) {
            finish();

        }

    }
}
