/*
 * Plain holder of one area's key, its visibility flag and a picture reference, with no logic of
 * its own.
 */
package com.zalletia.base.moduleInfo;

/**
 * One configurable area of the home and user pages.
 */
public class HomeConfigInfo {
    private String area;
    private boolean isShow;
    private String picUrl;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The accessor is named isIsShow because the field is isShow; it returns false when the setter
     * was never called.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
