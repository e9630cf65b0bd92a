/*
 * Requests order info and repeat-order data for an order-finished screen through NetworkManager
 * and hands each result to IOrderFinishView. Each request takes an anonymous HttpResultObserver
 * that forwards the payload on success or the error message on failure. The view is set only in
 * the constructor, and every callback null-checks it first.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderFinishView;

/**
 * 订单完成
 */

public class OrderFinishPresenter extends BasePresenter {

    /**
     * Set only in the constructor and read by every callback below.
     */
    private IOrderFinishView orderFinishView;

    public OrderFinishPresenter(IOrderFinishView orderFinishView){
        this.orderFinishView = orderFinishView;
    }

    @Override
    public void unBindView() {

    }

    public void loadOrderInfoApi(String orderId, int orderType){
        // The int orderType is sent as a string, so type 2 goes out as "2", alongside the order
        // id.
        NetworkManager.getNetworkManager().loadOrderInfoApi(orderId, String.valueOf(orderType), new HttpResultObserver<ResponseCustom<OrderListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderListInfo> data) {
                if (null != orderFinishView){
                    // The OrderListInfo payload is passed on and the response message is dropped.
                    orderFinishView.onloadOrderFinishInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != orderFinishView){
                    orderFinishView.onloadOrderFinishInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Success hands the SkuIdTempInfo payload to the view and failure hands it the error text.
     */
    public void aginOrderApi(String orderId){
        NetworkManager.getNetworkManager().aginOrderApi(orderId, new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> data) {
                if (null != orderFinishView){
                    orderFinishView.onloadOrderTempIdSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != orderFinishView){
                    orderFinishView.onloadOrderTempIdFail(e.getErrorMsg());
                }
            }
        });
    }
}
