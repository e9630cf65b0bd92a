/*
 * Holds one page of the user's own posts to pick from. It has paging flags and rows with an id, a
 * thumbnail, text, the author's name and picture, a like count and a category. Values pass
 * straight through getters and setters; nothing is checked or derived.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of the user's own content to pick from.
 */
public class ContentInfo {
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until set; returned as the same list object rather than a copy.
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
        private String nickname;
        private String headPic;
        /**
         * Reads 0 when never set.
         */
        private int likeCount;
        /**
         * A plain int with no range check; reads 0 when never set.
         */
        private int category;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }
}
