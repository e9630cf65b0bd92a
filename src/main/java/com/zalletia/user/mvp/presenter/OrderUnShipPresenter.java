/*
 * Backs the unshipped-orders screen with two server calls: loading orders filtered by a status
 * number, and sending a shipping reminder. Each call goes through the NetworkManager singleton
 * with an anonymous observer. When a view is present, the observer passes the response data or
 * message on success and the ApiException's error text on failure.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderUnShipView;

public class OrderUnShipPresenter extends BasePresenter {
    /**
     * The only receiver of results; it is assigned once, in the constructor.
     */
    private IOrderUnShipView iOrderUnShipView;

    public OrderUnShipPresenter(IOrderUnShipView iOrderUnShipView) {
        this.iOrderUnShipView = iOrderUnShipView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * 加载订单信息
     * @param token
     * @param orderStatus
     */
    public void loadOrderInfoApi(String token, final int orderStatus) {
        // orderStatus is converted with String.valueOf, so 2 is sent as "2". The OrderListInfo
        // payload goes to onloadOrderUnShipInfoSuccess.
        NetworkManager.getNetworkManager().loadOrderInfoApi(token, String.valueOf(orderStatus), new HttpResultObserver<ResponseCustom<OrderListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderListInfo> orderListInfoResponseCustom) {
                // Results arrive asynchronously; with a null view they are dropped instead of
                // throwing.
                if (iOrderUnShipView != null) {
                    iOrderUnShipView.onloadOrderUnShipInfoSuccess(orderListInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnShipView != null) {
                    iOrderUnShipView.onloadOrderUnShipInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 提示发货
     * @param token
     */
    public void remindApi(String token) {
        // Only the token is sent; no order id is passed here. The body is an untyped Object, so
        // success shows the server's message.
        NetworkManager.getNetworkManager().remindApi(token, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {
                if (iOrderUnShipView != null) {
                    iOrderUnShipView.onRemindOrderSuccess(objectResponseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnShipView != null) {
                    iOrderUnShipView.onRemindOrderFail(e.getErrorMsg());
                }
            }
        });
    }
}
