/*
 * Stores the editable profile fields, all as text, and parses or checks none of them, so any may
 * be null until set. Being Serializable with no declared serialVersionUID, it gets one derived
 * from its fields, so adding or renaming a field changes that id.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

/**
 * The user's editable profile. Passed back in an Intent, so Serializable.
 */
public class EditUserInfo implements Serializable {
    private String nickname;
    private String headPic;
    private String phone;
    /**
     * Text rather than an enum, so any value is kept exactly as set.
     */
    private String sex;
    /**
     * province, city and district are separate fields that nothing keeps consistent.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Ready text; no date type or format is enforced.
     */
    private String birthdayStr;
    private String intro;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
