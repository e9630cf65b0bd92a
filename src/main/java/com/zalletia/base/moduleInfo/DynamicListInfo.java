/*
 * Models a single post as shown in a list: author, text, counters and four attached lists of media
 * URLs, preview comments, linked commodities and red packets. Each class only stores what its
 * setters receive; no method checks or derives a value, so callers handle null lists and the 0
 * that unset ints hold. The nested beans are types of their own, distinct from the like-named
 * beans in the feed model, and only the red-packet bean reports a row type to a multi-type adapter
 * through getItemType.
 */
package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * One post of a post list.
 */
public class DynamicListInfo {
    private String id;
    private String createBy;
    private String headPic;
    private String nickname;
    /**
     * Held as a long here, while the comment and feed beans keep their time as text; 0 when unset.
     */
    private long createTime;
    private String topic;
    /**
     * topic and topicId are set independently, so either may be null while the other is present.
     */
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
     * likeCount and commentCount are plain stored numbers, not derived from any list, so
     * commentCount need not equal the size of fwDynamicComments.
     */
    private int likeCount;
    private int commentCount;
    /**
     * Null when unset; each entry carries only a URL.
     */
    private List<FwDynamicAdjunctsBean> fwDynamicAdjuncts;
    /**
     * Holds only the two nicknames, replyId and text of each comment, fewer fields than the beans
     * of the comment page.
     */
    private List<FwDynamicCommentsBean> fwDynamicComments;
    private List<FwDynamicCommoditiesBean> fwDynamicCommodities;
    private List<FwDynamicGiftMoneysBean> fwDynamicGiftMoneys;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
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
     * Distinct from the like-named bean nested in the feed model, so lists of the two cannot be
     * swapped.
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
     * Also a type of its own, separate from the feed model's commodity bean, which carries an
     * extra type marker.
     */
    public static class FwDynamicCommoditiesBean {
        private String id;
        private String title;
        private String coverPic;
        /**
         * The price arrives as ready text, so no number formatting happens in this class.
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

        public String getBottomPriceStr() {
            return bottomPriceStr;
        }

        public void setBottomPriceStr(String bottomPriceStr) {
            this.bottomPriceStr = bottomPriceStr;
        }
    }

    /**
     * A red packet entry that a multi-type adapter can place in its own row through getItemType.
     */
    public static class FwDynamicGiftMoneysBean implements MultiItemEntity {
        private String id;
        private String headPic;
        private String nickname;
        /**
         * Text here, while the feed model's red-packet bean holds counts as an int.
         */
        private String counts;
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

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The row layout of the multi-type adapter is picked by type.
         */
        @Override
        public int getItemType() {
            // Example: a footer built with setType(1) answers 1 and a packet left at the default
            // answers 0, so a bean whose type was never set is laid out as a packet.
            return type;
        }
    }
}
