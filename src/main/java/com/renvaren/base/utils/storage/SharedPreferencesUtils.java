/*
 * Hands out one wrapper per preferences name, cached in a static map, which stores strings,
 * booleans, longs and Base64-encoded byte arrays. Every write uses commit, which writes
 * synchronously and returns whether it succeeded.
 */
package com.renvaren.base.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvaren.base.utils.encryption.Base64;

import java.util.HashMap;

/**
 * 缓存管理
 */

public class SharedPreferencesUtils {

    private static final HashMap<String, SharedPreferencesUtils> hashMap = new HashMap<>();
    private SharedPreferences sharedPreferences;


    /**
     * @param name 缓存名称
     */
    public static synchronized SharedPreferencesUtils getSharedPreferencesUtils(Context context, String name) {
        // The factory is synchronized, so two threads asking for a new name get the same cached
        // wrapper; if construction fails it returns null and caches nothing.
        SharedPreferencesUtils sharedPreferencesUtils = hashMap.get(name);
        if (sharedPreferencesUtils == null) {
            try {
                sharedPreferencesUtils = new SharedPreferencesUtils(context, name);
                hashMap.put(name, sharedPreferencesUtils);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sharedPreferencesUtils;
    }


    /**
     * @throws Exception 缓存为空时抛出异常
     */
    private SharedPreferencesUtils(Context context, String name) throws Exception {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            throw new RuntimeException("create sharedPreferences is Null.");
        }
    }


    public boolean save(String key, String value) {
        // commit blocks until the write is done; a false return means the value was not saved.
        return sharedPreferences.edit().putString(key, value).commit();
    }

    public boolean save(String key, boolean value) {
        return sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean save(String key, long value) {
        return sharedPreferences.edit().putLong(key, value).commit();
    }

    public String readS(String key) {
        return sharedPreferences.getString(key, null);
    }

    public boolean readB(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public long readL(String key) {
        // A missing key gives -1, which cannot be told apart from a stored -1.
        return sharedPreferences.getLong(key, -1);
    }

    public boolean saveBytes(String key, byte[] b) {
        try {
            // Any encoding or write failure is caught and reported as false.
            return sharedPreferences.edit().putString(key, Base64.encode(b)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public byte[] readBytes(String key) {
        try {
            // Returns null both for a missing key and for a value that fails to decode.
            String s = sharedPreferences.getString(key, null);
            if (s != null)
                return Base64.decode(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
