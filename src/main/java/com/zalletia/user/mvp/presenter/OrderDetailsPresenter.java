/*
 * Drives an order-details screen by sending order, wallet and payment requests through
 * NetworkManager and forwarding each result to IOrderDetailsView. Every network callback
 * null-checks the view, then passes on the payload, the server message or the error text. For
 * Alipay, aliPayApi runs the blocking PayTask on a new thread and posts the result map to
 * mHandler, which parses it into a PayResult and calls the view on the handler's thread. For
 * WeChat, weChatPay fills a PayReq from its arguments and sends it through a newly created IWXAPI.
 */
package com.zalletia.user.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayResult;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderDetailsView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 订单详情
 */

public class OrderDetailsPresenter extends BasePresenter {

    /**
     * Set only in the constructor and shared by all network callbacks and by mHandler.
     */
    private IOrderDetailsView iOrderDetailsView;

    public OrderDetailsPresenter(IOrderDetailsView iOrderDetailsView){
        this.iOrderDetailsView = iOrderDetailsView;
    }

    @Override
    public void unBindView() {

    }

    public void loadOrderDetailsInfoApi(String orderId){
        NetworkManager.getNetworkManager().loadOrderDetailsInfoApi(orderId, new HttpResultObserver<ResponseCustom<OrderDetailsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderDetailsInfo> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onloadOrderDetailsInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onloadOrderDetailsInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Success passes the response message from getMsg rather than a payload, since the response
     * type is Object.
     */
    public void cancleOrderApi(String orderId, String cancleReason){
        NetworkManager.getNetworkManager().cancleOrderApi(orderId, cancleReason, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onCanleOrderSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onCanleOrderFail(e.getErrorMsg());
                }
            }
        });
    }

    public void loadWalletConfigApi(){
        NetworkManager.getNetworkManager().loadWalletConfigApi(new HttpResultObserver<ResponseCustom<WalletConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletConfigInfo> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onloadWalletConfigInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onloadWalletConfigInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Failure is the only one here that passes the error code along with the message, so the view
     * can react to particular codes.
     */
    public void checkWalletpswApi(String payPsw){
        NetworkManager.getNetworkManager().checkWalletpswApi(payPsw, new HttpResultObserver<ResponseCustom<PayMoneyTokenInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayMoneyTokenInfo> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onCheckPasswordInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onCheckPasswordInfoFail(e.getErrorMsg(), e.getErrorCode());
                }
            }
        });
    }

    /**
     * payWay1 is never sent to the server; it is only echoed back to onPaySuccess so the view
     * knows which channel the result belongs to. The string payWay is what the request carries.
     */
    public void payPlatformApi(String orderId, String payWay, String paymentToken, String payMoney, int payWay1){
        NetworkManager.getNetworkManager().payOrderPlatformApi(orderId, payWay, paymentToken, payMoney, new HttpResultObserver<ResponseCustom<PayPlatformInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayPlatformInfo> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onPaySuccess(data.getData(), payWay1);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onPayFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Same callbacks as the five-argument overload, but the request carries only the order id and
     * payWay, with no token or amount.
     */
    public void payPlatformApi(String orderId, String payWay, int payWay1){
        NetworkManager.getNetworkManager().payOrderPlatformApi(orderId, payWay, new HttpResultObserver<ResponseCustom<PayPlatformInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayPlatformInfo> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onPaySuccess(data.getData(), payWay1);
                }
            }
            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onPayFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Success reports the server's message text, and failure reports the error text.
     */
    public void remindApi(String orderid){
        NetworkManager.getNetworkManager().remindApi(orderid, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onRemindOrderSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onRemindOrderFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Success reports the server's message text rather than a payload.
     */
    public void receiveOrderApi(String orderId){
        NetworkManager.getNetworkManager().receiveOrderApi(orderId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onReceiveSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onReceiveFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Same request as in the other presenters; the SkuIdTempInfo result goes to this screen's
     * view.
     */
    public void aginOrderApi(String orderId){
        NetworkManager.getNetworkManager().aginOrderApi(orderId, new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> data) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onloadOrderTempIdSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (null != iOrderDetailsView){
                    iOrderDetailsView.onloadOrderTempIdFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Tags the message posted by the Alipay worker thread so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast relies on aliPayApi having put the Map from payV2 into msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The memo from the SDK result is passed along with the status in both
                        // branches.
                        iOrderDetailsView.onAliPaySuccess(resultStatus, payResult.getMemo());
                    } else {
                        iOrderDetailsView.onAliPayFail(resultStatus, payResult.getMemo());
                    }
                    break;
                }

                // Messages with any other what value are ignored.
                default:
                    break;
            }
        };
    };

    /**
     * payV2 blocks until payment finishes, so it runs on a separate thread to keep the calling
     * thread free. The result comes back only through mHandler.
     */
    public void aliPayApi(final String orderInfo, final Activity activity){
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to the handler's thread, which turns it into a view
                // callback.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Replaced with a new instance on each weChatPay call.
     */
    private IWXAPI api;
    /**
     * The SDK handle is created from the given activity before the request is built.
     */
    public void weChatPay(Activity activity, String appId, String partnerId, String preyId, String packageValue, String nonStr, String timeStamp, String sign){
        // 通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Each field is copied straight from the caller's arguments, with preyId going into
        // prepayId.
        PayReq payRequest = new PayReq();
        payRequest.appId = appId;//唯一标识
        payRequest.partnerId = partnerId;//商家id
        payRequest.prepayId = preyId;//预支付订单

        payRequest.packageValue = packageValue;

        payRequest.nonceStr = nonStr;//随机字符串
        payRequest.timeStamp = timeStamp;//时间戳
        payRequest.sign= sign;//签名
        //发送请求到微信
        api.sendReq(payRequest);
    }

}
