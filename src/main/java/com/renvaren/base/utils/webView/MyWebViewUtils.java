/*
 * Sets up a WebView for an Activity: JavaScript, DOM storage and geolocation are on, and
 * certificate errors cancel the load. The WebViewClient keeps every navigation in this WebView,
 * except QQ chat and Alipay links, which go to external apps. The onErrExit and loadNext flags
 * control how main-frame errors and link clicks are handled; initWeb resets them, so set them
 * after calling it. Activity results and title settings are passed on to MyWebChromeClient.
 */
package com.renvaren.base.utils.webView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvaren.base.utils.IntentUtils;

public class MyWebViewUtils {
    private WebView webView;
    private MyWebChromeClient myWebChromeClient;
    private Activity activity;

    /**
     * When true, a failed main-frame load finishes the host activity; initWeb resets it to false.
     */
    private boolean onErrExit;//页面加载forMainFrame失败是否关闭
    /**
     * When false, link clicks load nothing, because both override methods still return true.
     */
    private boolean loadNext;//是否加载下一个界面

    public MyWebViewUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        myWebChromeClient = new MyWebChromeClient(activity);
    }

    /**
     * Must run before the first load; it resets both flags and clears the cache, including disk
     * files, on every call.
     */
    public void initWeb() {
        onErrExit = false;
        loadNext = true;

        //清理缓存
        webView.clearCache(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A fully transparent background, so the host layout shows through until the page paints.
        webView.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, lets HTTPS pages load some HTTP subresources in compatibility
            // mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setDatabaseEnabled(true);
        // Stores geolocation permissions in the app-private "database" directory.
        settings.setGeolocationDatabasePath(activity.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                myShouldOverrideUrlLoading(webView, url);
                // Returning true stops the WebView from navigating on its own, so every load goes
                // through myShouldOverrideUrlLoading.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;
                if (Build.VERSION.SDK_INT >= 21) {
                    url = request.getUrl().toString();
                } else {
                    url = request.toString();
                }
                myShouldOverrideUrlLoading(webView, url);
                return true;
            }

            void myShouldOverrideUrlLoading(WebView view, String url) {
                Log.e("用户单击超连接", url);
                if (!loadNext) {
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // 1: QQ会话链接 2: 支付宝链接，交给外部应用打开
                int type = 0;
                if (url.startsWith("mqqwpa://im/chat")) {
                    type = 1;
                } else if (url.startsWith("alipays://platformapi/startapp")) {
                    type = 2;
                }

                // For type 1 or 2 the link opens externally through ACTION_VIEW and is never
                // loaded in the WebView.
                if (type > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.startActivity(intent);
                    switch (type) {
                        case 2:
                            // After an Alipay hand-off, goes back four history entries, but only
                            // if at least four earlier entries exist; otherwise the history is
                            // left unchanged.
                            if (webView.canGoBackOrForward(-4)) {
                                webView.goBackOrForward(-4);
                            }
                            break;
                    }
                    return;
                } else {
                    view.loadUrl(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("MSDY", "onReceivedError1:" + failingUrl);
                // On API 23 and later, the request-based overload below handles errors, and its
                // super call can route main-frame errors here, so returning keeps them from being
                // handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                if (onErrExit) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("MSDY", "onReceivedError2:" + error);
                // Only main-frame failures can close the activity; failed subresources such as
                // images are ignored.
                if (request.isForMainFrame()) {
                    if (onErrExit) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时拒绝加载
            }
        });

        webView.setWebChromeClient(myWebChromeClient);


        //处理WebView中a标签下载链接，直接Webview无法下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                IntentUtils.downloadByBrowser(activity, url);
            }
        });
    }


    /**
     * The host Activity must pass its own onActivityResult through here so that MyWebChromeClient
     * receives the results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        myWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    public void setOnReceivedTitleChange(boolean onReceivedTitleChange) {
        myWebChromeClient.setOnReceivedTitleChange(onReceivedTitleChange);
    }

    public void setOnErrExit(boolean onErrExit) {
        this.onErrExit = onErrExit;
    }

    public void setLoadNext(boolean loadNext) {
        this.loadNext = loadNext;
    }

    public void evaluateJavascript(String javascript) {
        Log.e("MSDY", "执行js:" + javascript);
        // evaluateJavascript exists only from API 19; on older versions the script is loaded as a
        // URL, so it must then be a javascript: URL.
        if (Build.VERSION.SDK_INT > 18) {
            webView.evaluateJavascript(javascript, null);
        } else {
            webView.loadUrl(javascript);
        }
    }
}
