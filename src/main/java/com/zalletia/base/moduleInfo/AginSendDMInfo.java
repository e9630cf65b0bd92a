/*
 * Data holder for the settings of a red packet sent before: headcount, price text, advert and cue
 * texts, location targeting fields, dmType and the material list. Every field is a plain property
 * with a getter and setter, and none of them checks its value. All fields except dmType are
 * Strings or a list, so any numeric use needs parsing by the caller. Material is a list of
 * MaterialBean entries. Each entry has a picture id and URL, plus an AdjunctMetaBean that carries
 * a video id and cover URL.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * A red packet sent before, read back to fill the form for sending it again.
 */
public class AginSendDMInfo {
    /**
     * Headcount as text; the caller parses it with Integer.parseInt.
     */
    private String targetNumber;
    /**
     * Kept as text, like targetNumber; nothing here parses or rounds it.
     */
    private String totalPriceStr;
    private String adverts;
    private String cue;
    private String exactType;
    private String scopeRadii;
    private String districtCode;
    private String province;
    private String city;
    /**
     * lng and lat are separate Strings; nothing here ties them together or checks that both are
     * set.
     */
    private String lng;
    private String lat;
    private String locationType;
    /**
     * 1 commodity, 2 brand, 3 short link, 4 pictures, 5 video.
     */
    private int dmType;
    /**
     * Null until set; getMaterial returns this stored reference, so a change to the returned list
     * changes this object.
     */
    private List<MaterialBean> material;
    private String sortUrl;

    public String getTargetNumber() {
        return targetNumber;
    }

    public void setTargetNumber(String targetNumber) {
        this.targetNumber = targetNumber;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }

    public String getAdverts() {
        return adverts;
    }

    public void setAdverts(String adverts) {
        this.adverts = adverts;
    }

    public String getCue() {
        return cue;
    }

    public void setCue(String cue) {
        this.cue = cue;
    }

    public String getExactType() {
        return exactType;
    }

    public void setExactType(String exactType) {
        this.exactType = exactType;
    }

    public String getScopeRadii() {
        return scopeRadii;
    }

    public void setScopeRadii(String scopeRadii) {
        this.scopeRadii = scopeRadii;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    /**
     * Returns 0 when never set, and 0 matches none of the listed types.
     */
    public int getDmType() {
        return dmType;
    }

    public void setDmType(int dmType) {
        this.dmType = dmType;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    /**
     * Stores the given list itself, without copying it.
     */
    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    public String getSortUrl() {
        return sortUrl;
    }

    public void setSortUrl(String sortUrl) {
        this.sortUrl = sortUrl;
    }

    /**
     * One material entry: a picture id and URL, plus adjunctMeta for video.
     */
    public static class MaterialBean {
        private String picId;
        private String picUrl;
        /**
         * Set for video material only.
         */
        private AdjunctMetaBean adjunctMeta;

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Can be null for non-video material, so callers check it before reading videoId or
         * coverUrl.
         */
        public AdjunctMetaBean getAdjunctMeta() {
            return adjunctMeta;
        }

        public void setAdjunctMeta(AdjunctMetaBean adjunctMeta) {
            this.adjunctMeta = adjunctMeta;
        }

        /**
         * Video data of a material entry: the video id and a cover image URL.
         */
        public static class AdjunctMetaBean {
            private String videoId;
            private String coverUrl;

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }
    }
}
