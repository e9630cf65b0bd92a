/*
 * Holds one page of order entries: first and last page flags, plus a list of entries. Each entry
 * carries an id, an int status with its name, a payment way, an item count, two amounts as text, a
 * text field, and nested shop, buttons and commodity records. Accessors only store and return
 * fields, so the item count is not computed from the commodity list and the amounts are not
 * summed. A fresh instance has both flags false and every reference null.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class OrderListInfo {

    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Kept by reference, not copied. It is null until set, so guard before iterating or calling
     * size().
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
     * One order entry, slimmer than OrderDetailsInfo: it has an id instead of an order code and no
     * delivery or time fields.
     */
    public static class ListBean {

        private String id;
        /**
         * Stored apart from orderStatusName, and nothing maps one to the other, so both need
         * setting.
         */
        private int orderStatus;
        private String orderStatusName;
        private String payWay;
        /**
         * Stored as given, not counted from commodities. With three lines of number 2 each, this
         * still reads whatever was set, not 6 or 3.
         */
        private int commodityAmount;
        /**
         * totalPriceStr and balancePriceStr are separate text values. Neither is computed from the
         * other or from commodity prices.
         */
        private String totalPriceStr;
        private String balancePriceStr;
        /**
         * Free text with no format imposed here; null until set.
         */
        private String context;
        private ShopBean shop;
        /**
         * Nested records may be null, so calling through them without a check throws
         * NullPointerException.
         */
        private ButtonsBean buttons;
        private List<CommoditiesBean> commodities;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getCommodityAmount() {
            return commodityAmount;
        }

        public void setCommodityAmount(int commodityAmount) {
            this.commodityAmount = commodityAmount;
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

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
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

        public List<CommoditiesBean> getCommodities() {
            return commodities;
        }

        public void setCommodities(List<CommoditiesBean> commodities) {
            this.commodities = commodities;
        }

        /**
         * Same two fields as OrderDetailsInfo.ShopBean but a separate type, so one cannot be
         * assigned to the other. Moving data between them means copying id and shopName.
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
         * Same six label fields as OrderDetailsInfo.ButtonsBean, again a separate type with no
         * shared parent. Code handling both must be written twice or copy the fields across.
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
         * Commodity line for a list entry. Unlike the lines in OrderDetailsInfo, it lacks id,
         * commodityId and refundId and is not Serializable.
         */
        public static class CommoditiesBean {

            private String commodityName;
            private String commodityPic;
            private String commoditySku;
            /**
             * Price as text, so multiplying by commodityNumber needs it parsed first. For example,
             * "12.50" with number 2 gives 25.00 after parsing.
             */
            private String commodityPriceStr;
            private int commodityNumber;
            /**
             * May be null when unset. Nothing here links it to the entry's orderStatus.
             */
            private String refundStatusName;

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

            public String getRefundStatusName() {
                return refundStatusName;
            }

            public void setRefundStatusName(String refundStatusName) {
                this.refundStatusName = refundStatusName;
            }
        }
    }
}
