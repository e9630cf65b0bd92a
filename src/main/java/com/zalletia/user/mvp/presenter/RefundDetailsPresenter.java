/*
 * Shows and cancels a refund request identified by refundId. Loading returns a RefundDetailsInfo
 * to onloadRefundSuccess, while cancelling returns only the server message to
 * onCancleRefundSuccess. Both failure paths hand over the ApiException error text. Neither call
 * passes a token from here; both go straight to the NetworkManager singleton.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.RefundDetailsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IRefundDetailsView;

public class RefundDetailsPresenter extends BasePresenter {
    /**
     * Receives both results; set once from the constructor argument.
     */
    private IRefundDetailsView iRefundDetailsView;

    public RefundDetailsPresenter(IRefundDetailsView iRefundDetailsView) {
        this.iRefundDetailsView = iRefundDetailsView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * 退款详情
     *
     * @param refundId
     */
    public void refundDetailsInfoApi(String refundId) {
        // refundId is passed as given. The full RefundDetailsInfo payload reaches the view.
        NetworkManager.getNetworkManager().refundDetailsInfoApi(refundId, new HttpResultObserver<ResponseCustom<RefundDetailsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<RefundDetailsInfo> refundDetailsInfoResponseCustom) {
                // The result is dropped instead of throwing when no view was supplied.
                if (iRefundDetailsView != null) {
                    iRefundDetailsView.onloadRefundSuccess(refundDetailsInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRefundDetailsView != null) {
                    iRefundDetailsView.onloadRefundfAIL(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 取消退款
     *
     * @param refundId
     */
    public void cancleRefundApi(String refundId) {
        NetworkManager.getNetworkManager().cancleRefundApi(refundId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> refundDetailsInfoResponseCustom) {
                if (iRefundDetailsView != null) {
                    iRefundDetailsView.onCancleRefundSuccess(refundDetailsInfoResponseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRefundDetailsView != null) {
                    iRefundDetailsView.onCancleRefundFail(e.getErrorMsg());
                }
            }
        });
    }
}
