/*
 * Holds one payment token string, null until set, with no checks or changes applied.
 */
package com.zalletia.base.moduleInfo;

public class PayMoneyTokenInfo {

    private String paymentToken;

    public String getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }
}
