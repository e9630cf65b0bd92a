/*
 * Holds one page of recommended stores as paging flags plus store rows, and each store row carries
 * its own nested list of CommodityListBean entries. Values only pass through getters and setters;
 * nothing is derived, counted or checked here, so shopCollectCount and collected are whatever was
 * last set. A caller walks list, then each store's commodityList, and parses bottomPriceStr
 * itself.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of recommended stores.
 */
public class AllStoreInfo {
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until set. The getter returns this very list, not a copy.
     */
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

    public static class ListBean {
        private String id;
        private String brandId;
        private String shopName;
        private String shopPic;
        /**
         * An int, so an unset count reads 0 rather than null; toggling collected never changes it
         * here.
         */
        private int shopCollectCount;
        private boolean collected;
        /**
         * A nested list that is also null until set, so a caller must check both this and the
         * outer list before iterating.
         */
        private List<CommodityListBean> commodityList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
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

        public int getShopCollectCount() {
            return shopCollectCount;
        }

        public void setShopCollectCount(int shopCollectCount) {
            this.shopCollectCount = shopCollectCount;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public List<CommodityListBean> getCommodityList() {
            return commodityList;
        }

        public void setCommodityList(List<CommodityListBean> commodityList) {
            this.commodityList = commodityList;
        }

        /**
         * One commodity thumbnail shown inside a store row, with the price left as unparsed text.
         */
        public static class CommodityListBean {
            private String commodityId;
            private String commodityPic;
            /**
             * A plain number as text; the caller parses it as a double.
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
    }
}
