/*
 * Loads a page of withdrawal records and forwards them to the view. withdrawMoneyApi passes the
 * page as text to NetworkManager and supplies an observer whose success path delivers
 * WithdrawRecordInfo and whose failure path delivers the error message.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.WithdrawRecordInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IWithdrawRecordView;

public class WithdrawRecordPresenter extends BasePresenter {

    private IWithdrawRecordView iWithdrawRecordView;

    public WithdrawRecordPresenter(IWithdrawRecordView iWithdrawRecordView) {
        this.iWithdrawRecordView = iWithdrawRecordView;
    }

    public void withdrawMoneyApi(int page) {
        // The int page becomes its decimal string, so page 5 is sent as "5"; zero or negative
        // values are not rejected here.
        NetworkManager.getNetworkManager().withdrawMoneyApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<WithdrawRecordInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WithdrawRecordInfo> withdrawRecordInfoResponseCustom) {
                // Both callbacks skip the view when the reference given to the constructor was
                // null.
                if (iWithdrawRecordView != null) {
                    iWithdrawRecordView.onloadWithdrawRecordInfo(withdrawRecordInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iWithdrawRecordView != null) {
                    iWithdrawRecordView.onloadWithdrawRecordFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
