/*
 * Loads order info for a receipt screen and confirms receipt of the order through NetworkManager.
 * Results go to IOrderReceiptView: success gives the payload for the info load and the server
 * message for the receipt, and failure gives the error text in both cases. The view is set only in
 * the constructor, and every callback null-checks it before use.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderReceiptView;

/**
 * 订单收货
 */

public class OrderReceiptPresenter extends BasePresenter {

    /**
     * Set only in the constructor and shared by both requests' callbacks.
     */
    private IOrderReceiptView iOrderReceiptView;

    public OrderReceiptPresenter(IOrderReceiptView iOrderReceiptView){
        this.iOrderReceiptView = iOrderReceiptView;
    }

    @Override
    public void unBindView() {

    }

    public void loadOrderInfoApi(String orderId, int orderType){
        // Sends orderType converted with String.valueOf, so type 3 becomes "3", next to the order
        // id.
        NetworkManager.getNetworkManager().loadOrderInfoApi(orderId, String.valueOf(orderType), new HttpResultObserver<ResponseCustom<OrderListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderListInfo> data) {
                if (null != iOrderReceiptView){
                    iOrderReceiptView.onloadOrderReceiptInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderReceiptView){
                    iOrderReceiptView.onloadOrderReceiptInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * The response body is typed as Object, so success reports only the server message from
     * getMsg.
     */
    public void receiveOrderApi(String orderId){
        NetworkManager.getNetworkManager().receiveOrderApi(orderId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (null != iOrderReceiptView){
                    iOrderReceiptView.onReceiveSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderReceiptView){
                    iOrderReceiptView.onReceiveFail(e.getErrorMsg());
                }
            }
        });
    }
}
