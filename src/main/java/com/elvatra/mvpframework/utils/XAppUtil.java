/*
 * Keeps a first-start flag per key in the x_app preference file.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XAppUtil {

    /** true only on the first call for this key (e.g. the package name); the start is then recorded */
    public static boolean isFirstStart(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("x_app", Context.MODE_PRIVATE);
        // A key never written reads as true, which marks the first call.
        boolean first = sp.getBoolean("first_" + key, true);
        // Written only while it is still true, so later calls return false without writing again.
        if (first) sp.edit().putBoolean("first_" + key, false).apply();
        return first;
    }
}
