package com.zalletia.base.moduleInfo;

import java.util.Map;

/**
 * The map returned by the Alipay SDK's PayTask.payV2, read by its keys "resultStatus" ("9000" when
 * paid), "result" and "memo". A missing key reads as null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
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
}
