/*
 * Holds an incoming figure and an outgoing figure, both as preformatted strings that are stored
 * and returned without parsing.
 */
package com.zalletia.base.moduleInfo;

public class IncomeRecordInfo {

    private String inPriceStr;
    private String outPriceStr;

    public String getInPriceStr() {
        return inPriceStr;
    }

    public void setInPriceStr(String inPriceStr) {
        this.inPriceStr = inPriceStr;
    }

    public String getOutPriceStr() {
        return outPriceStr;
    }

    public void setOutPriceStr(String outPriceStr) {
        this.outPriceStr = outPriceStr;
    }
}
