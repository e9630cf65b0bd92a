/*
 * Holds one page of topic entries with first-page and last-page flags, each entry carrying an id,
 * a thumbnail, intro text, the creator's name and icon, a like count and a liked marker. Paging
 * state lives only in the two flags, with no page number or total.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class MaxHotTopicInfo {

    private boolean isFirstPage;
    /**
     * False when unset, so a page built without setIsLastPage reads as not being the last one.
     */
    private boolean isLastPage;
    /**
     * Null until set; returned without copying.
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
        private String intro;
        private String creator;
        private String creatorIcon;
        private int likeCount;
        /**
         * Held as an int rather than a boolean and not checked; likeCount is not adjusted when it
         * changes.
         */
        private int liked;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getCreatorIcon() {
            return creatorIcon;
        }

        public void setCreatorIcon(String creatorIcon) {
            this.creatorIcon = creatorIcon;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }
    }
}
