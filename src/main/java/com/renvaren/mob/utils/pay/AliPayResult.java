/*
 * Splits the raw pay text on ';' and keeps the braced values of resultStatus and result. memo and
 * any other part are ignored, and an empty or null input leaves both fields null.
 */
package com.renvaren.mob.utils.pay;

import android.text.TextUtils;

/**
 * Result text of PayTask.pay, in the form "resultStatus={9000};memo={...};result={...}".
 */
class AliPayResult {
    private String resultStatus;
    private String result;

    AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result". In the other
            // order, the status would be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    /** "key={v}" gives v */
    private static String value(String part, String key) {
        String v = part.substring(key.length()).trim();
        if (v.startsWith("=")) v = v.substring(1);
        // Braces are removed only when the value both starts and ends with one; otherwise the text
        // after '=' is kept as it is.
        if (v.startsWith("{") && v.endsWith("}")) v = v.substring(1, v.length() - 1);
        return v;
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }
}
