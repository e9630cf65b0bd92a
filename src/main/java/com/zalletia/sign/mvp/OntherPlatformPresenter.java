/*
 * Turns view actions into NetworkManager requests and routes each result back to the
 * IOntherPlatformView given in the constructor. Each call passes an anonymous HttpResultObserver
 * whose handlers check the view for null first. Several requests share callbacks: the three
 * code-sending calls all report through onSendSMSSuccess and onSendFail, and binding and unbinding
 * both succeed through onBindPhone. So a view running more than one of these at a time cannot tell
 * from a success callback which request finished. unBindView leaves the view field untouched.
 */
package com.zalletia.sign.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.BindPhoneInfo;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class OntherPlatformPresenter extends BasePresenter {
    /**
     * Set only in the constructor. It may be null, in which case every handler skips the callback.
     */
    private IOntherPlatformView iOntherPlatformView;

    public OntherPlatformPresenter(IOntherPlatformView iOntherPlatformView) {
        this.iOntherPlatformView = iOntherPlatformView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * Uses the same phoneLoginApi request as LoginPresenter.sendSMSApi, but hands a failure to the
     * view as the whole ApiException instead of its message.
     */
    public void sendSMSApi(String phone){
        NetworkManager.getNetworkManager().phoneLoginApi(phone, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onSendSMSSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onSendFail(e);
                }
            }
        });
    }

    /**
     * Success is reported as a login that hands the view the UserInfo payload. On failure the
     * error code is turned into text by concatenating it with an empty string, so a code of 401
     * reaches onLoginFail as "401".
     */
    public void bindPlatformApi(String uuid, String platformTyp, String phone, String registerType){
        NetworkManager.getNetworkManager().bindPlatformApi(uuid,platformTyp,phone,registerType, new HttpResultObserver<ResponseCustom<UserInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<UserInfo> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onLoginSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onLoginFail(e.getErrorMsg(),e.getErrorCode()+"");
                }
            }
        });
    }

    /**
     * On success the view gets both the BindPhoneInfo payload and the server message; failures go
     * to onBindPhoneFail.
     */
    public void bindPhoneApi(String uuid, String phone, String verifyCode){
        NetworkManager.getNetworkManager().bindPhoneApi(uuid, phone, verifyCode, new HttpResultObserver<ResponseCustom<BindPhoneInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<BindPhoneInfo> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onBindPhone(data.getData(),data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onBindPhoneFail(e);
                }
            }
        });
    }

    /**
     * Takes only the token. Success reuses onBindPhone just like bindPhoneApi, while failure goes
     * to onAfterBindPhoneFail, so the view can tell the two requests apart only on failure.
     */
    public void unbindPhoneApi(String rongToken){
        NetworkManager.getNetworkManager().unbindPhoneApi(rongToken, new HttpResultObserver<ResponseCustom<BindPhoneInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<BindPhoneInfo> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onBindPhone(data.getData(),data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onAfterBindPhoneFail(e);
                }
            }
        });
    }

    /**
     * 绑定手机发送验证码
     * @param phone
     */
    public void bindPhoneCodeApi(String phone){
        // Differs from sendSMSApi only in which NetworkManager request it makes; results reach the
        // same two view callbacks.
        NetworkManager.getNetworkManager().bindPhoneCodeApi(phone,new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onSendSMSSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onSendFail(e);
                }
            }
        });
    }
    /**
     * 拦截器 绑定手机发送验证码
     * @param phone
     */
    public void bindPhoneCodeApiInterceptApi(String phone){
        // Routes results the same way as bindPhoneCodeApi, but calls the intercept variant of the
        // request.
        NetworkManager.getNetworkManager().bindPhoneCodeApiInterceptApi(phone,new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onSendSMSSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onSendFail(e);
                }
            }
        });
    }

    /**
     * Password and phone are passed on in that order. On success only the message reaches
     * onBindPhoneIntercept; on failure the ApiException goes to onBindPhoneInterceptFail.
     */
    public void loginOutV2InterceptApi(String password,String phone){
        NetworkManager.getNetworkManager().loginOutV2InterceptApi(password, phone, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onBindPhoneIntercept(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOntherPlatformView!=null){
                    iOntherPlatformView.onBindPhoneInterceptFail(e);
                }
            }
        });
    }
}
