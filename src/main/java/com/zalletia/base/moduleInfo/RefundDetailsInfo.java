/*
 * Carries the full detail of one refund request. It holds ids and codes, a numeric status with its
 * display name, a process title and tips, the commodity's name, picture, SKU, price text and
 * quantity, reason and refund text, an apply time, and two nested beans. ShopBean supplies a
 * phone, and ButtonsBean holds action flags with their labels. The outer class and both nested
 * classes implement Serializable, so one instance can be written out as a whole graph.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested beans, so each class's UID follows its
 * structure and changes whenever its fields do.
 */
public class RefundDetailsInfo implements Serializable {

    private String id;
    private String asCode;
    private String applyType;
    /**
     * status and statusName are independent fields, and nothing derives one from the other, so
     * both must be set when the state changes.
     */
    private int status;
    private String statusName;
    private String remainderStr;
    private String processTitle;
    /**
     * Typed as List, which is not itself Serializable, so serializing this object succeeds only
     * when the list actually stored is, such as an ArrayList, and otherwise throws
     * NotSerializableException.
     */
    private List<String> processTips;
    private String commodityName;
    private String commodityPic;
    private String commoditySku;
    /**
     * Unit price and quantity are kept apart and no total is computed: with price "12.50" and
     * commodityNumber 2, no 25.00 appears anywhere in this class.
     */
    private String commodityPriceStr;
    private int commodityNumber;
    private String reasonStr;
    private String refundPriceStr;
    /**
     * A long with no stated unit or time zone, and this class neither converts nor checks it.
     */
    private long applyTime;
    /**
     * Both nested beans are null until set, and getShop or getButtons then returns null, so a
     * reader must check before calling their getters.
     */
    private ShopBean shop;
    private ButtonsBean buttons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAsCode() {
        return asCode;
    }

    public void setAsCode(String asCode) {
        this.asCode = asCode;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getRemainderStr() {
        return remainderStr;
    }

    public void setRemainderStr(String remainderStr) {
        this.remainderStr = remainderStr;
    }

    public String getProcessTitle() {
        return processTitle;
    }

    public void setProcessTitle(String processTitle) {
        this.processTitle = processTitle;
    }

    public List<String> getProcessTips() {
        return processTips;
    }

    public void setProcessTips(List<String> processTips) {
        this.processTips = processTips;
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

    public String getReasonStr() {
        return reasonStr;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public String getRefundPriceStr() {
        return refundPriceStr;
    }

    public void setRefundPriceStr(String refundPriceStr) {
        this.refundPriceStr = refundPriceStr;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public ButtonsBean getButtons() {
        return buttons;
    }

    public void setButtons(ButtonsBean buttons) {
        this.buttons = buttons;
    }

    /**
     * Must stay Serializable because it is a field of the outer class, and a non-serializable
     * value there would make writing the whole refund fail.
     */
    public static class ShopBean implements Serializable {

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Each flag is 1 when its button is offered, with the button's label beside it.
     */
    public static class ButtonsBean implements Serializable {

        /**
         * Any int is stored, 0 or 1 or otherwise, and each label is independent of its flag, so a
         * label can be set while its flag is 0.
         */
        private int cancel;
        private String cancelName;
        private int modify;
        private String modifyName;
        private int platform;
        private String platformName;
        private int refund;
        private String refundName;
        private int delivery;
        private String deliveryName;

        public int getCancel() {
            return cancel;
        }

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }

        public String getCancelName() {
            return cancelName;
        }

        public void setCancelName(String cancelName) {
            this.cancelName = cancelName;
        }

        public int getModify() {
            return modify;
        }

        public void setModify(int modify) {
            this.modify = modify;
        }

        public String getModifyName() {
            return modifyName;
        }

        public void setModifyName(String modifyName) {
            this.modifyName = modifyName;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public String getRefundName() {
            return refundName;
        }

        public void setRefundName(String refundName) {
            this.refundName = refundName;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }
    }
}
