/*
 * Receives the result of sharing to a SHARE_MEDIA platform: success, failure message, or cancel.
 */
package com.zalletia.base.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareClickLisenter {

    public void OnShareSuccess(SHARE_MEDIA share_media);
    public void OnShareFail(SHARE_MEDIA share_media, String error);
    public void OnShareCancle(SHARE_MEDIA share_media);
}
