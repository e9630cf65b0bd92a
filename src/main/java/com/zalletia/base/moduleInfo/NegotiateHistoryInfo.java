/*
 * Holds one history record: an image string, a user name, an operation time kept as text, and two
 * lists of strings. Each accessor stores or returns the field as is, so all five fields stay null
 * until set.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class NegotiateHistoryInfo {

    private String headImg;
    private String userName;
    private String operateTime;
    /**
     * Both lists are kept by reference, so changing a list after setting it also changes this
     * record.
     */
    private List<String> details;
    private List<String> pics;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
