/*
 * Holds one page of search results: flags placing the page within the results and a list of slim
 * post entries. Nothing is computed; both flags default to false and the list to null until set.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of posts found by a search.
 */
public class DynamicResultInfo {
    /**
     * Nothing ties the two flags together, so one page can report both as true.
     */
    private boolean firstPage;
    private boolean lastPage;
    /**
     * getList returns this same reference, not a copy.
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

    /**
     * A post cut down to author, text, thumbnail and counters; unlike the other post beans it has
     * giftCount but no time, topic or attached lists.
     */
    public static class ListBean {
        private String id;
        private String createBy;
        private String headPic;
        private String nickname;
        private String intro;
        private String thumb;
        /**
         * Held as a bare int; its values are not named in this class.
         */
        private int category;
        /**
         * giftCount, likeCount and liked default to 0 when the result leaves them unset.
         */
        private int giftCount;
        private int likeCount;
        private int liked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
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
