/*
 * Holds text values a web page hands over, each stored and returned exactly as given. Nothing here
 * decodes URL-encoded values, so callers decode fields such as link, coverPic or shopPic, for
 * example with URLDecoder.decode, before using them. Any field the page left out stays null.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

/**
 * Data a web page hands to the app (and the brand page's extra). URLs may come URL-encoded.
 */
public class H5Info implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String coverPic;
    /**
     * An encoded value keeps its escapes here, so %2F stays %2F until the caller decodes it.
     */
    private String link;
    private String phone;
    private String orderIdTemp;
    /**
     * storeId, shopName and shopPic are set independently, so any of them may be null while the
     * others are present.
     */
    private String storeId;
    private String shopName;
    private String shopPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderIdTemp() {
        return orderIdTemp;
    }

    public void setOrderIdTemp(String orderIdTemp) {
        this.orderIdTemp = orderIdTemp;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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
}
