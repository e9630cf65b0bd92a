/*
 * Holds parameters for two payment platforms as two nested records, either of which may be null
 * until set. The outer object only stores and returns them. WechatBean's JSON keys map through
 * Gson by field name, except where @SerializedName overrides one, and AlipayBean carries a single
 * string.
 */
package com.zalletia.base.moduleInfo;

import com.google.gson.annotations.SerializedName;

public class PayPlatformInfo {

    /**
     * Both fields may be null at once, or both set. Nothing here enforces that only one is
     * present.
     */
    private WechatBean wechat;
    private AlipayBean alipay;

    public WechatBean getWechat() {
        return wechat;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public void setAlipay(AlipayBean alipay) {
        this.alipay = alipay;
    }

    /**
     * WeChat Pay request parameters. The key "package" is a Java keyword, so its field is packageX.
     */
    public static class WechatBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Gson reads and writes this field under the JSON key given in the annotation. Renaming
         * packageX leaves the key unchanged, while editing the annotation changes it.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, not a number, so it is passed on as received with no conversion.
         */
        private String timestamp;
        private String signType;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }
    }

    public static class AlipayBean {

        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
