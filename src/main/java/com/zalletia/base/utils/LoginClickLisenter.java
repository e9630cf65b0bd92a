/*
 * Receives the outcome of a social login for a SHARE_MEDIA platform: success with returned fields,
 * failure message, or cancel.
 */
package com.zalletia.base.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface LoginClickLisenter {
    public void OnAuthSuccess(SHARE_MEDIA share_media,Map<String, String> map);
    public void OnAuthFail(SHARE_MEDIA share_media,String error);
    public void OnAuthCancle(SHARE_MEDIA share_media);
}
