/*
 * Holds four unread counts, one per message kind, as plain ints that default to 0 and are never
 * summed or checked here.
 */
package com.zalletia.base.moduleInfo;

public class MessageIndexInfo {

    /**
     * A missing count reads as 0, the same as a real zero, so the two cannot be told apart.
     */
    private int sysCount;
    private int interactiveCount;
    private int tradeCount;
    private int giftCount;

    public int getSysCount() {
        return sysCount;
    }

    public void setSysCount(int sysCount) {
        this.sysCount = sysCount;
    }

    public int getInteractiveCount() {
        return interactiveCount;
    }

    public void setInteractiveCount(int interactiveCount) {
        this.interactiveCount = interactiveCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
