/*
 * Plain holder of one address: an id, a contact name and phone, and the location split into
 * province, city, district and address line. Each field is a String with a getter and setter, and
 * none of them checks or formats its value.
 */
package com.zalletia.base.moduleInfo;

/**
 * The default delivery address used by the order confirmation.
 */
public class AddressInfo {
    private String id;
    private String linkman;
    private String phone;
    /**
     * Province, city and district are stored apart from the address line, so a caller that shows a
     * full address has to join them itself.
     */
    private String province;
    private String city;
    private String district;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
