/*
 * Carries the result of a payment status check as one text field that callers compare with "0" or
 * "1".
 */
package com.zalletia.base.moduleInfo;

public class CheckAliPayResultInfo {
    /**
     * "0" or "1" as text.
     */
    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
