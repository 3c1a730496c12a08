/*
 * Shows one detail record as HTML in a WebView and turns taps on linked images into in-app jumps.
 * initData asks the presenter for the record named by the intent's "id". The success callback
 * keeps the bean and its hrefs list, then passes the detail text to setWebView, which loads it and
 * registers the NativeInterface bridge. One delayed pass of injected JavaScript then rewrites
 * anchors and image handlers so that image clicks reach JsInteraction.onClickImg. That method
 * matches the src against the array derived from the detail HTML and uses the same index into ids
 * to pick the jump target. The progress bar is shown and hidden by MyWebViewClient as the page
 * loads.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.mob.utils.pay.AppThreadUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.present.PersonPlanDetialPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.PersonPalnDetialView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.js;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.web)
@SuppressLint("SetJavaScriptEnabled")
public class PersonalPlanDetialActivity extends BaseActivity<PersonPlanDetialPresenter> implements PersonPalnDetialView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ProgressBar progressBar;
    protected WebView webview;
    private WebViewUtils webViewUtils;
    protected TextView tvTitle;
    /**
     * Starts empty and is replaced only by a non-null hrefs list, so onClickImg can always call
     * ids.size(); entries are matched by position against the image array.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Set on the first successful response and read later by the JavaScript bridge; it stays null
     * if only failed() has run.
     */
    OfficeDetialBean officeDetialBean;
    String tag = "个人信息";
    String contentStr;
    String[] imageUrls = null;

    @Override
    protected PersonPlanDetialPresenter createPresenter() {
        return new PersonPlanDetialPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webview = (WebView) findViewById(R.id.webview);
        tvBasetitle.setText("个人拓展详情");
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        // The result arrives asynchronously through success(bean) or failed(), so webViewUtils
        // below exists before either callback uses it.
        mPresenter.getImproveDeatil(id);
        webViewUtils = new WebViewUtils();

    }

    @Override
    public void success(OfficeDetialBean bean) {
        if (bean != null) {
            officeDetialBean = bean;
            tvTitle.setText(bean.getData().getTitle());
            // A null hrefs list keeps the previous ids (empty by default) instead of replacing it
            // with null.
            if (bean.getData().getHrefs() != null) {
                ids = bean.getData().getHrefs();
            }
            // Empty or null detail text falls through to the failure page, so setWebView never
            // gets a null content string from this branch.
            if (!TextUtils.isEmpty(bean.getData().getDetail())) {
                setWebView(webview, bean.getData().getDetail());
                contentStr = bean.getData().getDetail();
                setWebView(webview, contentStr);
            } else {
                webViewUtils.seWebSettingst(webview, "加载失败");
                setWebView(webview, "加载失败");
            }
        }
    }

    @Override
    public void failed() {
        // Loads the failure text through the same wrapper; this also registers the bridge, but the
        // failure page has no images, so onClickImg is not reached from it.
        setWebView(webview, "加载失败");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
        }
    }

    /**
     * Applies the WebView settings, loads content either wrapped or as given, registers the
     * bridge, and schedules the link and image scripts; content must be non-null because
     * contains() is called on it.
     */
    @SuppressLint("JavascriptInterface")
    public void setWebView(final WebView webView, String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setSupportZoom(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webSettings.setDomStorageEnabled(true);
        // Builds a mobile page shell around the fragment: a fixed-scale viewport, no phone-number
        // detection, images stretched to full width and long words wrapped.
        String s = "<!DOCTYPE html><html><head><meta charset=" +
                "utf-8" +
                "><meta name=" +
                "viewport" +
                " content=" + '"' +
                "width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover" + '"' + "><meta name=" + "screen-orientation" +
                " content=portrait" +
                "><meta name=" +
                "apple-mobile-web-app-capable" +
                " content=" +
                "yes" + "><meta name=" +
                "format-detection" +
                " content=" + '"' +
                "telephone=no" + '"' +
                "><meta charset=" +
                "utf-8" +
                "><style type=" + '"' +
                "text/css" + '"' +
                "> img {width:100%;height:auto;}body {word-wrap:break-word;}</style>" +
                "</head>" +
                "<body>"
                + content +
                "</body>" +
                "</html>";

        // The check is a literal, case-sensitive match. For example, "<p>text</p>" gets wrapped in
        // the shell, while content that starts with "<html><header>" is loaded unchanged. The host
        // URL is the base, so relative links and image paths in the content resolve against it.
        if (!content.contains("<html><header>")) {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), s, "text/html", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), content, "text/html", "utf-8", null);
        }
        // The name "NativeInterface" must match the object that getImgClickJs calls from the page.
        webView.addJavascriptInterface(new JsInteraction(), "NativeInterface");
        // Both scripts run once, with a delay argument of 1_000, so elements that appear in the
        // page later get no handlers.
        AppThreadUtils.getInstance().runOnUiThread(new RunnablePack() {
            @Override
            public void work() {
                evaluateJavascript(webView, getAhrefClickJs());
                evaluateJavascript(webView, getImgClickJs());
            }
        }, 1_000);

    }

    /**
     * API 19 and above use evaluateJavascript; older versions run the same "javascript:" URL
     * through loadUrl, which is why both scripts carry that prefix.
     */
    private void evaluateJavascript(WebView webView, String js) {
        if (Build.VERSION.SDK_INT > 18) {
            //安卓4.4，版本大于18
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl(js);
        }
    }

    public class JsInteraction {

        @JavascriptInterface
        public void onClickImg(String url, String href) {
            Log.i("个人详情", "-url-" + url);
            // officeDetialBean must already be set here, so this path depends on success() having
            // stored it before any image script fires.
            if (officeDetialBean.getData() != null) {

                String[] images = js.returnImageUrlsFromHtml(officeDetialBean.getData().getDetail());
                for (int i = 0; i < images.length; i++) {
                    Log.i("个人详情", "-ids.get(i)-ff-" + images[i]);
                    if (images[i].contains(url)) {
                        if (ids != null && i < ids.size()) {
                            Log.i("个人详情", "-ids.get(i)-vv--" + images[i] + "  uri  " + url);
                            Log.i("个人详情", "-ids.get(i)-vv--" + ids.get(i).replace("\"", ""));
                            CommenDate.jumb(PersonalPlanDetialActivity.this, ids.get(i).replace("\"", ""));
                            break;

                        }
                    }
                }
            }

        }

    }

    /**
     * For every anchor, the original href is saved in a custom myHref property and href is
     * replaced with void(0), so tapping a link no longer navigates. The image script reads the
     * saved value back.
     */
    private String getAhrefClickJs() {
        return "javascript:(function () {\n" +
                "            var objs = document.getElementsByTagName('a');\n" +
                "            if (objs != null && !(typeof objs == \"undefined\")) {\n" +
                "                for (var i = 0; i < objs.length; i++) {\n" +
                "                    var item = objs[i];\n" +
                "                    var hrefOld = item.href;\n" +
                "                    item.myHref = hrefOld;\n" +
                "                    item.href = \"javascript:void(0);\";\n" +
                "                    item.onclick = function () {\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        }());";

    }

    /**
     * Each image gets an onclick handler that walks up the parentNode chain to the first <a>
     * ancestor and calls NativeInterface.onClickImg with item.src and that anchor's myHref. Images
     * with no anchor ancestor do nothing.
     */
    private String getImgClickJs() {
        return "javascript:(function () {\n" +
                "            var objs = document.getElementsByTagName('img');\n" +
                "            if (objs != null && !(typeof objs == \"undefined\")) {\n" +
                "                for (var i = 0; i < objs.length; i++) {\n" +
                "                    var item = objs[i];\n" +
                "                    item.href = 'javascript:void(0);';\n" +
                "                    item.onclick = function () {\n" +
                "                        var itemParentNodeTemp = item.parentNode;\n" +
                "                        while (itemParentNodeTemp != null && !(typeof itemParentNodeTemp == 'undefined')) {\n" +
                "                            if (itemParentNodeTemp.tagName != null && !(typeof itemParentNodeTemp.tagName == 'undefined') && itemParentNodeTemp.tagName.toLowerCase() == 'a') {\n" +
                "                                NativeInterface.onClickImg(item.src, itemParentNodeTemp.myHref);\n" +
                "                                break;\n" +
                "                            } else {\n" +
                "                                itemParentNodeTemp = itemParentNodeTemp.parentNode;\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        }());";
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is enabled again at both page start and page finish, so it stays on for
            // every load handled by this client.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the spinner on a load error as well, so it does not keep spinning when
            // onPageFinished is not reached.
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }
}
