/*
 * Sets up a WebView with caching, DOM storage, JavaScript and wide-viewport zoom, then loads an
 * HTML string against the host base URL. A fragment is wrapped in a mobile page template, and a
 * full document is loaded as it is. Link taps stay inside the same WebView.
 */
package com.cyrovan.foresighttower.ui.loadWeb;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvatra.mvpframework.utils.XUriUtil;

/**
 * WebView 设置与 HTML 内容加载
 */
@Deprecated
public class WebUtils {
    public static void seWebSettingst(final WebView mWebview, String value){
        WebSettings webSettings=mWebview.getSettings();

        webSettings.setAppCacheMaxSize(1024*1024*8);//设置缓冲大小，我设的是8M
        // The app-private "cache" directory is used for the H5 cache, and the getDir call creates
        // it if needed.
        String appCachePath = mWebview.getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);//开启H5缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mWebview.setInitialScale(145);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBlockNetworkImage(false); //设置图片和资源图片可用
        if(Build.VERSION.SDK_INT>=21){
            webSettings. setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The template forces images to full width with automatic height and wraps long words so
        // fragments fit the screen; value must be non-null because contains is called on it.
        String page = "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\"><meta name=screen-orientation content=portrait><meta name=apple-mobile-web-app-capable content=yes><meta name=format-detection content=\"telephone=no\"><meta charset=utf-8><style type=\"text/css\"> img {width:100%;height:auto;}body {word-wrap:break-word;}</style></head><body>"+value+"</body></html>";
        // Only the exact substring "<html><header>" counts as a full document, so other complete
        // pages are still wrapped.
        if (value.contains("<html><header>")){
            // With a host base URL, relative links and images in the content resolve against that
            // host.
            mWebview.loadDataWithBaseURL(XUriUtil.getHostUrl(),value,"text/html","utf-8", null);
        }else {
            mWebview.loadDataWithBaseURL(XUriUtil.getHostUrl(),page,"text/html","utf-8", null);
        }
        // The client is attached after the load call, so it covers navigations that come later.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    view.loadUrl(url);
                }
                // Returning true always stops the WebView's default handling, so links whose
                // scheme is not http, https or ftp are simply dropped.
                return true;
            }
        });
    }
}
