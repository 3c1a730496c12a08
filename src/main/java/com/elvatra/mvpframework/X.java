/*
 * A static service locator for the app. XApplication.onCreate passes the Application to init, and
 * each accessor then builds its helper on first use and caches it. init must run first, because
 * the lazy helpers are built from app. The lazy accessors are synchronized on X.class, so two
 * threads making a first call at the same time still get a single instance.
 */
package com.elvatra.mvpframework;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvatra.mvpframework.cloudFile.CloudFileManage;
import com.elvatra.mvpframework.cloudFile.LocalCloudFileManage;
import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.utils.Image.XImageUtils;
import com.elvatra.mvpframework.utils.camera.RxUtils;

/** Facade over the app-wide helpers; set up by XApplication. */
public class X {

    /**
     * Set only by init; stays null until XApplication.onCreate runs.
     */
    private static XApplication app;
    private static Prefer prefer;
    private static XImageUtils image;
    private static RxUtils rx;
    private static CloudFileManage cloudFile;

    /** a new application gets new helpers: the cached ones belong to the old one */
    static void init(XApplication application) {
        app = application;
        // Clearing these makes the next accessor call rebuild the helper around the new
        // application.
        prefer = null;
        image = null;
        rx = null;
        cloudFile = null;
    }

    public static Application app() {
        return app;
    }

    public static synchronized Prefer prefer() {
        // Uses its own preference file, x_prefer, which is separate from SPUtils' x_sp and
        // XAppUtil's x_app.
        if (prefer == null) prefer = new Prefer(app.getSharedPreferences("x_prefer", Context.MODE_PRIVATE));
        return prefer;
    }

    public static synchronized XImageUtils image() {
        if (image == null) image = new XImageUtils(app);
        return image;
    }

    /**
     * Not cached here; UserController keeps its own single instance.
     */
    public static UserController user() {
        return UserController.getInstance();
    }

    public static synchronized RxUtils rx() {
        if (rx == null) rx = new RxUtils();
        return rx;
    }

    public static synchronized CloudFileManage cloudFile() {
        if (cloudFile == null) cloudFile = new LocalCloudFileManage(app);
        return cloudFile;
    }

    public static Class<?> getLoginActivity() {
        // Null-safe, so it can be called before init and then returns null.
        return app == null ? null : app.getLoginActivity();
    }

    /**
     * Typed getters and setters over one SharedPreferences file; a missing key reads as "", false
     * or 0 unless the caller gives a default.
     */
    public static class Prefer {
        private final SharedPreferences sp;

        Prefer(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key) {
            return getString(key, "");
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        public void setString(String key, String value) {
            // apply updates the in-memory values at once, so the next get sees them, and writes to
            // disk in the background.
            sp.edit().putString(key, value).apply();
        }

        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean def) {
            return sp.getBoolean(key, def);
        }

        public void setBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public void setInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        public void setLong(String key, long value) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
