/*
 * Carries yes/no bind flags for a phone and for WeChat, plus a display string for the phone
 * status, behind getters and setters with no logic.
 */
package com.zalletia.base.moduleInfo;

public class SettingBindStatusInfo {


    /**
     * bindPhone : true
     * bindPhoneStr : 已绑定
     * bondWeChat : true
     */

    private boolean bindPhone;
    private String bindPhoneStr;
    /**
     * Accessors keep the name as it stands, isBondWeChat and setBondWeChat; an unset flag reads
     * false.
     */
    private boolean bondWeChat;

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindPhoneStr() {
        return bindPhoneStr;
    }

    public void setBindPhoneStr(String bindPhoneStr) {
        this.bindPhoneStr = bindPhoneStr;
    }

    public boolean isBondWeChat() {
        return bondWeChat;
    }

    public void setBondWeChat(boolean bondWeChat) {
        this.bondWeChat = bondWeChat;
    }
}
