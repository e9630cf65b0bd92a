/*
 * Holds a login answer: a nested LoginBean with the user's id, token and profile fields, plus a
 * separate bind token. UserInfo holds the same LoginBean type, so any field change here also
 * changes the shape of that stored login record.
 */
package com.zalletia.base.moduleInfo;

public class WechatLoginfo {
    private LoginBean loginBean;
    /**
     * Kept apart from LoginBean.token; nothing here links the two.
     */
    private String bindToken;

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public String getBindToken() {
        return bindToken;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    /**
     * Static, so UserInfo can hold and build it without a WechatLoginfo around it.
     */
    public static class LoginBean {
        private String id;
        /**
         * Separate from UserInfo's own token field; each is set on its own.
         */
        private String token;
        private String headPic;
        private String nickname;
        private String phone;
        /**
         * A plain String; this class fixes no set of values for it.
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
}
