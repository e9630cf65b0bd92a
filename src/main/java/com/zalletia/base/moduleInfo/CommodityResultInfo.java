/*
 * Holds one page of search results: paging flags and commodity rows with a title, a cover, a sales
 * count and price text. Its flags are named firstPage and lastPage, with getters isFirstPage and
 * isLastPage. The other page classes use isFirstPage fields with isIsFirstPage getters, so code
 * that moves between them must call different getter names.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of commodities found by a search.
 */
public class CommodityResultInfo {
    private boolean firstPage;
    private boolean lastPage;
    /**
     * Null until set; returned as the same list object.
     */
    private List<ListBean> list;

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String coverPic;
        /**
         * An int that reads 0 when never set.
         */
        private int saleAmount;
        /**
         * The price as text; parse it before comparing or sorting, since string order puts "10"
         * before "9".
         */
        private String bottomPriceStr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public int getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(int saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getBottomPriceStr() {
            return bottomPriceStr;
        }

        public void setBottomPriceStr(String bottomPriceStr) {
            this.bottomPriceStr = bottomPriceStr;
        }
    }
}
