/*
 * Carries the amount to pay and the seconds left to pay; a caller counting down parses
 * remainTimes, so "90" becomes 90 seconds.
 */
package com.zalletia.base.moduleInfo;

public class ConfirmPayInfo {
    private String payByOPSStr;
    /**
     * Seconds left to pay, as text.
     */
    private String remainTimes;

    public String getPayByOPSStr() {
        return payByOPSStr;
    }

    public void setPayByOPSStr(String payByOPSStr) {
        this.payByOPSStr = payByOPSStr;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }
}
