/*
 * Holds the home banner list as a wrapper around a list of advertisement beans, each a plain
 * holder of a title, a picture reference, a link kind and the parameter for that kind.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested bean implements Serializable, so one advertisement can go through Java
 * serialization on its own while this wrapper cannot.
 */
public class HomeBannerInfo {
    /**
     * Stays null until setAdvertisements is called; the getter returns the stored list itself, not
     * a copy.
     */
    private List<AdvertisementsBean> advertisements;

    public List<AdvertisementsBean> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<AdvertisementsBean> advertisements) {
        this.advertisements = advertisements;
    }

    public static class AdvertisementsBean implements Serializable {
        private String advTitle;
        private String advPic;
        /**
         * 0 topic, 1 commodity, 2 red packet, 3 special topic page.
         */
        private int urlType;
        /**
         * The id or URL urlType points at.
         */
        private String extraParam;

        public String getAdvTitle() {
            return advTitle;
        }

        public void setAdvTitle(String advTitle) {
            this.advTitle = advTitle;
        }

        public String getAdvPic() {
            return advPic;
        }

        public void setAdvPic(String advPic) {
            this.advPic = advPic;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }
    }
}
