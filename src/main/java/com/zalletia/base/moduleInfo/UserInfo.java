package com.zalletia.base.moduleInfo;

/**
 * Login result, stored under the "user_info" preference. The share links read that same
 * preference as a WechatLoginfo (getLoginBean().getId()), so loginBean carries the user in the
 * same shape.
 */
public class UserInfo {
    private String token;
    private WechatLoginfo.LoginBean loginBean;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public WechatLoginfo.LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(WechatLoginfo.LoginBean loginBean) {
        this.loginBean = loginBean;
    }
}
