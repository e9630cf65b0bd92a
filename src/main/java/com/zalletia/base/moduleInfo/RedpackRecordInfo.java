/*
 * Summarises activity as counts paired with display strings: an extracted count and text, a sent
 * count and text, and earnAwardStr text.
 */
package com.zalletia.base.moduleInfo;

public class RedpackRecordInfo {

    /**
     * Each count sits beside a separate String, and setting one never updates the other, so both
     * must be set to keep them consistent.
     */
    private int yetExtractGmCount;
    private String yetExtractGmStr;
    private int sentGmCount;
    private String sentGmStr;
    private String earnAwardStr;

    public int getYetExtractGmCount() {
        return yetExtractGmCount;
    }

    public void setYetExtractGmCount(int yetExtractGmCount) {
        this.yetExtractGmCount = yetExtractGmCount;
    }

    public String getYetExtractGmStr() {
        return yetExtractGmStr;
    }

    public void setYetExtractGmStr(String yetExtractGmStr) {
        this.yetExtractGmStr = yetExtractGmStr;
    }

    public int getSentGmCount() {
        return sentGmCount;
    }

    public void setSentGmCount(int sentGmCount) {
        this.sentGmCount = sentGmCount;
    }

    public String getSentGmStr() {
        return sentGmStr;
    }

    public void setSentGmStr(String sentGmStr) {
        this.sentGmStr = sentGmStr;
    }

    public String getEarnAwardStr() {
        return earnAwardStr;
    }

    public void setEarnAwardStr(String earnAwardStr) {
        this.earnAwardStr = earnAwardStr;
    }
}
