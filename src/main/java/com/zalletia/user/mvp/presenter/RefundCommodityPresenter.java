/*
 * Backs the return-goods form. It loads the logistics companies the user can choose from and
 * submits the return with its shipping details. Each request runs through the NetworkManager
 * singleton with an anonymous observer. The observer reports data or message on success and the
 * error message on failure, and skips delivery when the view is null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.LogisticsCompyInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IRefundCommodityView;

import java.util.List;

public class RefundCommodityPresenter extends BasePresenter {
    /**
     * Only receiver of results; assigned once in the constructor.
     */
    private IRefundCommodityView iRefundCommodityView;

    public RefundCommodityPresenter(IRefundCommodityView iRefundCommodityView) {
        this.iRefundCommodityView = iRefundCommodityView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * 加载物流
     */
    public void loadLogisticsApi() {
        // Needs no token. The List<LogisticsCompyInfo> is handed to the view as received.
        NetworkManager.getNetworkManager().loadLogisticsApi(new HttpResultObserver<ResponseCustom<List<LogisticsCompyInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<LogisticsCompyInfo>> listResponseCustom) {
                if (iRefundCommodityView != null) {
                    iRefundCommodityView.onloadLogisticsInfo(listResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRefundCommodityView != null) {
                    iRefundCommodityView.onloadLogisticsFail(e.getErrorMsg());
                }
            }
        });
    }

    public void refundCommodityApi(String token, String login, String name, String code) {
        // The four strings are forwarded in the same order to NetworkManager. The body is untyped,
        // so success yields only the server message.
        NetworkManager.getNetworkManager().refundCommodityApi(token, login, name, code, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {
                // Delivery is skipped when no view was given, since the observer fires
                // asynchronously.
                if (iRefundCommodityView != null) {
                    iRefundCommodityView.onSubmitSuccess(objectResponseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRefundCommodityView != null) {
                    iRefundCommodityView.onSubmitFail(e.getErrorMsg());
                }
            }
        });
    }
}
