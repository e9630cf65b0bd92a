/*
 * Drives an order-list screen: paging orders by status, order actions such as cancel, remind,
 * confirm receipt and reorder, and payment. checkWalletpswApi returns a PayMoneyTokenInfo, and
 * payPlatformApi takes a payToken and returns PayPlatformInfo together with the payMethod it was
 * given, leaving the view to choose between aliPayApi and weChatPay. Network replies and the
 * Alipay result reach the view only while iOrderAllView is non-null, and unBindView sets it to
 * null so that late replies are dropped. aliPayApi runs the blocking payV2 call on a new thread
 * and posts the result map back through mHandler for handling.
 */
package com.zalletia.user.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayResult;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderAllView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class OrderAllPresenter extends BasePresenter {

    /**
     * Cleared by unBindView; every network callback and the Alipay handler check it, so nothing is
     * delivered to a detached view.
     */
    private IOrderAllView iOrderAllView;

    /**
     * Replaced by a new instance on every weChatPay call; only the most recent one is kept.
     */
    private IWXAPI api;

    public OrderAllPresenter(IOrderAllView iOrderAllView) {
        this.iOrderAllView = iOrderAllView;
    }

    @Override
    public void unBindView() {
        // From here on, pending network replies and Alipay results are discarded by the null
        // checks instead of being delivered.
        this.iOrderAllView = null;
    }

    /**
     * status is forwarded as given, and page is sent as a decimal string, so 2 becomes "2".
     */
    public void loadOrderInfoApi(String status,int page){
        NetworkManager.getNetworkManager().loadOrderInfoApi(status, String.valueOf(page), new HttpResultObserver<ResponseCustom<OrderListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderListInfo> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onloadOrderAllInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onloadOrderAllInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * desc is sent together with the order id; on success only the server message reaches the
     * view.
     */
    public void cancleOrderApi(String orderId,String desc){
        NetworkManager.getNetworkManager().cancleOrderApi(orderId, desc, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onCanleOrderSuccess(response.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onCanleOrderFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Takes no arguments; the WalletConfigInfo in the response data is handed to the view whole.
     */
    public void loadWalletConfigApi(){
        NetworkManager.getNetworkManager().loadWalletConfigApi(new HttpResultObserver<ResponseCustom<WalletConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletConfigInfo> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onloadWalletConfigInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onloadWalletConfigInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    public void checkWalletpswApi(String password){
        NetworkManager.getNetworkManager().checkWalletpswApi(password, new HttpResultObserver<ResponseCustom<PayMoneyTokenInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayMoneyTokenInfo> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onCheckPasswordInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    // This is the only failure path here that also passes the error code, so the
                    // view gets both the code and the text.
                    iOrderAllView.onCheckPasswordInfoFail(apiException.getErrorMsg(),apiException.getErrorCode());
                }
            }
        });
    }

    /**
     * payMethod is not sent to the server; the callback captures it and returns it with the
     * PayPlatformInfo, so the view can tell which payment route the reply belongs to.
     */
    public void payPlatformApi(String payToken,String orderNo, String payChannel, String payWay, int payMethod){
        NetworkManager.getNetworkManager().payOrderPlatformApi(payToken,orderNo,payChannel, payWay, new HttpResultObserver<ResponseCustom<PayPlatformInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayPlatformInfo> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onPaySuccess(response.getData(),payMethod);
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onPayFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Keyed by order number, whereas cancel, receive and reorder take an order id.
     */
    public void remindApi(String orderNo){
        NetworkManager.getNetworkManager().remindApi(orderNo, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onRemindOrderSuccess(response.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onRemindOrderFail(apiException.getErrorMsg());
                }
            }
        });
    }

    public void receiveOrderApi(String orderId){
        NetworkManager.getNetworkManager().receiveOrderApi(orderId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onReceiveSuccess(response.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onReceiveFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Returns a SkuIdTempInfo rather than a message, delivered through onloadOrderTempIdSuccess.
     */
    public void aginOrderApi(String orderId){
        NetworkManager.getNetworkManager().aginOrderApi(orderId, new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> response) {
                if(iOrderAllView!=null){
                    iOrderAllView.onloadOrderTempIdSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iOrderAllView!=null){
                    iOrderAllView.onloadOrderTempIdFail(apiException.getErrorMsg());
                }
            }
        });
    }


    /**
     * Tag for the only message kind mHandler acts on; aliPayApi sets msg.what to this, and any
     * other value falls through to default and is ignored.
     */
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // The result is parsed before this check, but nothing is delivered once the
                    // view has been unbound.
                    if (iOrderAllView == null) {
                        break;
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        iOrderAllView.onAliPaySuccess(resultStatus,payResult.getMemo());
                    } else {
                        iOrderAllView.onAliPayFail(resultStatus,payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 支付宝支付业务
     */
    public void aliPayApi(final String orderInfo, final Activity activity) {
        // payV2 blocks until the Alipay flow ends, so it runs off the calling thread, and its
        // result comes back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The message is tagged with SDK_PAY_FLAG so that handleMessage takes the payment
                // branch and casts obj back to a Map.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new thread is started on each call; it finishes after posting its one message.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付业务
    public void weChatPay(Activity activity, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign){
        // A new IWXAPI is created on each call and stored in api, replacing any earlier one.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = appId; //微信支付appid
        req.partnerId = partnerId; //微信支付分配的商户号
        req.prepayId = prepayId; //微信返回的支付交易会话ID
        // packageValue is copied through unchanged, like the other fields; nothing here builds or
        // checks the signature.
        req.packageValue = packageValue;
        req.nonceStr = nonceStr; //随机字符串
        req.timeStamp = timeStamp; //时间戳
        req.sign = sign; //签名
        // sendReq only hands the request over; the payment outcome is not returned here, and no
        // code in this class receives it.
        api.sendReq(req);
    }
}
