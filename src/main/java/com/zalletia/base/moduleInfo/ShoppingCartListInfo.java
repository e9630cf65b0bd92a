/*
 * A shopping cart split into shop groups, each holding its commodities, plus two summary strings
 * for the commodity count and the balance. Each group implements MultiItemEntity and returns its
 * type field as the item type, so code that reads item types can tell groups apart. Selection is
 * kept as mutable flags, one per group and one per commodity. Nothing here keeps the two in step:
 * setting a group's flag leaves its commodities' flags unchanged, and the reverse also holds.
 */
package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;
import java.util.List;

public class ShoppingCartListInfo {
    private List<GroupsBean> groups;
    /**
     * The count and balance are strings, so they cannot be updated arithmetically without parsing.
     * Changing selections does not refresh them here.
     */
    private String commodityCount;
    private String balanceStr;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public String getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(String commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    /**
     * One shop's group of cart lines. The commodities list is null until set, so an unset group
     * differs from a group holding an empty list.
     */
    public static class GroupsBean implements MultiItemEntity {
        private String id;
        private String shopName;
        private String shopPic;
        /**
         * type serves two roles: getType and getItemType both return it. A setType call therefore
         * also changes the item type reported to MultiItemEntity readers.
         */
        private int type;
        private boolean selectCommodityFlag;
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

        public String getShopPic() {
            return shopPic;
        }

        public void setShopPic(String shopPic) {
            this.shopPic = shopPic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelectCommodityFlag() {
            return selectCommodityFlag;
        }

        public void setSelectCommodityFlag(boolean selectCommodityFlag) {
            this.selectCommodityFlag = selectCommodityFlag;
        }

        public List<CommoditiesBean> getCommodities() {
            return commodities;
        }

        public void setCommodities(List<CommoditiesBean> commodities) {
            this.commodities = commodities;
        }

        /**
         * Returns the same field as getType with no mapping; for example, a type of 2 yields item
         * type 2.
         */
        @Override
        public int getItemType() {
            return type;
        }

        /**
         * One cart line: ids for the line, its commodity and its SKU, display strings, and int
         * quantity, inventory and status.
         */
        public static class CommoditiesBean {
            private String id;
            private String commodityId;
            private String skuId;
            private String title;
            private String skuName;
            private String skuPic;
            /**
             * price and priceStr are two separate strings with no conversion between them, so
             * updating one leaves the other unchanged.
             */
            private String price;
            private String priceStr;
            /**
             * amount and inventory are independent ints. Nothing stops amount from exceeding
             * inventory or going negative; for example, amount 5 with inventory 3 is stored as is.
             */
            private int amount;
            private int inventory;
            /**
             * status is an int code with no constants defined here, and it reads 0 until set.
             */
            private int status;
            /**
             * selectItemFlag starts false, so a newly built line is unselected until
             * setSelectItemFlag(true) is called.
             */
            private boolean selectItemFlag;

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

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isSelectItemFlag() {
                return selectItemFlag;
            }

            public void setSelectItemFlag(boolean selectItemFlag) {
                this.selectItemFlag = selectItemFlag;
            }
        }
    }
}
