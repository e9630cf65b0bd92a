/*
 * Holds the user record returned after a phone is bound or unbound, including the session token,
 * with plain getters and setters and no checks.
 */
package com.zalletia.base.moduleInfo;

/**
 * The user after binding (or unbinding) a phone.
 */
public class BindPhoneInfo {
    private String id;
    /**
     * Stored exactly as given and never cleared by this class; an unbind result still carries
     * whatever value was set.
     */
    private String token;
    private String headPic;
    private String nickname;
    private String phone;
    /**
     * Text rather than a number, so callers compare login types as strings.
     */
    private String loginType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
