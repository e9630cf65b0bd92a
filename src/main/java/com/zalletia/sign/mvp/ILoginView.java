/*
 * Callbacks a view implements to hear back from three requests, each with a success and a failure
 * method; SMS failure carries only a message, the others an ApiException.
 */
package com.zalletia.sign.mvp;

import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.network.ApiException;

public interface ILoginView {
    void onSendSMSSuccess(String message);
    void onSendFail(String message);
    void onCheckRegisterUser(UserInfo info);
    void onCheckRegisterUserFail(ApiException e);

    //微信获取用户信息
    void onWechatLoginInof(WechatLoginfo info);

    void onWechatLoginInofFail(ApiException e);

}
