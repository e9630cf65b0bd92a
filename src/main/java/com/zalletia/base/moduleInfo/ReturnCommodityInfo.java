/*
 * Wraps a single commodity price kept as text, null until set and returned unchanged.
 */
package com.zalletia.base.moduleInfo;

public class ReturnCommodityInfo {

    private String commodityPriceStr;

    public String getCommodityPriceStr() {
        return commodityPriceStr;
    }

    public void setCommodityPriceStr(String commodityPriceStr) {
        this.commodityPriceStr = commodityPriceStr;
    }
}
