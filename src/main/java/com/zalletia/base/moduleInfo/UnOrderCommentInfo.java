/*
 * Holds one page of items with page flags and a total count; each item is a nested Serializable
 * record of commodity fields. Getters and setters only store values, and total is independent of
 * the list's size.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The page itself is not Serializable even though its ListBean is, so single items can go through
 * Java serialization but the page cannot.
 */
public class UnOrderCommentInfo {
    private List<ListBean> list;
    /**
     * The field keeps the is prefix, so its accessors read isIsFirstPage and setIsFirstPage.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Not derived from list, so it need not equal list.size().
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String commodityId;
        private String commodityPic;
        private String commodityName;
        /**
         * Price as ready text; nothing here parses it into a number.
         */
        private String commodityPriceStr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityPriceStr() {
            return commodityPriceStr;
        }

        public void setCommodityPriceStr(String commodityPriceStr) {
            this.commodityPriceStr = commodityPriceStr;
        }
    }
}
