/*
 * Fetches the outcome of a withdrawal and passes it to the result view. withdrawResultyApi takes
 * no arguments and registers an observer on NetworkManager; success forwards the
 * WithdrawResultInfo payload, while failure forwards more detail from the ApiException.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.WithdrawResultInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IWithdrawResultView;

public class WithdrawResultPresenter extends BasePresenter {

    private IWithdrawResultView iWithdrawResultView;

    public WithdrawResultPresenter(IWithdrawResultView iWithdrawResultView) {
        this.iWithdrawResultView = iWithdrawResultView;
    }

    public void withdrawResultyApi() {
        // With no parameters, this presenter has no say in which result comes back; the
        // NetworkManager call alone decides the request.
        NetworkManager.getNetworkManager().withdrawResultyApi(new HttpResultObserver<ResponseCustom<WithdrawResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WithdrawResultInfo> withdrawResultInfoResponseCustom) {
                if (iWithdrawResultView != null) {
                    iWithdrawResultView.loadWithdrawResultSuccess(withdrawResultInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                // Unlike the other presenters, a failure here passes the message, the code and the
                // data.
                if (iWithdrawResultView != null) {
                    // Passing e.getCode() lets the view branch on the error code rather than on
                    // the message text alone.
                    iWithdrawResultView.loadWithdrawResultFail(e.getErrorMsg(), e.getCode(), e.getData());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
