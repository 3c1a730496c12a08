/*
 * The host activity owns the file-picker round trip. onShowFileChooser stores the WebView's
 * callback and starts the picker, and the activity must forward its onActivityResult here so the
 * callback receives the picked files. At most one callback is pending at a time.
 */
package com.renvaren.base.utils.webView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens the system picker for a page's file input (the result comes back through
 * onActivityResult) and, when enabled, shows the page title as the activity title.
 */
public class MyWebChromeClient extends WebChromeClient {
    /**
     * Request code matched in onActivityResult; it must differ from the other request codes the
     * host activity uses.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x7f01;
    private Activity activity;
    private boolean onReceivedTitleChange;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setOnReceivedTitleChange(boolean onReceivedTitleChange) {
        this.onReceivedTitleChange = onReceivedTitleChange;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (onReceivedTitleChange && !TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A still-pending request is answered with null, as if cancelled, before the new one
        // replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            e.printStackTrace();
            filePathCallback = null;
            // Returning false tells the WebView that no chooser was shown, and the callback is not
            // kept.
            return false;
        }
        return true;
    }

    /**
     * Hands the picked files (or null when cancelled) to the page that asked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared so that a later result cannot reach the same callback twice.
        filePathCallback = null;
    }
}
