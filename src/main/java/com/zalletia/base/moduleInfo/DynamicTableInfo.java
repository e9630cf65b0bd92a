/*
 * Holds one page of the follow feed; each ListBean is a post of one of several kinds and reports
 * its kind to a multi-type adapter through getItemType. A ListBean carries every field any kind
 * might use, and nothing here checks which fields a given kind fills, so any field may be null or
 * 0 whatever the itemType. The nested beans mirror those of the list model but are separate types,
 * and some differ: the commodity bean adds a type marker, and the red-packet bean holds counts as
 * an int plus receiveCount and a receives list. Nested red-packet beans report their own row type
 * too, from their type field.
 */
package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the follow feed.
 */
public class DynamicTableInfo {
    /**
     * Both flags default to false and nothing keeps them consistent with each other.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until set; getList returns the stored reference, so edits to it change this page.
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

    /**
     * A single post of the feed; its row type is read straight from itemType, which defaults to 0
     * and so matches none of the kinds listed on that field until set.
     */
    public static class ListBean implements MultiItemEntity {
        /**
         * 1 text, 2 pictures or video, 3 red packet, 4 new commodities of a shop.
         */
        private int itemType;
        private String id;
        private String createBy;
        private String headPic;
        private String nickname;
        /**
         * Epoch milliseconds as text.
         */
        private String createTime;
        /**
         * topic and topicId are set independently, so either can be null while the other is
         * present.
         */
        private String topic;
        private String topicId;
        private String intro;
        private String thumb;
        /**
         * 1 pictures, 2 video.
         */
        private int category;
        /**
         * 0 not followed, 1 followed, 2 follows you, 3 mutual.
         */
        private int attentionRel;
        /**
         * An int rather than a boolean; this class names no meaning for its values.
         */
        private int liked;
        /**
         * Stored counts that no method derives from the attached lists, so likeCount, commentCount
         * and giftCount need not match any list size.
         */
        private int likeCount;
        private int commentCount;
        private int giftCount;
        /**
         * Null unless set, so getShop() must be null-checked before calling getShopName() or the
         * other getters.
         */
        private ShopBean shop;
        /**
         * Totals stored apart from the lists, so commodityCount need not equal
         * fwDynamicCommodities.size() and commodityBuyerCount need not equal
         * commodityBuyers.size().
         */
        private int commodityCount;
        private int commodityBuyerCount;
        /**
         * Each buyer carries only a head picture.
         */
        private List<CommodityBuyersBean> commodityBuyers;
        /**
         * Null when unset; each entry carries only a URL.
         */
        private List<FwDynamicAdjunctsBean> fwDynamicAdjuncts;
        private List<FwDynamicCommentsBean> fwDynamicComments;
        /**
         * Null when unset; may mix real commodities with the appended tile whose type is -1.
         */
        private List<FwDynamicCommoditiesBean> fwDynamicCommodities;
        /**
         * Null when unset; may mix real packets, type 0, with the appended footer, type 1.
         */
        private List<FwDynamicGiftMoneysBean> fwDynamicGiftMoneys;

        @Override
        public int getItemType() {
            // Example: a bean with itemType 3 answers 3, the red packet kind; the value is passed
            // on unchanged, so an unknown number reaches the adapter as it is.
            return itemType;
        }

        /**
         * Setting a value here also changes which row layout getItemType reports, since nothing
         * else decides it.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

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

        /**
         * Text, not a number; Long.parseLong on it throws NumberFormatException when it is null or
         * empty.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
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

        public int getAttentionRel() {
            return attentionRel;
        }

        public void setAttentionRel(int attentionRel) {
            this.attentionRel = attentionRel;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public int getCommodityCount() {
            return commodityCount;
        }

        public void setCommodityCount(int commodityCount) {
            this.commodityCount = commodityCount;
        }

        public int getCommodityBuyerCount() {
            return commodityBuyerCount;
        }

        public void setCommodityBuyerCount(int commodityBuyerCount) {
            this.commodityBuyerCount = commodityBuyerCount;
        }

        public List<CommodityBuyersBean> getCommodityBuyers() {
            return commodityBuyers;
        }

        public void setCommodityBuyers(List<CommodityBuyersBean> commodityBuyers) {
            this.commodityBuyers = commodityBuyers;
        }

        public List<FwDynamicAdjunctsBean> getFwDynamicAdjuncts() {
            return fwDynamicAdjuncts;
        }

        public void setFwDynamicAdjuncts(List<FwDynamicAdjunctsBean> fwDynamicAdjuncts) {
            this.fwDynamicAdjuncts = fwDynamicAdjuncts;
        }

        public List<FwDynamicCommentsBean> getFwDynamicComments() {
            return fwDynamicComments;
        }

        public void setFwDynamicComments(List<FwDynamicCommentsBean> fwDynamicComments) {
            this.fwDynamicComments = fwDynamicComments;
        }

        public List<FwDynamicCommoditiesBean> getFwDynamicCommodities() {
            return fwDynamicCommodities;
        }

        public void setFwDynamicCommodities(List<FwDynamicCommoditiesBean> fwDynamicCommodities) {
            this.fwDynamicCommodities = fwDynamicCommodities;
        }

        public List<FwDynamicGiftMoneysBean> getFwDynamicGiftMoneys() {
            return fwDynamicGiftMoneys;
        }

        public void setFwDynamicGiftMoneys(List<FwDynamicGiftMoneysBean> fwDynamicGiftMoneys) {
            this.fwDynamicGiftMoneys = fwDynamicGiftMoneys;
        }

        /**
         * Shop data of a post: only a name, a picture and an approval status.
         */
        public static class ShopBean {
            private String shopName;
            private String shopPic;
            /**
             * 2 certified.
             */
            private int approveStatus;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopPic() {
                return shopPic;
            }

            public void setShopPic(String shopPic) {
                this.shopPic = shopPic;
            }

            /**
             * Example: approveStatus 2 reads as certified, while 0, the value when unset, does
             * not.
             */
            public int getApproveStatus() {
                return approveStatus;
            }

            public void setApproveStatus(int approveStatus) {
                this.approveStatus = approveStatus;
            }
        }

        /**
         * Holds one buyer's head picture and nothing else.
         */
        public static class CommodityBuyersBean {
            private String headPic;

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }
        }

        /**
         * A separate type from DynamicListInfo.FwDynamicAdjunctsBean despite the same name and
         * field, so a list of one cannot be assigned where the other is expected.
         */
        public static class FwDynamicAdjunctsBean {
            private String adjunctUrl;

            public String getAdjunctUrl() {
                return adjunctUrl;
            }

            public void setAdjunctUrl(String adjunctUrl) {
                this.adjunctUrl = adjunctUrl;
            }
        }

        /**
         * Holds only the nicknames, replyId and text of a comment, the same fields as the list
         * model's bean of this name.
         */
        public static class FwDynamicCommentsBean {
            private String creatorNickname;
            private String replierNickname;
            private String replyId;
            private String replyContent;

            public String getCreatorNickname() {
                return creatorNickname;
            }

            public void setCreatorNickname(String creatorNickname) {
                this.creatorNickname = creatorNickname;
            }

            public String getReplierNickname() {
                return replierNickname;
            }

            public void setReplierNickname(String replierNickname) {
                this.replierNickname = replierNickname;
            }

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }
        }

        /**
         * Adds a type field to the fields of the list model's commodity bean.
         */
        public static class FwDynamicCommoditiesBean {
            private String id;
            private String title;
            private String coverPic;
            private String bottomPriceStr;
            /**
             * -1 marks the tile the adapters append.
             */
            private int type;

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

            public String getBottomPriceStr() {
                return bottomPriceStr;
            }

            public void setBottomPriceStr(String bottomPriceStr) {
                this.bottomPriceStr = bottomPriceStr;
            }

            /**
             * Example: an appended tile set with setType(-1) answers -1, while a commodity never
             * given a type answers 0, so a test for -1 counts it as a real commodity.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * A red packet or the appended footer; implements MultiItemEntity so it can sit in its own
         * multi-type list.
         */
        public static class FwDynamicGiftMoneysBean implements MultiItemEntity {
            private String id;
            private String headPic;
            private String nickname;
            /**
             * An int here, where the list model keeps counts as text, so values cannot be copied
             * across without conversion.
             */
            private int counts;
            /**
             * Stored apart from receives, so it need not equal receives.size().
             */
            private int receiveCount;
            /**
             * Null when unset; each entry carries only a head picture.
             */
            private List<ReceivesBean> receives;
            /**
             * 0 a red packet, 1 the count footer the screen appends.
             */
            private int type;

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

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public int getReceiveCount() {
                return receiveCount;
            }

            public void setReceiveCount(int receiveCount) {
                this.receiveCount = receiveCount;
            }

            public List<ReceivesBean> getReceives() {
                return receives;
            }

            public void setReceives(List<ReceivesBean> receives) {
                this.receives = receives;
            }

            public int getType() {
                return type;
            }

            /**
             * Changing type moves the entry between packet and footer rows, since getItemType
             * returns it directly.
             */
            public void setType(int type) {
                this.type = type;
            }

            /**
             * The row layout of the multi-type adapter is picked by type.
             */
            @Override
            public int getItemType() {
                // Reads this bean's own type rather than the post's itemType, so inside a post
                // with itemType 3 a packet row answers 0 and the footer 1.
                return type;
            }

            /**
             * One receiver, reduced to a head picture.
             */
            public static class ReceivesBean {
                private String headPic;

                public String getHeadPic() {
                    return headPic;
                }

                public void setHeadPic(String headPic) {
                    this.headPic = headPic;
                }
            }
        }
    }
}
