/*
 * Holds one payment-options record, an int payWay plus four display strings, through plain getters
 * and setters with no checks, so any int or null string is stored as given and read back
 * unchanged.
 */
package com.zalletia.base.moduleInfo;

public class PayRedpackConfigInfo {

    /**
     * Defaults to 0 until setPayWay runs, and the class places no range on it.
     */
    private int payWay;
    private String payByOPSStr;
    private String payByTicketStr;
    private String payByWalletStr;
    private String walletBalanceStr;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPayByOPSStr() {
        return payByOPSStr;
    }

    public void setPayByOPSStr(String payByOPSStr) {
        this.payByOPSStr = payByOPSStr;
    }

    public String getPayByTicketStr() {
        return payByTicketStr;
    }

    public void setPayByTicketStr(String payByTicketStr) {
        this.payByTicketStr = payByTicketStr;
    }

    public String getPayByWalletStr() {
        return payByWalletStr;
    }

    public void setPayByWalletStr(String payByWalletStr) {
        this.payByWalletStr = payByWalletStr;
    }

    public String getWalletBalanceStr() {
        return walletBalanceStr;
    }

    public void setWalletBalanceStr(String walletBalanceStr) {
        this.walletBalanceStr = walletBalanceStr;
    }
}
