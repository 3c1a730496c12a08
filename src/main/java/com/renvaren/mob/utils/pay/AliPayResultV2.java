/*
 * Copies the status and result entries from the map form of a pay result. A null map or a missing
 * key leaves that field null.
 */
package com.renvaren.mob.utils.pay;

import java.util.Map;

/**
 * Result map of PayTask.payV2 (keys "resultStatus", "result", "memo").
 */
class AliPayResultV2 {
    private String resultStatus;
    private String result;

    AliPayResultV2(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }
}
