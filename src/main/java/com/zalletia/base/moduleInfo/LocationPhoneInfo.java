/*
 * Pairs a contact name with a phone number string; neither is validated or normalised, and both
 * are null until set.
 */
package com.zalletia.base.moduleInfo;

public class LocationPhoneInfo {

    private String linkName;
    private String phoneNumber;

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
