/*
 * Describes one shop with an id, a name and a picture, plus a list of CommodityListBean entries
 * that each hold only a cover picture. Values pass through the getters and setters unchanged.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class RecommendStoreInfo {

    private String shopId;
    private String shopName;
    private String shopPic;
    /**
     * Null until set, and setCommodityList stores the given list itself rather than a copy.
     */
    private List<CommodityListBean> commodityList;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * Holds only coverPic, so an entry carries no id or price of its own.
     */
    public static class CommodityListBean {

        private String coverPic;

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }
    }
}
