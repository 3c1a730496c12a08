/*
 * Stores objects as JSON strings in the x_sp preference file, using the shared Jackson mapper in
 * both directions. save and read must use the same key and a compatible class.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrovan.foresighttower.utils.XJsonUtils;
import com.elvatra.mvpframework.X;

/** Objects kept as JSON in SharedPreferences. */
public class SPUtils {

    private static SharedPreferences sp() {
        // Looks the file up through X.app() on every call, so X must already be initialised.
        return X.app().getSharedPreferences("x_sp", Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        try {
            // A null value is stored as an empty string, which read treats as nothing stored.
            sp().edit().putString(key, value == null ? "" : XJsonUtils.getObjectMapper().writeValueAsString(value)).apply();
        } catch (Exception e) {
            // On a serialization failure the error is logged and the previously stored value
            // stays.
            LogUtil.e("SPUtils.save " + key, e);
        }
    }

    /** null when nothing (or nothing readable) is stored under key */
    public static <T> T read(String key, Class<T> cls) {
        String json = sp().getString(key, "");
        if (cls == null || TextUtils.isEmpty(json)) return null;
        try {
            return XJsonUtils.getObjectMapper().readValue(json, cls);
        } catch (Exception e) {
            // JSON that no longer fits the class also returns null rather than throwing.
            return null;
        }
    }
}
