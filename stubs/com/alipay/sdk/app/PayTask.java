// Stand-in for the Alipay client's PayTask (com.alipay.sdk:alipaysdk-android): the served SDK dials Alipay's own
// hosts (mobilegw.alipay.com, loggw-exsdk.alipay.com), which no run or test may reach. A billing stand-in that never
// pays: every order ends as Alipay's "6002" (network error), as where Alipay can't be reached.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.12";
    }

    public synchronized String pay(String orderInfo, boolean showLoading) {
        // Both arguments are ignored, whereas Alipay's pay blocks on the network and may show its
        // own payment screen.
        return "resultStatus={6002};memo={网络连接出错};result={}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("memo", "网络连接出错");
        result.put("result", "");
        return result;
    }
}
