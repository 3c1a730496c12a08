/*
 * Screen helpers that read sizes in pixels from the context's resources or window manager and
 * convert density-independent pixels to pixels.
 */
package com.renvaren.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class YScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the system names no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float dip2px(Context context, float dp) {
        // Multiplies by the density without rounding, e.g. 16 dp at density 3.0 gives 48.0 and 10
        // dp at 1.5 gives 15.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Metrics of the display the window shows on; the resource metrics when there is no window
     * manager.
     */
    public static DisplayMetrics getShowDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place with the default display's metrics.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
