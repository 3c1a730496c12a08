package com.elvatra.mvpframework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elvatra.mvpframework.X;

public class XToastUtil {

    /**
     * Shows a short toast from any thread; a call off the main thread is re-posted to the main
     * looper, and the method returns before the toast appears.
     */
    public static void showToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        // Uses the application context from X, so it needs X to be initialised but no activity.
        Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Errors are shown the same way as plain toasts.
     */
    public static void showError(String msg) {
        showToast(msg);
    }
}
