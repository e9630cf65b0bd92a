/*
 * Holds the full data of one order: a code, an int status with its display name, a payment way,
 * five amounts kept as text, and two long times. It also has nested records for shop, delivery and
 * buttons, plus a list of commodity lines. Setters and getters only store and return values;
 * nothing sums the amounts, maps the status to its name, or checks that fields agree. Every
 * reference field, nested records included, is null until set, and numeric fields read 0. Only the
 * commodity line type implements Serializable, so a line can be serialized on its own but the
 * order as a whole cannot.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsInfo {

    private String orderCode;
    /**
     * Stored independently of orderStatusName. Setting one does not update the other, so both must
     * be set together to stay in step.
     */
    private int orderStatus;
    private String orderStatusName;
    private String payWay;
    private String commodityPriceStr;
    private String freightStr;
    /**
     * Amounts are text, and totalPriceStr is not derived from the other price strings here. A
     * caller that needs numbers must parse each one, e.g. with new BigDecimal, which throws
     * NumberFormatException on non-numeric text.
     */
    private String totalPriceStr;
    private String balancePriceStr;
    private String thirdPriceStr;
    /**
     * Longs, unlike the String times in OrderCommentInfo. An unset time reads 0, which a caller
     * cannot tell from a stored 0 because a primitive cannot be null.
     */
    private long createTime;
    private long payTime;
    /**
     * Each nested record may be null, so check before reading. For example,
     * getShop().getShopName() throws NullPointerException when shop was never set.
     */
    private ShopBean shop;
    private DeliveryBean delivery;
    private ButtonsBean buttons;
    /**
     * Returned as the same reference that was stored, so changes made through getCommodities()
     * show up in this order. It is null until set.
     */
    private List<CommoditiesBean> commodities;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCommodityPriceStr() {
        return commodityPriceStr;
    }

    public void setCommodityPriceStr(String commodityPriceStr) {
        this.commodityPriceStr = commodityPriceStr;
    }

    public String getFreightStr() {
        return freightStr;
    }

    public void setFreightStr(String freightStr) {
        this.freightStr = freightStr;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }

    public String getBalancePriceStr() {
        return balancePriceStr;
    }

    public void setBalancePriceStr(String balancePriceStr) {
        this.balancePriceStr = balancePriceStr;
    }

    public String getThirdPriceStr() {
        return thirdPriceStr;
    }

    public void setThirdPriceStr(String thirdPriceStr) {
        this.thirdPriceStr = thirdPriceStr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryBean delivery) {
        this.delivery = delivery;
    }

    public ButtonsBean getButtons() {
        return buttons;
    }

    public void setButtons(ButtonsBean buttons) {
        this.buttons = buttons;
    }

    public List<CommoditiesBean> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<CommoditiesBean> commodities) {
        this.commodities = commodities;
    }

    /**
     * Shop record with an id and a name. It has the same two fields as
     * OrderListInfo.ListBean.ShopBean but is a separate type, so instances do not convert between
     * the two.
     */
    public static class ShopBean {

        private String id;
        private String shopName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }

    /**
     * Recipient and address parts are separate Strings, and nothing joins them. A caller must
     * build the full address itself, with any part possibly null.
     */
    public static class DeliveryBean {

        private String receiptName;
        private String receiptPhone;
        private String receiptProvince;
        private String receiptCity;
        private String receiptDistrict;
        private String receiptAddress;
        /**
         * Each reads 0 until set, and neither is checked against the order's createTime or
         * payTime.
         */
        private long deliveryTime;
        private long receiptTime;

        public String getReceiptName() {
            return receiptName;
        }

        public void setReceiptName(String receiptName) {
            this.receiptName = receiptName;
        }

        public String getReceiptPhone() {
            return receiptPhone;
        }

        public void setReceiptPhone(String receiptPhone) {
            this.receiptPhone = receiptPhone;
        }

        public String getReceiptProvince() {
            return receiptProvince;
        }

        public void setReceiptProvince(String receiptProvince) {
            this.receiptProvince = receiptProvince;
        }

        public String getReceiptCity() {
            return receiptCity;
        }

        public void setReceiptCity(String receiptCity) {
            this.receiptCity = receiptCity;
        }

        public String getReceiptDistrict() {
            return receiptDistrict;
        }

        public void setReceiptDistrict(String receiptDistrict) {
            this.receiptDistrict = receiptDistrict;
        }

        public String getReceiptAddress() {
            return receiptAddress;
        }

        public void setReceiptAddress(String receiptAddress) {
            this.receiptAddress = receiptAddress;
        }

        public long getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(long deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public long getReceiptTime() {
            return receiptTime;
        }

        public void setReceiptTime(long receiptTime) {
            this.receiptTime = receiptTime;
        }
    }

    /**
     * Six button label Strings, each stored independently. A label that was never set reads back
     * null, because no defaults are filled in.
     */
    public static class ButtonsBean {

        private String payName;
        private String cancelName;
        private String remindName;
        private String confirmName;
        private String deliveryName;
        private String reorderName;

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getCancelName() {
            return cancelName;
        }

        public void setCancelName(String cancelName) {
            this.cancelName = cancelName;
        }

        public String getRemindName() {
            return remindName;
        }

        public void setRemindName(String remindName) {
            this.remindName = remindName;
        }

        public String getConfirmName() {
            return confirmName;
        }

        public void setConfirmName(String confirmName) {
            this.confirmName = confirmName;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getReorderName() {
            return reorderName;
        }

        public void setReorderName(String reorderName) {
            this.reorderName = reorderName;
        }
    }

    /**
     * The only Serializable type in this file; its fields are Strings and an int, all
     * serializable. No serialVersionUID is declared, so the JVM computes one from the class shape.
     * Adding or removing a field therefore makes older serialized forms fail to load.
     */
    public static class CommoditiesBean implements Serializable {

        private String id;
        private String commodityId;
        private String commodityName;
        private String commodityPic;
        private String commoditySku;
        private String commodityPriceStr;
        /**
         * An int count stored as given, with no lower bound. Multiplying it by the price text
         * needs that text parsed first.
         */
        private int commodityNumber;
        /**
         * refundId and refundStatusName are set separately, and nothing here keeps them
         * consistent. Either may be null while the other is set.
         */
        private String refundId;
        private String refundStatusName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getCommodityNumber() {
            return commodityNumber;
        }

        public void setCommodityNumber(int commodityNumber) {
            this.commodityNumber = commodityNumber;
        }

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getRefundStatusName() {
            return refundStatusName;
        }

        public void setRefundStatusName(String refundStatusName) {
            this.refundStatusName = refundStatusName;
        }
    }
}
