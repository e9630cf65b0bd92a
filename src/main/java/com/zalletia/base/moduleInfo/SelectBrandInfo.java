/*
 * Describes one selectable brand with its id, a shopId, a logo picture and a brand name, all
 * Strings passed through unchanged.
 */
package com.zalletia.base.moduleInfo;

public class SelectBrandInfo {
    private String id;
    /**
     * A field apart from id, so setting one leaves the other as it was.
     */
    private String shopId;
    private String logoPic;
    private String brandName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
