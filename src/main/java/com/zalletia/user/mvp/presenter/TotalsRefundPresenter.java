/*
 * Requests one page of refund records through NetworkManager. It forwards the unwrapped
 * RefundListInfo, or the ApiException message on failure, to the ITotalsRefundView passed to the
 * constructor, and skips the call when that view is null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.RefundListInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.ITotalsRefundView;

public class TotalsRefundPresenter extends BasePresenter {

    private ITotalsRefundView iTotalsRefundView;

    public TotalsRefundPresenter(ITotalsRefundView iTotalsRefundView) {
        this.iTotalsRefundView = iTotalsRefundView;
    }

    public void refunListApi(int page){
        // page is the only request argument and is converted with String.valueOf, so page 2 is
        // sent as "2"; the result arrives later through the observer.
        NetworkManager.getNetworkManager().refunListApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<RefundListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<RefundListInfo> data) {
                if (iTotalsRefundView!=null){
                    iTotalsRefundView.onloadAllRefundSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iTotalsRefundView!=null){
                    iTotalsRefundView.onloadAllRefundFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
