/*
 * One page of store entries plus first-page and last-page flags. Each entry has an id, cover
 * picture, title, int sale count and preformatted bottom price. Its entry has the same fields as
 * ShowCommodityInfo's but is a separate class, so a list of one cannot be assigned to the other.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class StoreTableInfo {
    private List<ListBean> list;
    private boolean isFirstPage;
    private boolean isLastPage;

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

    public static class ListBean {
        private String id;
        private String coverPic;
        private String title;
        private int saleAmount;
        private String bottomPriceStr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(int saleAmount) {
            this.saleAmount = saleAmount;
        }

        /**
         * bottomPriceStr is held as text, so ordering by it compares characters rather than
         * amounts. For example, "10.00" sorts before "9.00".
         */
        public String getBottomPriceStr() {
            return bottomPriceStr;
        }

        public void setBottomPriceStr(String bottomPriceStr) {
            this.bottomPriceStr = bottomPriceStr;
        }
    }
}
