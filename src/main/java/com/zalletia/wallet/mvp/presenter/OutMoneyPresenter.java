/*
 * Loads wallet money detail records for the outgoing-money view through the same incomeMoneyApi
 * call that IncomeMoneyPresenter uses, so the type argument alone decides which records come back.
 * Success hands the WalletMoneyDetailsInfo payload to the view, and failure hands over only the
 * error text.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IOutMoneyView;

public class OutMoneyPresenter extends BasePresenter {

    private IOutMoneyView outMoneyView;

    public OutMoneyPresenter(IOutMoneyView outMoneyView) {
        this.outMoneyView = outMoneyView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * The type and page are stringified before the call, so type 2 and page 1 become "2" and "1".
     */
    public void incomeMoneyApi(int type, int page) {
        NetworkManager.getNetworkManager().incomeMoneyApi(String.valueOf(type), String.valueOf(page), new HttpResultObserver<ResponseCustom<WalletMoneyDetailsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletMoneyDetailsInfo> walletMoneyDetailsInfoResponseCustom) {
                if (outMoneyView != null) {
                    outMoneyView.onloadIncomeInfoSuccess(walletMoneyDetailsInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                // Errors carry only the message here, and the ApiException code is not passed on.
                if (outMoneyView != null) {
                    outMoneyView.onloadIncomeInfoFail(e.getErrorMsg());
                }
            }
        });
    }
}
