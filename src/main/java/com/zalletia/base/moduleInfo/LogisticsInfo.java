/*
 * Carries one shipment's tracking view: a flag, the delivery record with receiver and waybill
 * details, and an ordered list of tracking entries. Each entry is a MultiItemEntity, so the list
 * can go straight to a multi-type adapter once every entry's itemType has been assigned.
 */
package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

import java.util.List;

public class LogisticsInfo {

    /**
     * False when unset; the class attaches no behaviour to it.
     */
    private boolean real;
    private DeliveryBean delivery;
    /**
     * Null until set; the getter returns the stored list, so assigning itemType on its elements
     * changes the entries held here.
     */
    private List<ContextsBean> contexts;

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryBean delivery) {
        this.delivery = delivery;
    }

    public List<ContextsBean> getContexts() {
        return contexts;
    }

    public void setContexts(List<ContextsBean> contexts) {
        this.contexts = contexts;
    }

    public static class DeliveryBean {

        /**
         * Receiver and waybill fields are plain strings; none is validated.
         */
        private String receiptName;
        private String receiptPhone;
        private String receiptFull;
        private String logisticsCompany;
        private String waybillNumber;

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

        public String getReceiptFull() {
            return receiptFull;
        }

        public void setReceiptFull(String receiptFull) {
            this.receiptFull = receiptFull;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public void setLogisticsCompany(String logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }

        public String getWaybillNumber() {
            return waybillNumber;
        }

        public void setWaybillNumber(String waybillNumber) {
            this.waybillNumber = waybillNumber;
        }
    }

    /**
     * One tracking entry. itemType (1 first, 2 middle, 3 last) is set by the screen and picks the
     * adapter's layout.
     */
    public static class ContextsBean implements MultiItemEntity {

        private String context;
        /**
         * Defaults to 0, which matches none of the three documented kinds, so set it on each entry
         * before the list reaches the adapter.
         */
        private int itemType;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
