/*
 * Holds one page of stores the user has collected: paging flags and a list of ListBean rows with
 * an id, a name, a picture and a commodity count. Unlike AllStoreInfo rows, these rows carry no
 * commodity list and no collected flag, so the two row types are not interchangeable.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of collected stores.
 */
public class CollectStoreInfo {
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until set; the getter returns the stored list itself.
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
        private String shopName;
        private String shopPic;
        /**
         * A plain number, 0 when never set; nothing here checks it against any list.
         */
        private int commodityCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getCommodityCount() {
            return commodityCount;
        }

        public void setCommodityCount(int commodityCount) {
            this.commodityCount = commodityCount;
        }
    }
}
