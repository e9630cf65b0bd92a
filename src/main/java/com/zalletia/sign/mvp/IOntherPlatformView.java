/*
 * Callbacks a view implements to receive the results of SMS sending, phone binding and unbinding,
 * login and an intercept step. Unlike ILoginView, SMS failure here passes the whole ApiException,
 * and login failure passes the message and the error code as two strings.
 */
package com.zalletia.sign.mvp;

import com.zalletia.base.moduleInfo.BindPhoneInfo;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.network.ApiException;

public interface IOntherPlatformView {
    void onSendSMSSuccess(String message);
    void onSendFail(ApiException e);
    //绑定手机号后返回
    void onBindPhone(BindPhoneInfo info,String message);
    void onBindPhoneFail(ApiException e);
    //解绑手机号失败
    void onAfterBindPhoneFail(ApiException e);


    //登录流程
    void onLoginSuccess(UserInfo info);
    /**
     * 登录失败回调
     * @param message
     * @param code
     */
    void onLoginFail(String message, String code);

    void onBindPhoneIntercept(String message);

    void onBindPhoneInterceptFail(ApiException e);
}
