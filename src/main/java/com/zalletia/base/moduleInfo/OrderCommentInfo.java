/*
 * Holds one page of entries. Each entry pairs a text entry (author name and picture, time, intro,
 * an int category, a thumbnail and attachments) with an optional nested commodity record and an
 * optional follow-up record that has its own attachments. Data moves only through setters and
 * getters: the outer object holds the page flags and the list, ListBean holds one entry, and the
 * nested beans hold its parts. Nothing is computed or validated, so every reference field,
 * including both nested records, is null until set, and int fields read 0.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class OrderCommentInfo {

    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Returned by reference without copying. A caller that never set it gets null, so guard before
     * looping.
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
     * One entry. Its two nested records are independent objects and either may be absent, so check
     * getEstimateCommodity() and getEstimateAppend() for null before reading their fields.
     */
    public static class ListBean {

        private String nickname;
        private String headPic;
        /**
         * Kept as text, unlike the long times in OrderDetailsInfo, so comparing or formatting it
         * needs parsing by the caller.
         */
        private String createTime;
        private String intro;
        /**
         * An int here but a String in EstimateAppendBean. Code comparing the two must convert one
         * side, for example Integer.parseInt on the String, which throws for non-numeric text.
         */
        private int category;
        private String thumb;
        /**
         * Holds AdjunctsBeanX items. These cannot go into the follow-up record's list of
         * AdjunctsBean, even though the fields match.
         */
        private List<AdjunctsBeanX> adjuncts;
        private EstimateCommodityBean estimateCommodity;
        private EstimateAppendBean estimateAppend;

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

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public List<AdjunctsBeanX> getAdjuncts() {
            return adjuncts;
        }

        public void setAdjuncts(List<AdjunctsBeanX> adjuncts) {
            this.adjuncts = adjuncts;
        }

        public EstimateCommodityBean getEstimateCommodity() {
            return estimateCommodity;
        }

        public void setEstimateCommodity(EstimateCommodityBean estimateCommodity) {
            this.estimateCommodity = estimateCommodity;
        }

        public EstimateAppendBean getEstimateAppend() {
            return estimateAppend;
        }

        public void setEstimateAppend(EstimateAppendBean estimateAppend) {
            this.estimateAppend = estimateAppend;
        }

        /**
         * Commodity record attached to one entry, holding ids, name, picture, SKU and price, all
         * as Strings with no parsing or checks.
         */
        public static class EstimateCommodityBean {

            private String id;
            private String orderId;
            private String commodityId;
            private String commodityName;
            private String commodityPic;
            private String commoditySku;
            /**
             * The price is kept as display text and nothing here parses it, so any sum or
             * comparison has to convert it first.
             */
            private String commodityPriceStr;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(String commodityId) {
                this.commodityId = commodityId;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getCommodityPic() {
                return commodityPic;
            }

            public void setCommodityPic(String commodityPic) {
                this.commodityPic = commodityPic;
            }

            public String getCommoditySku() {
                return commoditySku;
            }

            public void setCommoditySku(String commoditySku) {
                this.commoditySku = commoditySku;
            }

            public String getCommodityPriceStr() {
                return commodityPriceStr;
            }

            public void setCommodityPriceStr(String commodityPriceStr) {
                this.commodityPriceStr = commodityPriceStr;
            }
        }

        /**
         * Follow-up record on an entry, with its own time, intro, category, thumbnail and
         * attachment list, plus an int day count.
         */
        public static class EstimateAppendBean {

            /**
             * Defaults to 0 when unset, which cannot be told apart from a real value of 0 through
             * this class alone.
             */
            private int dayAfterComplete;
            private String createTime;
            private String intro;
            private String category;
            private String thumb;
            /**
             * A separate list from the outer entry's adjuncts, so setting one never touches the
             * other.
             */
            private List<AdjunctsBean> adjuncts;

            public int getDayAfterComplete() {
                return dayAfterComplete;
            }

            public void setDayAfterComplete(int dayAfterComplete) {
                this.dayAfterComplete = dayAfterComplete;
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

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public List<AdjunctsBean> getAdjuncts() {
                return adjuncts;
            }

            public void setAdjuncts(List<AdjunctsBean> adjuncts) {
                this.adjuncts = adjuncts;
            }

            /**
             * One attachment in a follow-up record: an int type, a URL string and a video
             * thumbnail string.
             */
            public static class AdjunctsBean {

                /**
                 * Stored as given, and 0 is the default. This class does not limit it to any set
                 * of values.
                 */
                private int adjunctType;
                private String adjunctUrl;
                private String videoThumbUrl;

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

                public String getVideoThumbUrl() {
                    return videoThumbUrl;
                }

                public void setVideoThumbUrl(String videoThumbUrl) {
                    this.videoThumbUrl = videoThumbUrl;
                }
            }
        }

        /**
         * Attachment type for the outer entry. It has the same fields as AdjunctsBean but is a
         * distinct class, so converting between them means copying each of the three fields.
         */
        public static class AdjunctsBeanX {

            private int adjunctType;
            private String adjunctUrl;
            /**
             * May be null when unset. Nothing here ties it to the value of adjunctType.
             */
            private String videoThumbUrl;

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

            public String getVideoThumbUrl() {
                return videoThumbUrl;
            }

            public void setVideoThumbUrl(String videoThumbUrl) {
                this.videoThumbUrl = videoThumbUrl;
            }
        }
    }
}
