/*
 * Submits a pay password change and tells the view how it went. settingPasswordApi hands the type
 * and both password strings straight to NetworkManager and reports the server's message either
 * way.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.ISettingPasswordView;

public class SettingPasswordPresenter extends BasePresenter {

    private ISettingPasswordView iSettingPasswordView;

    public SettingPasswordPresenter(ISettingPasswordView iSettingPasswordView) {
        this.iSettingPasswordView = iSettingPasswordView;
    }

    /**
     * The three strings are forwarded unchanged in the order type, pay_password, pay_password_new;
     * nothing here compares or validates them.
     */
    public void settingPasswordApi(String type, String pay_password, String pay_password_new) {
        NetworkManager.getNetworkManager().settingPasswordApi(type, pay_password, pay_password_new, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> responseCustom) {
                if (iSettingPasswordView != null) {
                    // The response body is typed as Object and unused, so success reports the
                    // message text from getMsg rather than any data.
                    iSettingPasswordView.loadSettingPasswordSuccess(responseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSettingPasswordView != null) {
                    iSettingPasswordView.loadSettingPasswordFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
