/*
 * Plain holder: the commodity id, its picture reference and a ready-made price string, each null
 * until set.
 */
package com.zalletia.base.moduleInfo;

/**
 * One recommended commodity of the home header.
 */
public class HomeRecommendInfo {
    private String commodityId;
    private String commodityPic;
    /**
     * The price arrives as text and is returned unchanged; nothing here parses or formats it.
     */
    private String bottomPriceStr;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityPic() {
        return commodityPic;
    }

    public void setCommodityPic(String commodityPic) {
        this.commodityPic = commodityPic;
    }

    public String getBottomPriceStr() {
        return bottomPriceStr;
    }

    public void setBottomPriceStr(String bottomPriceStr) {
        this.bottomPriceStr = bottomPriceStr;
    }
}
