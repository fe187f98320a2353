/*
 * Copies the three keys of Alipay's result map into read-only fields; toString joins them into one
 * line for logging.
 */
package com.a261441919.gpn.common;

import java.util.Map;

/**
 * Alipay's answer from PayTask.payV2: resultStatus "9000" is paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // A missing key yields null, since Map.get returns null for an absent key.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
