/*
 * Shows a teacher-introduction screen. initView binds the title-bar views and loads the image
 * passed as the "img" intent extra. initData asks the presenter for the introduction, and the
 * result comes back through success. success renders the returned content in the WebView, or shows
 * a fallback image when there is no content. beanDate keeps the last non-null result and gates the
 * share button. The share popup either opens PlayDialogActivity with the same image or hands a
 * share of the app to MobShareUtils with a platform code.
 */
package com.cyrovan.foresighttower.ui.main.home.activity.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.mob.share.MobShareUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayDialogActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherSpeackPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherSpeackView;
import com.cyrovan.foresighttower.widget.CommenDate;

@YContentView(R.layout.home_teacher_intor)
public class TeacherSpeackActivity extends BaseActivity<TeacherSpeackPresenter> implements TeacherSpeackView, View.OnClickListener {

    @Override
    protected void initListener() {

    }

    protected TextView tvLeft, tvBaserightM, tvBaserightS, tvBasetitle, tvBaseright;
    protected ImageView picRight3, picRight2, picRight;
    protected ProgressBar progressBar;
    protected ImageView ivBaseleft, picTitle,picTitle2;
    protected WebView webview;
    /**
     * Null until success receives a non-null result; while it is null, tapping the share button
     * only shows a toast.
     */
    TeacherDetialBean beanDate;
    /**
     * Image address read from the "img" extra in initView; it is reused as the "pic" extra when
     * the popup's "0" option opens PlayDialogActivity.
     */
    String imgStr;

    @Override
    protected TeacherSpeackPresenter createPresenter() {
        return new TeacherSpeackPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        webview = (WebView) findViewById(R.id.webview);

        tvBasetitle.setText("师说");
        picRight.setImageResource(R.mipmap.share_6e);
        picTitle2 = (ImageView) findViewById(R.id.pic_title2);
        imgStr = getIntent().getStringExtra("img");
        picTitle2.setVisibility(View.VISIBLE);
        X.image().loadCenterImage(mContext, imgStr, picTitle2, R.mipmap.pic_wushuju2);

    }

    @Override
    protected void initData() {
        // The result returns through the TeacherSpeackView callback success, not as a return
        // value.
        mPresenter.teacherIntroduce();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ivBaseleft.getId()) {
            finish();

        } else if (v.getId() == picRight.getId()) {
            if (beanDate == null) {
                XToastUtil.showToast("无法分享");
                return;
            }
            // A user with no stored "UserId" preference is treated as logged out: the login dialog
            // opens, and neither the share report nor the popup runs.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // Reports the share to the presenter by the item id before the popup opens; when
            // getData is null the report is skipped but the popup still shows.
            if (beanDate.getData() != null) {
                mPresenter.share(beanDate.getData().getId());

            }
            SelectSharePopup selectSharePopup = new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
                @Override
                public void callBack(String s) {
                    // "0" is matched exactly, the other options by contains and in order, so a
                    // string holding both "1" and "4" takes the "1" branch.
                    if (s.equals("0")) {
                        startActivity(new Intent(TeacherSpeackActivity.this, PlayDialogActivity.class).putExtra("pic", imgStr).putExtra("title", "师说"));

                    } else if (s.contains("1")) {
                        // The "1", "2" and "4" options pass codes 2, 3 and 0 to MobShareUtils. All
                        // three send the app name, the titleUri(3, null, null) text and
                        // CommenDate.loadApk, so only the code differs.
                        MobShareUtils.share(TeacherSpeackActivity.this, 2, getResources().getString(R.string.app_name), CommenDate.titleUri(3, null, null), CommenDate.loadApk, "", null);

                    } else if (s.contains("2")) {
                        MobShareUtils.share(TeacherSpeackActivity.this, 3, getResources().getString(R.string.app_name), CommenDate.titleUri(3, null, null), CommenDate.loadApk, "", null);

                    } else if (s.contains("3")) {
                        // this option does nothing here

                    } else if (s.contains("4")) {
                        MobShareUtils.share(TeacherSpeackActivity.this, 0, getResources().getString(R.string.app_name), CommenDate.titleUri(3, null, null), CommenDate.loadApk, "", null);

                    }

                }
            });
            selectSharePopup.showSelect(v);


        }
    }


    @Override
    public void success(TeacherDetialBean date) {
        // A null result is ignored, which leaves beanDate and the progress bar as they were.
        if (date != null) {
            beanDate = date;
            // Only non-empty content goes to the WebView. Otherwise picTitle is shown instead and
            // the progress bar is hidden here, because no page load will run to hide it.
            if (date.getData() != null && !TextUtils.isEmpty(date.getData().getContent())) {
                setWebView(webview, date.getData().getContent());
            } else {
                picTitle.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables JavaScript, zoom, wide viewport and DOM storage, then attaches clients that drive
     * progressBar. The content is loaded as inline HTML with the host URL as base, so relative
     * links and images resolve against that host.
     */
    public void setWebView(WebView webview, String content) {
        Log.i("加载", "000" + "  " + content);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setBuiltInZoomControls(true);  //几个参数是让网页全屏自适应的
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
                // The bar is shown when each page starts and hidden in onPageFinished, so it stays
                // visible across a redirect chain.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("网页加载结束");

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中跳转到新的url
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                System.out.println("onProgressChanged");
                // newProgress runs from 0 to 100, which matches ProgressBar's default maximum of
                // 100.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });


        // Wrapper for HTML fragments. It sets a device-width viewport with the scale fixed at 1,
        // stretches every img to the page width with proportional height, and wraps long words.
        String P1 = "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\"><meta name=screen-orientation content=portrait><meta name=apple-mobile-web-app-capable content=yes><meta name=format-detection content=\"telephone=no\"><meta charset=utf-8><style type=\"text/css\"> img {width:100%;height:auto;}body {word-wrap:break-word;}</style></head><body>";
        String P2 = "</body></html>";
        // Content that already contains the literal "<html><header>" is loaded as it is; anything
        // else is wrapped in P1 and P2. For example, "<p>hi</p>" becomes P1 + "<p>hi</p>" + P2.
        if (!content.contains("<html><header>")) {
            webview.loadDataWithBaseURL(XUriUtil.getHostUrl(), P1 + content + P2, "text/html", "utf-8", null);

        } else {
            webview.loadDataWithBaseURL(XUriUtil.getHostUrl(), content, "text/html", "utf-8", null);
        }
    }
}
