/*
 * Backs the wallet screen with three separate requests: wallet configuration, home message info
 * and phone binding status. Each method posts one call to NetworkManager and routes its result to
 * the single IWalletView, which must implement a success callback for each request. The methods
 * share only the view reference, so they can be called independently and in any order.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.SettingBindStatusInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IWalletView;

public class WalletPresenter extends BasePresenter {

    private IWalletView iWalletView;

    public WalletPresenter(IWalletView iWalletView) {
        this.iWalletView = iWalletView;
    }

    @Override
    public void unBindView() {

    }

    public void loadWalletConfigApi() {
        // The WalletConfigInfo payload goes to onloadConfigInfo, and errors go to onloadConfigFail
        // as message text.
        NetworkManager.getNetworkManager().loadWalletConfigApi(new HttpResultObserver<ResponseCustom<WalletConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletConfigInfo> walletConfigInfoResponseCustom) {
                if (iWalletView != null) {
                    iWalletView.onloadConfigInfo(walletConfigInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iWalletView != null) {
                    iWalletView.onloadConfigFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Requests home message info and passes its data to loadMessageInfoSuccess.
     */
    public void homeMessageApi() {
        NetworkManager.getNetworkManager().homeMessageApi(new HttpResultObserver<ResponseCustom<HomeMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<HomeMessageInfo> homeMessageInfoResponseCustom) {
                if (iWalletView != null) {
                    iWalletView.loadMessageInfoSuccess(homeMessageInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    /**
     * This calls settingBindStatusApi and forwards the whole SettingBindStatusInfo, so the view,
     * not this presenter, decides from that data whether a phone is bound.
     */
    public void checkBindPhoneApi() {
        NetworkManager.getNetworkManager().settingBindStatusApi(new HttpResultObserver<ResponseCustom<SettingBindStatusInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SettingBindStatusInfo> settingBindStatusInfoResponseCustom) {
                if (iWalletView != null) {
                    iWalletView.onCheckBindInfo(settingBindStatusInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iWalletView != null) {
                    // Failure reports only the error message, through onCheckBindInfoFail.
                    iWalletView.onCheckBindInfoFail(e.getErrorMsg());
                }
            }
        });
    }
}
