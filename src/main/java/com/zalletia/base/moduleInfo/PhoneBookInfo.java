/*
 * Carries one contact entry as six String fields, each read and written through its own getter and
 * setter. Nothing is validated or derived, so every field stays null until set, and setting null
 * clears it.
 */
package com.zalletia.base.moduleInfo;

public class PhoneBookInfo {

    private String id;
    private String nickName;
    private String linkName;
    private String phone;
    private String headPic;
    /**
     * Kept as free text, and the class attaches no meaning or allowed values to it.
     */
    private String attentionRel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAttentionRel() {
        return attentionRel;
    }

    public void setAttentionRel(String attentionRel) {
        this.attentionRel = attentionRel;
    }
}
