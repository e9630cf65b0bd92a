/*
 * Models one page of the refund list as first and last page flags and a list of ListBean rows.
 * Each row holds a subset of the detail fields: id, status name, commodity name, picture, SKU,
 * quantity, three price strings, and a nested ShopBean holding only a shop name. Unlike
 * RefundDetailsInfo, none of these classes implements Serializable.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class RefundListInfo {

    private boolean isFirstPage;
    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Rows are independent of the page flags, so a null or empty list can come with any flag
     * values.
     */
    public static class ListBean {

        private String id;
        private String statusName;
        private String commodityName;
        private String commodityPic;
        private String commoditySku;
        private int commodityNumber;
        /**
         * Unit, refund and total prices are three separate strings, and nothing checks that a
         * total of "30.00" matches "10.00" times a commodityNumber of 3.
         */
        private String commodityPriceStr;
        private String refundPriceStr;
        private String totalPriceStr;
        /**
         * Null until set, so on a row without a shop getShop().getShopName() throws
         * NullPointerException.
         */
        private ShopBean shop;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityPic() {
            return commodityPic;
        }

        public void setCommodityPic(String commodityPic) {
            this.commodityPic = commodityPic;
        }

        public String getCommoditySku() {
            return commoditySku;
        }

        public void setCommoditySku(String commoditySku) {
            this.commoditySku = commoditySku;
        }

        public int getCommodityNumber() {
            return commodityNumber;
        }

        public void setCommodityNumber(int commodityNumber) {
            this.commodityNumber = commodityNumber;
        }

        public String getCommodityPriceStr() {
            return commodityPriceStr;
        }

        public void setCommodityPriceStr(String commodityPriceStr) {
            this.commodityPriceStr = commodityPriceStr;
        }

        public String getRefundPriceStr() {
            return refundPriceStr;
        }

        public void setRefundPriceStr(String refundPriceStr) {
            this.refundPriceStr = refundPriceStr;
        }

        public String getTotalPriceStr() {
            return totalPriceStr;
        }

        public void setTotalPriceStr(String totalPriceStr) {
            this.totalPriceStr = totalPriceStr;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        /**
         * Holds just the shop name. It is a different type from RefundDetailsInfo.ShopBean, which
         * holds only a phone, so the two cannot be used in place of each other.
         */
        public static class ShopBean {

            private String shopName;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }
    }
}
