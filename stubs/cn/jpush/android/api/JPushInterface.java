// Stand-in for JPush 3.x (not served): no push service; keeps the alias and the stopped state for the app and tests.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;
    private static boolean stopped;

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Reports success (code 0) to the callback, if one is given. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        // The callback runs at once on the calling thread, while JPush answers later, after its
        // server has replied.
        if (callback != null) callback.gotResult(0, alias, null);
    }

    public static String getAlias() {
        return alias;
    }
}
