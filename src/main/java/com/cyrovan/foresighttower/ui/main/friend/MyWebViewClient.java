/*
 * A WebViewClient that enables JavaScript when a page starts and when it finishes loading. After
 * the page finishes, it injects a script that makes every img element call openImage with its src
 * on window.imagelistener. That call only works if a Java object was added to the WebView under
 * that name.
 */
package com.cyrovan.foresighttower.ui.main.friend;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		// html加载完成之后，添加监听图片的点击js函数
		addImageClickListener(view);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}

	private void addImageClickListener(WebView view) {
		// A javascript: URL runs in the current page, so only img elements present at that moment
		// get a click handler, and images added later get none.
		view.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"img\"); " +
				"for(var i=0;i<objs.length;i++)  " +
				"{    " +
				"objs[i].onclick=function()  " +
				"    {          " +
				"window.imagelistener.openImage(this.src);      " +
				"}  " +
				"}" +
				"})()");


	}
}
