/*
 * Serializable set of six strings for a share: URL, thumbnail, title, description, a reportObje
 * value and a target id. Each has a plain getter and setter. None is checked, derived or
 * defaulted, so any may be null when read.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

public class ShareWeChatInfo implements Serializable {
    private String shareUrl;
    private String shareThumb;
    private String shareTitle;
    private String shareDescription;
    /**
     * The spelling reportObje is shared by the field, its getter and its setter, so a rename has
     * to change all three together.
     */
    private String reportObje;
    private String targetId;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareThumb() {
        return shareThumb;
    }

    public void setShareThumb(String shareThumb) {
        this.shareThumb = shareThumb;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getReportObje() {
        return reportObje;
    }

    public void setReportObje(String reportObje) {
        this.reportObje = reportObje;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
