/*
 * Fetches shipping-tracking data for either an order or a refund and passes it to one
 * ILookOrderLogisticsView. Both endpoints return LogisticsInfo, so both request methods share the
 * same success and failure callbacks on the view, and the callback alone does not show which kind
 * of lookup produced the data. Results arrive asynchronously and are dropped if the view field is
 * null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.LogisticsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.ILookOrderLogisticsView;

/**
 * 查看物流
 */
public class LookOrderLogisticsPresenter extends BasePresenter {

    /**
     * Set only by the constructor; every callback checks it before calling the view.
     */
    private ILookOrderLogisticsView lookOrderLogisticsView;

    public LookOrderLogisticsPresenter(ILookOrderLogisticsView lookOrderLogisticsView) {
        this.lookOrderLogisticsView = lookOrderLogisticsView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * Looks up by order id; the id string is forwarded to NetworkManager as given.
     */
    public void lookOrderLogisticsApi(String orderId){
        NetworkManager.getNetworkManager().lookOrderLogisticsApi(orderId, new HttpResultObserver<ResponseCustom<LogisticsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<LogisticsInfo> response) {
                if(lookOrderLogisticsView!=null){
                    lookOrderLogisticsView.onloadLogisticInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(lookOrderLogisticsView!=null){
                    lookOrderLogisticsView.onloadLogisticInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Same flow as the order lookup but keyed by refund id on a different endpoint; the view
     * receives identical callbacks for both.
     */
    public void lookRefundLogisticsApi(String refundId){
        NetworkManager.getNetworkManager().lookRefundLogisticsApi(refundId, new HttpResultObserver<ResponseCustom<LogisticsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<LogisticsInfo> response) {
                if(lookOrderLogisticsView!=null){
                    lookOrderLogisticsView.onloadLogisticInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(lookOrderLogisticsView!=null){
                    lookOrderLogisticsView.onloadLogisticInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }
}
