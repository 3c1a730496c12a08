// Stand-in for the UnionPay client SDK (vendor jar, not served): a billing stand-in that never pays. It answers the
// caller's onActivityResult with "pay_result" = "cancel"; only a test's own setTestPayResult call can change that.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static String testPayResult;

    /** Test hook: the result ("success", "fail", "cancel") later payments report; null restores "cancel". */
    public static void setTestPayResult(String payResult) {
        testPayResult = payResult;
    }

    public static int startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        final String result = testPayResult != null ? testPayResult : "cancel";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    // The activity's onActivityResult is called directly by reflection on a later
                    // main-loop turn, with request code 10, and no payment screen is ever started.
                    onResult.invoke(activity, REQUEST_CODE, "success".equals(result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                            new Intent().putExtra("pay_result", result));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }
}
