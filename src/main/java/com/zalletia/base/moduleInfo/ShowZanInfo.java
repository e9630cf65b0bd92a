/*
 * One page of entries, each an id, an int like count and a thumb, with first-page and last-page
 * flags set by callers. The list is null until set, so a holder with no list differs from one
 * holding an empty list.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class ShowZanInfo {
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
        /**
         * likeCount reads 0 until set and is neither bounded nor changed by this class.
         */
        private int likeCount;
        private String thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
