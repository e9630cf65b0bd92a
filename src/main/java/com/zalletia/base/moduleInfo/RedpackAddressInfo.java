/*
 * Gathers location settings as ten Strings: two type codes, a scope radius, longitude and
 * latitude, province, city, district code, a cue and a detailed address. It implements
 * Serializable so an instance can pass whole through Java serialization, and because every field
 * is a String, coordinates and radius are held as text.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field changes it, after which older serialized forms no longer read back.
 */
public class RedpackAddressInfo implements Serializable {

    private String exactType;
    private String locationType;
    private String scopeRadii;
    private String lng;
    private String lat;
    private String province;
    private String city;
    private String districtCode;
    private String cue;
    private String detailsAddress;

    public String getExactType() {
        return exactType;
    }

    public void setExactType(String exactType) {
        this.exactType = exactType;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getScopeRadii() {
        return scopeRadii;
    }

    public void setScopeRadii(String scopeRadii) {
        this.scopeRadii = scopeRadii;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getCue() {
        return cue;
    }

    public void setCue(String cue) {
        this.cue = cue;
    }

    public String getDetailsAddress() {
        return detailsAddress;
    }

    public void setDetailsAddress(String detailsAddress) {
        this.detailsAddress = detailsAddress;
    }
}
