/*
 * Holds one page of results: two page-boundary flags and a list of items, each with an id, a
 * thumbnail string, a like count and a selection flag. Every member is a plain field with a getter
 * and setter, and nothing is derived or checked. A fresh instance therefore reads false, false and
 * a null list.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class MineZanInfo {

    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Stored and returned as the same reference, so edits made through getList() change this
     * object's list. It is null until set.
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
        private String thumb;
        private int likeCount;
        /**
         * A mutable flag that is independent of the other fields and defaults to false.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
