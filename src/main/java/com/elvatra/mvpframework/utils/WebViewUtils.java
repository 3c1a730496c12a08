package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * Applies the settings, then loads data as HTML against XUriUtil.getHostUrl() as the base URL.
     * Any fragment that lacks the marker "<html><header>" is wrapped in a mobile template first.
     * data must be non-null, since contains is called on it. The WebViewClient is attached after
     * loading starts, and it keeps http and ftp links inside the same WebView.
     */
    public static void seWebSettingst(WebView webView, String data) {

        WebSettings webSettings = webView.getSettings();
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache limit.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        // Android's getDir creates the app-private directory named "cache" when it is absent and
        // returns it. Its path is then used as the application cache location.
        String appCacheDir = webView.getContext().getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列显示的html
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        //其余属性按需设置；
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Template for fragments. It fixes the viewport scale, stretches images to full width with
        // proportional height, and wraps long words so content fits the screen width.
        final String HTML = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=utf-8>" +
                "<meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\">" +
                "<meta name=screen-orientation content=portrait>" +
                "<meta name=apple-mobile-web-app-capable content=yes>" +
                "<meta name=format-detection content=\"telephone=no\">" +
                "<meta charset=utf-8>" +
                "<style type=\"text/css\"> img {width:100%;height:auto;}body {word-wrap:break-word;}</style>" +
                "</head>" +
                "<body>" + data + "</body>" +
                "</html>";

        //非完整页面时套用上面的模板
        if (data.contains("<html><header>"))
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), data, "text/html", "utf-8", null);
        else
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), HTML, "text/html", "utf-8", null);

        // Links that start with http (which includes https) or ftp are reloaded in this WebView.
        // Every other URL is also reported as handled, so it is not loaded anywhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });


    }

}
