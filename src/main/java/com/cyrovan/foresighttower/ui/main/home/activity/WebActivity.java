/*
 * Shows a detail page whose HTML body comes from the presenter, plus collect and note actions in
 * the toolbar. initData reads id and type from the intent, picks the toolbar icons, and requests
 * both the detail and a read-history entry. teacherDetial stores the bean and collected state,
 * sets the title and passes the HTML to setWebView. setWebView configures the WebView, wraps bare
 * fragments in a page template, registers NativeInterface and, one second later, injects a script
 * that binds image clicks. id, type, beanDate and iscollect are shared by the click handler and
 * the presenter callbacks. beanDate stays null until the detail arrives, and the collect and note
 * actions refuse to run before then.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.mob.utils.pay.AppThreadUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherDetialPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherDetialView;
import com.cyrovan.foresighttower.widget.CustomActionWebView;
import com.shuyu.action.web.ActionSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
@YContentView(R.layout.web)
public class WebActivity extends BaseActivity<TeacherDetialPresenter> implements TeacherDetialView, View.OnClickListener {
    private boolean isCollect = false;
    protected ImageView ivBaseleft;
    protected TextView tvLeft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected TextView tvBaserightS;
    protected TextView tvBaserightM;
    protected ImageView picRight3;
    protected ImageView picRight;
    protected ProgressBar progressBar;
    protected ImageView picRight2;
    protected CustomActionWebView webview;
    protected TextView tvTitle;
    /**
     * id and type come from the intent; whether id contains "SS" or type equals "5" decides which
     * toolbar icon acts as the collect button throughout the class.
     */
    String id;
    String type;
    /**
     * Mirrors the server's collected flag from teacherDetial and is flipped by the saveCollect and
     * cancelCollect callbacks; onClick reads it to choose between collecting and uncollecting.
     */
    boolean iscollect = false;
    /**
     * Stays null until teacherDetial receives data, which is what gates the toolbar actions in
     * onClick.
     */
    TeacherDetialBean beanDate;

    @Override
    protected TeacherDetialPresenter createPresenter() {
        return new TeacherDetialPresenter();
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
        picRight3.setOnClickListener(this);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight2.setOnClickListener(this);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webview = (CustomActionWebView) findViewById(R.id.webview);
        tvBasetitle.setText("商品详情");
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        // Selecting text in the page offers a custom action; choosing it sends the selected text
        // as content, with the current id and type, to saveComment1.
        webview.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String content) {

                mPresenter.saveComment1("1",
                        id, content, type,
                        null);

            }
        });
    }

    @Override
    protected void initData() {

        // The action list has to be set before linkJSInterface so the selection menu offers this
        // single entry.
        List<String> actionList = new ArrayList<>();
        actionList.add("生成塔友笔记");
        webview.setActionList(actionList);
        webview.linkJSInterface();
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Log.i("详情", "type  " + type + "  " + id);

        // For "SS" ids or type "5", picRight becomes the collect button and picRight3 keeps no
        // icon. Otherwise picRight3 is the collect button and picRight shows another icon.
        if (id.contains("SS") || type.equals("5")) {
            picRight.setImageResource(R.mipmap.ic_ssxq_sc_nor);
            picRight2.setImageResource(R.mipmap.ic_ssxq_bj);
        } else {
            picRight.setImageResource(R.mipmap.ic_ssxq_xz);
            picRight2.setImageResource(R.mipmap.ic_ssxq_bj);
            picRight3.setImageResource(R.mipmap.ic_ssxq_sc_nor);
        }
        // The read-history call is sent at the same time as the detail request and does not wait
        // for its result.
        mPresenter.teacherDetial(id);
        mPresenter.saveReadHis(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.pic_right3) {
            //收藏
            if (beanDate == null) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            // Toggles the collected state: the request matches iscollect, and the icons change
            // only when the presenter reports success through saveCollect or cancelCollect.
            if (!iscollect) {
                mPresenter.saveCollect(id, type);
            } else {
                mPresenter.cancelCollect(id);
            }
        } else if (view.getId() == R.id.pic_right2) {
            //添加笔记
            if (beanDate == null) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            // Passes id as both id and pid along with the full detail bean, which is why the bean
            // must already be loaded.
            startActivity(new Intent(WebActivity.this, TeacherBiJIActivity.class)
                    .putExtra("id", id)
                    .putExtra("pid", id)
                    .putExtra("type", type)
                    .putExtra("bean", beanDate));
        } else if (view.getId() == R.id.pic_right) {
            // picRight acts as the collect button only for "SS" ids or type "5", matching the icon
            // choice in initData and teacherDetial.
            if (id.contains("SS") || type.equals("5")) {
                if (beanDate == null) {
                    XToastUtil.showToast("暂无信息");
                    return;
                }
                if (!iscollect) {
                    mPresenter.saveCollect(id, type);
                } else {
                    mPresenter.cancelCollect(id);
                }
            }

        }
    }

    @Override
    public void teacherDetial(TeacherDetialBean bean) {
        // The progress bar is hidden as soon as any response arrives; setWebView shows it again
        // while the page loads.
        progressBar.setVisibility(View.GONE);
        // When data is null, beanDate keeps its previous value, so a first failed load leaves the
        // toolbar actions disabled.
        if (bean.getData() != null) {
            beanDate = bean;
            if (bean.getData().isCollectOk()) {
                iscollect = true;
            } else {
                iscollect = false;
            }
            // Falls back to the placeholder text when the name is null or empty.
            tvTitle.setText(TextUtils.isEmpty(bean.getData().getName()) ? "暂无信息" : bean.getData().getName());
            // The page and the collect icon are updated only when detail is non-empty; with an
            // empty detail, iscollect is still set but the icon keeps its default from initData.
            if (!TextUtils.isEmpty(bean.getData().getDetail())) {
                setWebView(webview, bean.getData().getDetail());
                if (id.contains("SS") || type.equals("5")) {
                    picRight.setImageResource(!bean.getData().isCollectOk() ? R.mipmap.collect_n : R.mipmap.collect_y);
                } else {
                    picRight3.setImageResource(!bean.getData().isCollectOk() ? R.mipmap.collect_n : R.mipmap.collect_y);
                }

            }
        }
    }

    @Override
    public void saveCollect() {
        // Both icons are set because which one acts as the collect button depends on id and type.
        picRight3.setImageResource(R.mipmap.collect_y);
        picRight.setImageResource(R.mipmap.collect_y);
        iscollect = true;
    }

    @Override
    public void cancelCollect() {
        iscollect = false;
        // Uncollecting restores the unselected icon from initData rather than collect_n.
        picRight.setImageResource(R.mipmap.ic_ssxq_sc_nor);
        picRight3.setImageResource(R.mipmap.ic_ssxq_sc_nor);
    }

    @Override
    public void bijisuccess() {
        finish();
    }

    /**
     * Configures JavaScript, zoom, wide viewport and DOM storage, attaches clients that drive the
     * progress bar, loads the HTML, then schedules the image-click script.
     */
    public void setWebView(WebView webView, String data) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The progress bar is shown on page start, advanced by onProgressChanged below, and hidden
        // on page finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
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
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                System.out.println("onProgressChanged");
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


        });

        // Wraps the fragment in a full document with a fixed-scale mobile viewport and CSS that
        // scales images to full width and breaks long words.
        String style =
                "<!DOCTYPE html><html><head>" +
                        "<meta charset=utf-8>" +
                        "<meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\">" +
                        "<meta name=screen-orientation content=portrait>" +
                        "<meta name=apple-mobile-web-app-capable content=yes>" +
                        "<meta name=format-detection content=\"telephone=no\">" +
                        "<meta charset=utf-8>" +
                        "<style type=\"text/css\">" +
                        " img {" +
                        "width:100%;" +
                        "height:auto;" +
                        "}" +
                        "body {" +
                        "word-wrap:break-word;" +
                        "}" +
                        "</style>" +
                        "</head><body>" + data + "</body></html>";
        // Content that already contains the "<html><header>" marker is loaded unwrapped. Both
        // branches use the host URL as base, so relative links and images resolve against it.
        if (!data.contains("<html><header>")) {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(),
                    style, "text/html",
                    "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(),
                    data, "text/html",
                    "utf-8", null);
        }

        // The interface name must match the NativeInterface object that the injected script calls.
        webView.addJavascriptInterface(new JsInteraction(), "NativeInterface");
        // The script runs after a fixed 1000 ms delay on the UI thread and binds only the img
        // elements present in the DOM at that moment.
        AppThreadUtils.getInstance().runOnUiThread(new RunnablePack() {
            @Override
            public void work() {
                String executableJS = getImgClickJs();
                Log.e("MSDYUtils", "执行js:" + executableJS);
                // evaluateJavascript is available from API 19; older devices run the same text as
                // a javascript: URL, which is why the script starts with that scheme.
                if (Build.VERSION.SDK_INT > 18) {
                    webView.evaluateJavascript(executableJS, null);
                } else {
                    webView.loadUrl(executableJS);
                }
            }
        }, 1000L);
    }

    /**
     * Produces a self-invoking script that sets each img element's onclick to call
     * NativeInterface.onClickImg with item.src.
     */
    private String getImgClickJs() {
        String JS =
                "javascript:(function () {\n" +
                        "    var objs = document.getElementsByTagName('img');\n" +
                        "    for (var i = 0; i < objs.length; i++) {\n" +
                        "        var item = objs[i];\n" +
                        "         item.href = 'javascript:void(0);';\n" +
                        "                    item.onclick = function () {\n" +
                        "                      NativeInterface.onClickImg(item.src)" +
                        "                     }" +
                        "        }\n" +
                        "    }());";
        return JS;
    }

    /**
     * JS对象
     */
    public class JsInteraction {

        public JsInteraction() {
        }

        /**
         * Only methods annotated this way are callable from page JavaScript on API 17 and later;
         * this one only logs the source it receives.
         */
        @JavascriptInterface
        public void onClickImg(String imgSrc) {
            Log.e("MSDY", "点击" + imgSrc);
        }
    }
}
