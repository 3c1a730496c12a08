/*
 * Runs work on the Android main thread. A lazily created singleton holds a Handler bound to the
 * main looper. runOnUiThread either runs the task at once, or posts it to that handler, with a
 * delay when one is given.
 */
package com.renvaren.mob.utils.pay;

import android.os.Handler;
import android.os.Looper;

public class AppThreadUtils {

    private static AppThreadUtils ourInstance;

    /**
     * The first null check takes no lock; createInstance checks again under the class lock before
     * it creates the instance.
     */
    public static AppThreadUtils getInstance() {
        if (ourInstance == null) {
            ourInstance = createInstance();
        }
        return ourInstance;
    }

    private static synchronized AppThreadUtils createInstance() {
        if (ourInstance == null) {
            ourInstance = new AppThreadUtils();
        }
        return ourInstance;
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    protected AppThreadUtils() {
        // Exists only to defeat instantiation.
    }


    public void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    public void runOnUiThread(Runnable runnable,long delayMillis) {
            // A task runs inline before this method returns only when the delay is zero or
            // negative and the caller is already on the main thread; a positive delay, or a call
            // from any other thread, goes through the handler.
            if (delayMillis <=0 && isUiThread()) {
                runnable.run();
            } else {
                handler.postDelayed(runnable,delayMillis);
            }
    }

    private static boolean isUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


}
