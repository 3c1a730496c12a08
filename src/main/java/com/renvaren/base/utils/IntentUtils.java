/*
 * Opens a URL in a browser through an ACTION_VIEW intent limited to browsable activities.
 */
package com.renvaren.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvatra.mvpframework.utils.XToastUtil;

public class IntentUtils {
    /**
     * Hands the link to a browser, which does the download.
     */
    public static void downloadByBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            // With no app to handle the intent, startActivity throws ActivityNotFoundException,
            // which ends in a toast instead of a crash.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            XToastUtil.showToast("没有可用的浏览器");
        }
    }
}
