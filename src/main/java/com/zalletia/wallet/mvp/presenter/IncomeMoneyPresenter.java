/*
 * Fetches a page of wallet money detail records filtered by a type code and forwards them to the
 * income view. incomeMoneyApi converts both ints to strings for NetworkManager, and the anonymous
 * observer routes success data to onloadIncomeInfoSuccess and failure messages to
 * onloadIncomeInfoFail.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IIncomeMoneyView;

public class IncomeMoneyPresenter extends BasePresenter {

    private IIncomeMoneyView iIncomeMoneyView;

    public IncomeMoneyPresenter(IIncomeMoneyView iIncomeMoneyView) {
        this.iIncomeMoneyView = iIncomeMoneyView;
    }

    @Override
    public void unBindView() {

    }

    public void incomeMoneyApi(int types, int page) {
        // Both arguments go as decimal strings in the order type then page, so types 1 and page 3
        // are sent as "1" and "3".
        NetworkManager.getNetworkManager().incomeMoneyApi(String.valueOf(types), String.valueOf(page), new HttpResultObserver<ResponseCustom<WalletMoneyDetailsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletMoneyDetailsInfo> walletMoneyDetailsInfoResponseCustom) {
                // Each callback checks the view reference before use because the constructor
                // stores whatever reference it is given, including null.
                if (iIncomeMoneyView != null) {
                    iIncomeMoneyView.onloadIncomeInfoSuccess(walletMoneyDetailsInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iIncomeMoneyView != null) {
                    iIncomeMoneyView.onloadIncomeInfoFail(e.getErrorMsg());
                }
            }
        });
    }

}
