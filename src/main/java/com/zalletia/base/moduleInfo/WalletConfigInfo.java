/*
 * Holds a wallet configuration snapshot: amounts kept as raw strings, each paired with a display
 * string ending in Str, a set of yes/no flags, and a nested bean of cash-out rules. All state
 * lives in plain fields behind getters and setters with no checks or derived values. Each
 * amount/text pair is therefore only as consistent as whatever filled it. Booleans default to
 * false and objects to null until set.
 */
package com.zalletia.base.moduleInfo;

public class WalletConfigInfo {

    /**
     * Flags are read with isX accessors; because primitives cannot be null, a false may be a real
     * false or a value that was never set.
     */
    private boolean couponRecharge;
    private String id;
    private String userId;
    /**
     * Money values are strings, so comparing them or doing arithmetic needs parsing by the caller.
     * The matching Str field holds separate display text; the CashOutDtoBean sample shows this,
     * with 50 beside ¥50.
     */
    private String balance;
    private String balanceStr;
    private String clearingPrice;
    private String clearingPriceStr;
    private String yetExtractPrice;
    private String yetExtractPriceStr;
    private String gmTicket;
    private String gmTicketStr;
    private String yetExtractGm;
    private String yetExtractGmStr;
    private String sentGm;
    private String sentGmStr;
    private String earnAward;
    private String earnAwardStr;
    /**
     * These flags are independent fields; nothing here ties them to the amounts above.
     */
    private boolean paymentCoded;
    private boolean extractAccounted;
    private boolean saleOut;
    private boolean ticketed;
    private boolean cashOutTimesOut;
    private boolean minCashAmounted;
    /**
     * Starts null, so reading the cash-out limits needs a null check first.
     */
    private CashOutDtoBean cashOutDto;


    public boolean isCouponRecharge() {
        return couponRecharge;
    }

    public void setCouponRecharge(boolean couponRecharge) {
        this.couponRecharge = couponRecharge;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Stores the text without parsing it, so a malformed amount is only noticed by whoever parses
     * it later.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    /**
     * Updates only the display text; balance keeps its old value, and the same holds for every
     * other amount/Str pair.
     */
    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    public String getClearingPrice() {
        return clearingPrice;
    }

    public void setClearingPrice(String clearingPrice) {
        this.clearingPrice = clearingPrice;
    }

    public String getClearingPriceStr() {
        return clearingPriceStr;
    }

    public void setClearingPriceStr(String clearingPriceStr) {
        this.clearingPriceStr = clearingPriceStr;
    }

    public String getYetExtractPrice() {
        return yetExtractPrice;
    }

    public void setYetExtractPrice(String yetExtractPrice) {
        this.yetExtractPrice = yetExtractPrice;
    }

    public String getYetExtractPriceStr() {
        return yetExtractPriceStr;
    }

    public void setYetExtractPriceStr(String yetExtractPriceStr) {
        this.yetExtractPriceStr = yetExtractPriceStr;
    }

    public String getGmTicket() {
        return gmTicket;
    }

    public void setGmTicket(String gmTicket) {
        this.gmTicket = gmTicket;
    }

    public String getGmTicketStr() {
        return gmTicketStr;
    }

    public void setGmTicketStr(String gmTicketStr) {
        this.gmTicketStr = gmTicketStr;
    }

    public String getYetExtractGm() {
        return yetExtractGm;
    }

    public void setYetExtractGm(String yetExtractGm) {
        this.yetExtractGm = yetExtractGm;
    }

    public String getYetExtractGmStr() {
        return yetExtractGmStr;
    }

    public void setYetExtractGmStr(String yetExtractGmStr) {
        this.yetExtractGmStr = yetExtractGmStr;
    }

    public String getSentGm() {
        return sentGm;
    }

    public void setSentGm(String sentGm) {
        this.sentGm = sentGm;
    }

    public String getSentGmStr() {
        return sentGmStr;
    }

    public void setSentGmStr(String sentGmStr) {
        this.sentGmStr = sentGmStr;
    }

    public String getEarnAward() {
        return earnAward;
    }

    public void setEarnAward(String earnAward) {
        this.earnAward = earnAward;
    }

    public String getEarnAwardStr() {
        return earnAwardStr;
    }

    public void setEarnAwardStr(String earnAwardStr) {
        this.earnAwardStr = earnAwardStr;
    }

    public boolean isPaymentCoded() {
        return paymentCoded;
    }

    public void setPaymentCoded(boolean paymentCoded) {
        this.paymentCoded = paymentCoded;
    }

    public boolean isExtractAccounted() {
        return extractAccounted;
    }

    public void setExtractAccounted(boolean extractAccounted) {
        this.extractAccounted = extractAccounted;
    }

    public boolean isSaleOut() {
        return saleOut;
    }

    public void setSaleOut(boolean saleOut) {
        this.saleOut = saleOut;
    }

    public boolean isTicketed() {
        return ticketed;
    }

    public void setTicketed(boolean ticketed) {
        this.ticketed = ticketed;
    }

    public boolean isCashOutTimesOut() {
        return cashOutTimesOut;
    }

    public void setCashOutTimesOut(boolean cashOutTimesOut) {
        this.cashOutTimesOut = cashOutTimesOut;
    }

    public boolean isMinCashAmounted() {
        return minCashAmounted;
    }

    public void setMinCashAmounted(boolean minCashAmounted) {
        this.minCashAmounted = minCashAmounted;
    }

    /**
     * Returns the stored bean itself, not a copy, so edits made to it change this object.
     */
    public CashOutDtoBean getCashOutDto() {
        return cashOutDto;
    }

    public void setCashOutDto(CashOutDtoBean cashOutDto) {
        this.cashOutDto = cashOutDto;
    }

    /**
     * Cash-out rules: the minimum and exam amounts appear both as int and as formatted text; the
     * cycle is free text and limitTimes is a count.
     */
    public static class CashOutDtoBean {
        /**
         * minCashAmountStr : ¥50
         * examAmountStr : ¥50
         * minCashAmount : 50
         * examAmount : 20
         * cashCycle : 每周二、周三
         * limitTimes : 1
         */

        private String minCashAmountStr;
        private String examAmountStr;
        /**
         * Int fields default to 0 when unset, which cannot be told apart from a real zero.
         */
        private int minCashAmount;
        /**
         * In the sample, examAmount is 20 while examAmountStr reads ¥50, so this class does not
         * keep the int and text forms in step; read each on its own.
         */
        private int examAmount;
        private String cashCycle;
        /**
         * Stored as given; no range is enforced, so negative values are accepted.
         */
        private int limitTimes;

        public String getMinCashAmountStr() {
            return minCashAmountStr;
        }

        public void setMinCashAmountStr(String minCashAmountStr) {
            this.minCashAmountStr = minCashAmountStr;
        }

        public String getExamAmountStr() {
            return examAmountStr;
        }

        public void setExamAmountStr(String examAmountStr) {
            this.examAmountStr = examAmountStr;
        }

        public int getMinCashAmount() {
            return minCashAmount;
        }

        public void setMinCashAmount(int minCashAmount) {
            this.minCashAmount = minCashAmount;
        }

        public int getExamAmount() {
            return examAmount;
        }

        public void setExamAmount(int examAmount) {
            this.examAmount = examAmount;
        }

        public String getCashCycle() {
            return cashCycle;
        }

        public void setCashCycle(String cashCycle) {
            this.cashCycle = cashCycle;
        }

        public int getLimitTimes() {
            return limitTimes;
        }

        public void setLimitTimes(int limitTimes) {
            this.limitTimes = limitTimes;
        }
    }
}
