/*
 * A commodity's SKU set: status and enable state, cover picture, summed inventory, bottom and top
 * price strings, and the list of SKUs, each with its own selection flag. Nothing is derived here.
 * inventorySum is stored rather than summed from the SKUs, and the price range is not recomputed
 * from their prices, so these values stay as set even when the SKUs change.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class SkuInfo {
    private int status;
    private boolean enable;
    private String coverPic;
    /**
     * inventorySum can disagree with the SKU inventories. For example, SKUs with inventories 2 and
     * 3 alongside an inventorySum of 4 are all kept as given.
     */
    private int inventorySum;
    private String bottomPriceStr;
    private String topPriceStr;
    private List<SkusBean> skus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getInventorySum() {
        return inventorySum;
    }

    public void setInventorySum(int inventorySum) {
        this.inventorySum = inventorySum;
    }

    public String getBottomPriceStr() {
        return bottomPriceStr;
    }

    public void setBottomPriceStr(String bottomPriceStr) {
        this.bottomPriceStr = bottomPriceStr;
    }

    public String getTopPriceStr() {
        return topPriceStr;
    }

    public void setTopPriceStr(String topPriceStr) {
        this.topPriceStr = topPriceStr;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    /**
     * One SKU with its own inventory and preformatted price. select starts false. Several SKUs can
     * be selected at once, because nothing here clears the others when one is set.
     */
    public static class SkusBean {
        private String id;
        private String skuName;
        private int inventory;
        private String priceStr;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public void setPriceStr(String priceStr) {
            this.priceStr = priceStr;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
