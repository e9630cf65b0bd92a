/*
 * Passes two order requests from a comment screen to the shared NetworkManager and reports each
 * outcome through IOrderCommentView. Each call hands NetworkManager an anonymous
 * HttpResultObserver whose onSuccess forwards the response payload and whose onFail forwards the
 * error message. Both callbacks check the view for null before using it. The view is set only in
 * the constructor.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.OrderCommentInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderCommentView;

/**
 * 订单评论
 */

public class OrderCommentPresenter extends BasePresenter {

    /**
     * Receives every result from this presenter and is read by both callbacks of each request.
     */
    private IOrderCommentView iOrderCommentView;

    public OrderCommentPresenter(IOrderCommentView iOrderCommentView){
        this.iOrderCommentView = iOrderCommentView;
    }

    @Override
    public void unBindView() {

    }

    public void commentApi(int orderId){
        // The int id is turned into a string before sending, so an orderId of 42 goes out as "42".
        NetworkManager.getNetworkManager().commentApi(String.valueOf(orderId), new HttpResultObserver<ResponseCustom<OrderCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderCommentInfo> data) {
                if (null != iOrderCommentView){
                    // Only the payload from getData is passed on, not the response message.
                    iOrderCommentView.onloadCommentSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderCommentView){
                    iOrderCommentView.onloadCommentFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Takes the order id already as a string and passes it through unchanged. Success delivers the
     * SkuIdTempInfo payload and failure delivers the error text.
     */
    public void aginOrderApi(String orderId){
        NetworkManager.getNetworkManager().aginOrderApi(orderId, new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> data) {
                if (null != iOrderCommentView){
                    iOrderCommentView.onloadOrderTempIdSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderCommentView){
                    iOrderCommentView.onloadOrderTempIdFail(e.getErrorMsg());
                }
            }
        });
    }
}
