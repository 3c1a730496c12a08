/*
 * Runs a ShareSDK user-info request for a named platform and reports the outcome asynchronously.
 * On success, the account ShareSDK stored is posted on the default EventBus as a UserInfo; on
 * error or cancel a toast is shown on the UI thread. The listener is attached before showUser
 * starts the request, so every callback reaches it. An empty name, including the null from an
 * unknown SharePlatformTypeUtils code, returns at once.
 */
package com.renvaren.mob.utils.login;

import android.content.Context;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.mob.utils.pay.AppThreadUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import org.greenrobot.eventbus.EventBus;

/**
 * Third-party sign-in. The account of a finished sign-in is posted as a UserInfo event; the
 * screens that asked read it in their EventBus subscriber.
 */
public class ShareLoginUtils {
    /**
     * The old account is dropped first, so every call asks the platform again.
     */
    public static void login(Context context, String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.removeAccount(true);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                PlatformDb db = platform.getDb();
                // Values are read from the platform's PlatformDb, not from the res map. The event
                // is posted on whatever thread ShareSDK calls onComplete on.
                EventBus.getDefault().post(new UserInfo(db.getUserId(), db.getUserName(), db.getUserIcon()));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (t != null) t.printStackTrace();
                // Failure and cancel post no event, so screens waiting in their subscriber receive
                // nothing.
                toast("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast("取消授权");
            }
        });
        platform.showUser(null);
    }

    private static void toast(final String msg) {
        // The ShareSDK callbacks may run off the main thread, and the toast must be shown from the
        // UI thread, so this posts it there.
        AppThreadUtils.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XToastUtil.showToast(msg);
            }
        });
    }
}
