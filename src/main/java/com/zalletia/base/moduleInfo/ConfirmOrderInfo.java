/*
 * Holds the order awaiting confirmation before payment. It is split into store groups, each with
 * its own commodities, postage and subtotal, plus order-wide fields for the commodity count, the
 * amount to pay, the deduction and the payment way. Amounts come as preformatted text and the
 * class adds nothing up, so commodityCount and the group totals are whatever was set, not sums of
 * the nested lists. Callers walk groups, then each group's commodities, and check payWay to decide
 * whether an outside payment step follows.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * The order about to be placed, grouped by store.
 */
public class ConfirmOrderInfo {
    private List<GroupsBean> groups;
    /**
     * Set independently of groups and never recomputed from the nested amount values.
     */
    private int commodityCount;
    /**
     * Display text; any arithmetic on it needs parsing first.
     */
    private String payByOPSStr;
    private String deductStr;
    /**
     * 0 when the order needs no outside payment.
     */
    private int payWay;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getPayByOPSStr() {
        return payByOPSStr;
    }

    public void setPayByOPSStr(String payByOPSStr) {
        this.payByOPSStr = payByOPSStr;
    }

    public String getDeductStr() {
        return deductStr;
    }

    public void setDeductStr(String deductStr) {
        this.deductStr = deductStr;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public static class GroupsBean {
        private String id;
        private String shopName;
        /**
         * A plain integer as text.
         */
        private String postage;
        /**
         * Stored apart from postage; nothing keeps the two in step.
         */
        private String postageStr;
        /**
         * The group subtotal as text, not derived here from the commodities list.
         */
        private String amountStr;
        /**
         * Null until set; the getter returns this same list object.
         */
        private List<CommoditiesBean> commodities;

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

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public String getPostageStr() {
            return postageStr;
        }

        public void setPostageStr(String postageStr) {
            this.postageStr = postageStr;
        }

        public String getAmountStr() {
            return amountStr;
        }

        public void setAmountStr(String amountStr) {
            this.amountStr = amountStr;
        }

        public List<CommoditiesBean> getCommodities() {
            return commodities;
        }

        public void setCommodities(List<CommoditiesBean> commodities) {
            this.commodities = commodities;
        }

        public static class CommoditiesBean {
            private String title;
            private String skuName;
            private String skuPic;
            private String priceStr;
            /**
             * The quantity of this SKU, 0 when never set; priceStr is not multiplied by it here.
             */
            private int amount;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuPic() {
                return skuPic;
            }

            public void setSkuPic(String skuPic) {
                this.skuPic = skuPic;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }
}
