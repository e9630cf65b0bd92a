/*
 * Turns three view actions into NetworkManager requests and routes each asynchronous result back
 * to the ILoginView given in the constructor. Every request passes an anonymous HttpResultObserver
 * whose onSuccess and onFail handlers forward to the matching view callback. Each handler first
 * checks the view for null. unBindView leaves the view field untouched.
 */
package com.zalletia.sign.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class LoginPresenter extends BasePresenter {
    /**
     * Set once in the constructor and never cleared here; every handler checks it for null before
     * calling it.
     */
    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * Requests an SMS code for the phone. On success the view receives only the response message;
     * on failure it receives only the error message text, not the exception.
     */
    public void sendSMSApi(String phone){
        NetworkManager.getNetworkManager().phoneLoginApi(phone, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iLoginView!=null){
                    iLoginView.onSendSMSSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iLoginView!=null){
                    iLoginView.onSendFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Sends the phone and the code together. On success the view gets the UserInfo payload from
     * the response; on failure it gets the whole ApiException.
     */
    public void checkUserInfoApi(String phone,String vcode){
        NetworkManager.getNetworkManager().checkUserInfoApi(phone, vcode, new HttpResultObserver<ResponseCustom<UserInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<UserInfo> data) {
                if (iLoginView!=null){
                    iLoginView.onCheckRegisterUser(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iLoginView!=null){
                    iLoginView.onCheckRegisterUserFail(e);
                }
            }
        });
    }

    //微信
    public void wechaetLogInfoApi(String code,String msg){
        // Forwards both strings to NetworkManager unchanged. On success the view gets the
        // WechatLoginfo payload; on failure it gets the ApiException.
        NetworkManager.getNetworkManager().wechaetLogInfoApi(code, msg, new HttpResultObserver<ResponseCustom<WechatLoginfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WechatLoginfo> data) {
                if (iLoginView!=null){
                    iLoginView.onWechatLoginInof(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iLoginView!=null){
                    iLoginView.onWechatLoginInofFail(e);
                }
            }
        });
    }
}
