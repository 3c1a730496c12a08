/*
 * Writes debug and error logs under one shared tag; String.valueOf makes a null message log as the
 * text null.
 */
package com.elvatra.mvpframework.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "XLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
