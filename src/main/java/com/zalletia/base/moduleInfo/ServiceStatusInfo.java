/*
 * A binding flag alongside four profile strings: nickname, phone, invitation code and head
 * picture. Nothing ties the flag to the other fields, so any of the strings may be null whether
 * binding is true or false.
 */
package com.zalletia.base.moduleInfo;

public class ServiceStatusInfo {
    private boolean binding;
    private String nickname;
    private String phone;
    private String invitationCode;
    private String headPic;

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
