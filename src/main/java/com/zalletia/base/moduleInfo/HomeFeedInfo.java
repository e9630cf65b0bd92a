/*
 * Describes one home feed entry as a type tag plus three optional payload beans, and exposes
 * itemType through MultiItemEntity. type and itemType are stored separately, and nothing here
 * derives one from the other, so itemType keeps its default of 0 until setItemType is called. The
 * class does not check that the filled payload matches type, so any of gift, dynamic and topic may
 * be null and readers should test the one they use.
 */
package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

/**
 * One entry of the home feed: a red packet, a post or a topic.
 */
public class HomeFeedInfo implements MultiItemEntity {
    /**
     * 0 red packet, 1 post, 2 topic.
     */
    private int type;
    /**
     * Set by the home page from type (and the gift style).
     */
    private int itemType;
    /**
     * Red packet payload; null unless set.
     */
    private GiftBean gift;
    /**
     * Post payload; null unless set.
     */
    private DynamicBean dynamic;
    /**
     * Topic payload; null unless set.
     */
    private TopicBean topic;

    /**
     * Returns the raw tag as stored; values outside those listed in the field comment are kept as
     * given.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Satisfies MultiItemEntity by returning the stored itemType, which is 0 until setItemType
     * runs; type is never consulted here.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The only way itemType changes, so call it once type and, for a red packet, the gift style
     * are known; otherwise the two values drift apart.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    /**
     * Red packet card data; style defaults to 0 when unset, which the field comment maps to the
     * small card.
     */
    public static class GiftBean {
        /**
         * id and createBy are kept as strings and are never parsed here.
         */
        private String id;
        private String createBy;
        private String nickname;
        private String headPic;
        /**
         * 0 small card, 1 big card.
         */
        private int style;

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

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    /**
     * Post data for the feed: author fields, a thumbnail, text, a category and three counters,
     * each counter 0 when unset.
     */
    public static class DynamicBean {
        private String id;
        private String createBy;
        private String nickname;
        private String headPic;
        private String thumb;
        private String intro;
        /**
         * 1 pictures.
         */
        private int category;
        private int giftCount;
        private int likeCount;
        /**
         * liked is an int rather than a boolean, and the class stores any value without checking
         * it; likeCount is not changed when liked changes.
         */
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

    /**
     * Topic data: an id, title and cover, plus a merchant id with a name and avatar, all strings
     * stored as given.
     */
    public static class TopicBean {
        private String id;
        private String title;
        private String coverPic;
        /**
         * Empty when no merchant sponsors the topic.
         */
        private String merchantId;
        private String nickname;
        private String headPic;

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

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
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
    }
}
