/*
 * Shows a details page in a WebView, loading the URL passed in the "path" intent extra under a
 * fixed header whose back arrow closes the screen. initView binds the header and web views,
 * initData calls setWebView, and setWebView configures the settings, starts the load and attaches
 * the clients. The clients drive the progress bar: it is shown when a page starts, updated as
 * progress arrives and hidden when the page finishes.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;

@YContentView(R.layout.web2)
public class GoodsWebctivity extends BaseActivity implements View.OnClickListener {
    protected ProgressBar progressBar;
    protected WebView webview;

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvTitle;


    @Override
    protected XBasePresenter createPresenter() {
        // The screen has no presenter, so null is returned to the base class.
        return null;
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webview = (WebView) findViewById(R.id.webview);

        // The header title is always 详情, and the second title view is hidden because this page
        // does not use it.
        tvBasetitle.setText("详情");
        tvTitle.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // initData is the only caller of setWebView, so the page is configured and loaded once per
        // activity creation.
        setWebView();
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.iv_baseleft){
            finish();
        }
    }

    //展示webview
    public void setWebView() {
        // The page address comes only from the "path" extra, and the same value is logged below.
        String url = getIntent().getStringExtra("path");
        //①. WebSetting
        WebSettings settings = webview.getSettings();
        //支持js交互.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setSupportZoom(true); // 支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setLoadWithOverviewMode(true);//支持缩放，适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        //支持混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists from API 21 on, so older devices skip it and keep their
            // default mixed-content behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //不阻塞图片加载.
        settings.setBlockNetworkImage(false);
        // SINGLE_COLUMN reflows the page content to the width of the view.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        //启用DOM存储，对应localStorage.
        settings.setDomStorageEnabled(true);
        //②. load Url.
        webview.loadUrl(url);
        Log.i("webview", "uri  " + url);
        //③. WebViewClient()设置WebView的显示形式.
        webview.setWebViewClient(new WebViewClient() {

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
                // Each navigation, including links followed inside the view, shows the bar again.
                progressBar.setVisibility(View.VISIBLE);
            }

            //页面加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("网页加载结束");
                // The bar is hidden once the page finishes, whatever progress value it last
                // received.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //④. WebChromeClient()辅助webview处理js的对话框,网站图标,网站title，加载进度等.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                System.out.println("onProgressChanged");
                // newProgress runs from 0 to 100 and is passed straight to the bar.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });


    }
}
