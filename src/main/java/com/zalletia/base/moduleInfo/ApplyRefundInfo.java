/*
 * Holds a saved refund application so its form can be filled in again. It covers the commodity
 * concerned, the amount as preformatted text, the kind of application, the reason as both a code
 * and a display name, free text and a list of PicsBean pictures. Setters store values exactly as
 * given. Nothing here ties reason to reasonName or checks applyType, so keeping them consistent is
 * up to the caller.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * A saved refund application, read back to edit it.
 */
public class ApplyRefundInfo {
    private String commodityId;
    private String commodityName;
    private String commoditySku;
    private String commodityPic;
    /**
     * Already formatted as text; the class does no arithmetic on it, so a caller needing a number
     * must parse it.
     */
    private String refundPriceStr;
    /**
     * 0 refund only, otherwise return and refund.
     */
    private int applyType;
    /**
     * False until set, so an application loaded without this value reads as not received.
     */
    private boolean receiptCargo;
    /**
     * A numeric code that pairs with reasonName. It reads 0 when never set, which is
     * indistinguishable from a real code of 0.
     */
    private int reason;
    private String reasonName;
    private String intro;
    /**
     * Null until set; the getter returns this same list object.
     */
    private List<PicsBean> pics;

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

    public String getCommoditySku() {
        return commoditySku;
    }

    public void setCommoditySku(String commoditySku) {
        this.commoditySku = commoditySku;
    }

    public String getCommodityPic() {
        return commodityPic;
    }

    public void setCommodityPic(String commodityPic) {
        this.commodityPic = commodityPic;
    }

    public String getRefundPriceStr() {
        return refundPriceStr;
    }

    public void setRefundPriceStr(String refundPriceStr) {
        this.refundPriceStr = refundPriceStr;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public boolean isReceiptCargo() {
        return receiptCargo;
    }

    public void setReceiptCargo(boolean receiptCargo) {
        this.receiptCargo = receiptCargo;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * One attached picture, kept as an id with the url it is shown from.
     */
    public static class PicsBean {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
