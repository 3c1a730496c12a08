/*
 * Shows the same detail record as a WebView page but hands image clicks to the separate
 * MJavascriptInterface and MyWebViewClient classes. initData requests the record by the intent's
 * "id". success() stores the bean and loads its detail through setWebView; failed() loads the
 * failure text. setWebView configures the WebView, loads either a wrapped fragment or a full page,
 * and derives an image array from the content. It then registers the bridge under "imagelistener"
 * together with the bean's hrefs, but only once a bean has been received.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.MJavascriptInterface;
import com.cyrovan.foresighttower.ui.main.friend.MyWebViewClient;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.present.PersonPlanDetialPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.PersonPalnDetialView;
import com.cyrovan.foresighttower.widget.js;

import java.util.List;

@YContentView(R.layout.web)
@SuppressLint("SetJavaScriptEnabled")
public class PersonalPlanDetialActivity2 extends BaseActivity<PersonPlanDetialPresenter> implements PersonPalnDetialView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ProgressBar progressBar;
    protected WebView webview;
    private WebViewUtils webViewUtils;
    protected TextView tvTitle;
    OfficeDetialBean officeDetialBean;
    String tag = "个人信息";
    String contentStr;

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
        // The spinner starts hidden here; no code in this class shows it again.
        progressBar.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        mPresenter.getImproveDeatil(id);
        webViewUtils = new WebViewUtils();
    }

    @Override
    public void success(OfficeDetialBean bean) {
        if (bean != null) {
            // Must be assigned before setWebView is called, because setWebView skips bridge
            // registration while this field is null.
            officeDetialBean = bean;
            tvTitle.setText(bean.getData().getTitle());
            if (!TextUtils.isEmpty(bean.getData().getDetail())) {
                setWebView(webview, bean.getData().getDetail(), bean.getData().getHrefs());
                contentStr = bean.getData().getDetail();
                setWebView(webview, contentStr, bean.getData().getHrefs());
            } else {
                // An empty detail passes null hrefs; the failure page still gets a bridge, because
                // officeDetialBean is already set at this point.
                webViewUtils.seWebSettingst(webview, "加载失败");
                setWebView(webview, "加载失败", null);
            }
        }
    }

    @Override
    public void failed() {
        setWebView(webview, "加载失败", null);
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

    public static final String GET_IMAGE_URL = "javascript:(function(){" +
            "var objs = document.getElementsByTagName(\"img\");" +
            "for(var i=0;i<objs.length;i++)" +
            "{" +
            "objs[i].onclick=function()" +
            "{" +
            "window.activity.imageClick(this.getAttribute(\"src\"));" +
            "}" +
            "}" +
            "})()";

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(WebView webView, String content, List<String> ids) {
        // setMixedContentMode exists only from API 21. Allowing mixed content lets http resources
        // load even when the host base URL is https.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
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
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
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

        // Fragments without the literal "<html><header>" marker are wrapped in the mobile shell
        // below; marked content is loaded as is. Relative paths resolve against the host base URL.
        if (!content.contains("<html><header>")) {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), s, "text/html", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), content, "text/html", "utf-8", null);
        }
        // Computed from the raw content, not from the wrapped page, so the array reflects only the
        // record's own markup.
        String[] images = js.returnImageUrlsFromHtml(content);

        webView.setWebViewClient(new MyWebViewClient());
        // When failed() runs before any success, there is no bean to take hrefs from, so the page
        // loads without the "imagelistener" bridge.
        if (officeDetialBean == null) {
            return;
        }
        // The bridge receives the image array and the bean's hrefs together, so it can pair them
        // by index the way the first detail screen does.
        webView.addJavascriptInterface(new MJavascriptInterface(this, images, officeDetialBean.getData().getHrefs()), "imagelistener");

    }

}
