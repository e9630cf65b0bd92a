/*
 * Holds one page of topic entries with flags marking the first and last page; every member only
 * stores and returns its value.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class TopicResultInfo {
    /**
     * Null until set, so to a caller an unset list and an empty page are different values.
     */
    private List<ListBean> list;
    /**
     * Named firstPage, unlike the isFirstPage fields of the wallet and withdraw pages, so a
     * name-based mapper reads a different key for it.
     */
    private boolean firstPage;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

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

    public static class ListBean {
        private String id;
        private String title;
        /**
         * Kept as a String, so any numeric use needs parsing by the caller.
         */
        private String dynamicCount;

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

        public String getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }
    }
}
