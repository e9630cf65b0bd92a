/*
 * Holds one page of comments on a commodity, with total stored separately from the rows. Each
 * ListBean row is a post-like comment holding author fields, text, counters, the ordered SKU in
 * OrderCommodityBean and a list of FwDynamicAdjunctsBean attachments. Callers choose how to show a
 * row from category, where 2 means video, and from each attachment's adjunctType. They also parse
 * createTime themselves. No method derives one field from another, so counts and flags stay
 * exactly as set.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of a commodity's comments.
 */
public class CommodityCommentInfo {
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Independent of list: a page of 10 rows may carry a total of 57. Use list.size() for the rows
     * actually at hand.
     */
    private int total;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String headPic;
        private String nickname;
        /**
         * Epoch milliseconds as text.
         */
        private String createTime;
        private String intro;
        private String topic;
        /**
         * Kept apart from fwDynamicAdjuncts; nothing links the thumbnail to any attachment.
         */
        private String thumb;
        /**
         * 2 is a video.
         */
        private int category;
        /**
         * This and the next two counters are ints that read 0 when never set, and no method
         * changes them when liked changes.
         */
        private int commentCount;
        private int likeCount;
        /**
         * An int, not a boolean, with no range check.
         */
        private int liked;
        /**
         * Null when never set, so a caller reading commoditySku must check this object first.
         */
        private OrderCommodityBean orderCommodity;
        /**
         * Null until set. Each entry is one attachment, and adjunctType tells a picture (0) apart
         * from the other kinds.
         */
        private List<FwDynamicAdjunctsBean> fwDynamicAdjuncts;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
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

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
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

        public OrderCommodityBean getOrderCommodity() {
            return orderCommodity;
        }

        public void setOrderCommodity(OrderCommodityBean orderCommodity) {
            this.orderCommodity = orderCommodity;
        }

        public List<FwDynamicAdjunctsBean> getFwDynamicAdjuncts() {
            return fwDynamicAdjuncts;
        }

        public void setFwDynamicAdjuncts(List<FwDynamicAdjunctsBean> fwDynamicAdjuncts) {
            this.fwDynamicAdjuncts = fwDynamicAdjuncts;
        }

        public static class OrderCommodityBean {
            private String commoditySku;

            public String getCommoditySku() {
                return commoditySku;
            }

            public void setCommoditySku(String commoditySku) {
                this.commoditySku = commoditySku;
            }
        }

        public static class FwDynamicAdjunctsBean {
            /**
             * 0 a picture.
             */
            private int adjunctType;
            private String adjunctUrl;
            /**
             * Held apart from adjunctUrl; adjunctType decides which of the two a caller reads.
             */
            private String videoUrl;

            public int getAdjunctType() {
                return adjunctType;
            }

            public void setAdjunctType(int adjunctType) {
                this.adjunctType = adjunctType;
            }

            public String getAdjunctUrl() {
                return adjunctUrl;
            }

            public void setAdjunctUrl(String adjunctUrl) {
                this.adjunctUrl = adjunctUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }
    }
}
