/*
 * Requests a page of received-money records and reports the outcome to the view.
 * loadReciveMoneyApi sends the page as a string and passes an observer whose success path delivers
 * the ReciveMoneyInfo payload and whose failure path delivers the error message.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ReciveMoneyInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IReciveMoneyView;

public class ReciveMoneyPresenter extends BasePresenter {


    private IReciveMoneyView reciveMoneyView;

    public ReciveMoneyPresenter(IReciveMoneyView reciveMoneyView) {
        this.reciveMoneyView = reciveMoneyView;
    }

    @Override
    public void unBindView() {

    }

    public void loadReciveMoneyApi(int page) {
        // Page 4 is sent as "4"; the value is not checked, so zero or negative pages go out
        // unchanged.
        NetworkManager.getNetworkManager().loadReciveMoneyApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<ReciveMoneyInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ReciveMoneyInfo> reciveMoneyInfoResponseCustom) {
                // The view is checked for null before each callback since the constructor stores
                // it unchecked.
                if (reciveMoneyView != null) {
                    reciveMoneyView.onloadReciveMoneyInfo(reciveMoneyInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (reciveMoneyView != null) {
                    reciveMoneyView.onloadReciveMoneyFail(e.getErrorMsg());
                }
            }
        });
    }
}
