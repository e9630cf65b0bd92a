/*
 * Holds one topic's details together with a nested record for its merchant; both are plain getter
 * and setter holders that store values as given. Times stay as unparsed strings. The merchant is a
 * separate object that stays null until set, so callers reading merchant fields must check it
 * first.
 */
package com.zalletia.base.moduleInfo;

public class TopicDetailsInfo {
    private String id;
    private String title;
    private String intro;
    private String coverPic;
    /**
     * An int here, while TopicResultInfo.ListBean keeps a count of the same name as a String.
     */
    private int dynamicCount;
    /**
     * Start and end are stored as text; nothing parses them or checks that the start comes before
     * the end.
     */
    private String startTime;
    private String endTime;
    private MerchantBean merchant;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    /**
     * Static, so an instance needs no enclosing TopicDetailsInfo and can be built and set on its
     * own.
     */
    public static class MerchantBean {
        private String id;
        private String shopPic;
        private String shopName;
        /**
         * Defaults to false until set.
         */
        private boolean collected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopPic() {
            return shopPic;
        }

        public void setShopPic(String shopPic) {
            this.shopPic = shopPic;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }
    }
}
