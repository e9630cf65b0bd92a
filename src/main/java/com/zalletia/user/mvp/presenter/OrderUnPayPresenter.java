/*
 * Drives the unpaid-orders screen. It loads order lists, cancels orders, reads wallet settings,
 * checks the wallet password, asks the server to pay, and starts the Alipay or WeChat client SDK.
 * Each network method calls the shared NetworkManager singleton with an anonymous
 * HttpResultObserver. On success the observer forwards the response data or message to the view
 * given to the constructor, and on failure it forwards the ApiException's error text. Alipay runs
 * payV2 on a new thread and posts the result map back through mHandler, which picks
 * onAliPaySuccess or onAliPayFail. WeChat only has its request sent; nothing in this class reports
 * the outcome.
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
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderUnPayAllView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class OrderUnPayPresenter extends BasePresenter {
    /**
     * Receives every result from this presenter. It is assigned once in the constructor and never
     * replaced in this class, so all callbacks reach the same view.
     */
    private IOrderUnPayAllView iOrderUnPayAllView;
    //微信支付对象
    private IWXAPI api;
    /**
     * Tag that the payment thread puts in Message.what and that handleMessage matches; any other
     * what value falls into the default branch and is ignored.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the presenter, and handleMessage runs there. Because of that, the view calls for an
     * Alipay result happen on that thread, not on the worker thread that ran payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The view gets the status string and the SDK memo so it can show the
                        // SDK's own text.
                        iOrderUnPayAllView.onAliPaySuccess(resultStatus, payResult.getMemo());
                    } else {
                        // Any status other than 9000, including a null or empty one, ends up here,
                        // because TextUtils.equals is false for those.
                        iOrderUnPayAllView.onAliPayFail(resultStatus, payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public OrderUnPayPresenter(IOrderUnPayAllView iOrderUnPayAllView) {
        this.iOrderUnPayAllView = iOrderUnPayAllView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * 加载订单信息
     *
     * @param token
     * @param orderStatus
     */
    public void loadOrderInfoApi(String token, final int orderStatus) {
        // orderStatus is sent as its decimal string, so 1 becomes "1". The OrderListInfo payload
        // goes to onloadOrderUnPayInfoSuccess, or the error text goes to onloadOrderUnPayInfoFail.
        NetworkManager.getNetworkManager().loadOrderInfoApi(token, String.valueOf(orderStatus), new HttpResultObserver<ResponseCustom<OrderListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<OrderListInfo> orderListInfoResponseCustom) {
                // The observer fires later, after the request completes; this guard drops the
                // result when the presenter was built with a null view.
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onloadOrderUnPayInfoSuccess(orderListInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onloadOrderUnPayInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 取消订单
     *
     * @param token
     * @param orderId
     */
    public void cancleOrderApi(String token, String orderId) {
        // The response body is an untyped Object, so on success the view gets only the server's
        // message, not data.
        NetworkManager.getNetworkManager().cancleOrderApi(token, orderId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onCanleOrderSuccess(objectResponseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onCanleOrderFail(e.getErrorMsg());
                }
            }
        });
    }

    public void loadWalletConfigApi() {
        // Needs no token or arguments. The WalletConfigInfo payload goes to the view unchanged.
        NetworkManager.getNetworkManager().loadWalletConfigApi(new HttpResultObserver<ResponseCustom<WalletConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletConfigInfo> walletConfigInfoResponseCustom) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onloadWalletConfigInfo(walletConfigInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onloadWalletConfigInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    public void checkWalletpswApi(String psw) {
        // The password is passed through as given. A PayMoneyTokenInfo comes back on success.
        NetworkManager.getNetworkManager().checkWalletpswApi(psw, new HttpResultObserver<ResponseCustom<PayMoneyTokenInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayMoneyTokenInfo> payMoneyTokenInfoResponseCustom) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onCheckPasswordInfoSuccess(payMoneyTokenInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnPayAllView != null) {
                    // Only this failure path also passes the error code, so the view can tell
                    // failures apart by code and not only by message.
                    iOrderUnPayAllView.onCheckPasswordInfoFail(e.getErrorMsg(), e.getErrorCode());
                }
            }
        });
    }

    /**
     * payWay is never sent to the server. It is captured by the observer and returned with
     * onPaySuccess so the view knows which channel to continue with. The failure callback does not
     * carry it.
     */
    public void payPlatformApi(String token, String orderOo, String token1, String vcode, final int payWay) {
        NetworkManager.getNetworkManager().payOrderPlatformApi(token, orderOo, token1, vcode, new HttpResultObserver<ResponseCustom<PayPlatformInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayPlatformInfo> payPlatformInfoResponseCustom) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onPaySuccess(payPlatformInfoResponseCustom.getData(), payWay);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnPayAllView != null) {
                    iOrderUnPayAllView.onPayFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     * @param activity
     */
    public void aliPayApi(final String orderInfo, final Activity activity) {
        // payV2 blocks until the Alipay flow finishes, so the call runs inside this Runnable on
        // its own thread rather than on the caller's thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result is wrapped in a Message tagged SDK_PAY_FLAG and handed to mHandler,
                // moving the outcome from this worker thread to the handler's thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        // Returns at once; the payment outcome arrives later through mHandler.handleMessage.
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param activity
     * @param appid
     * @param partnerid
     * @param prepayid
     * @param packageValue
     * @param nonceStr
     * @param timeStamp
     * @param sign
     */
    public void weChatPay(Activity activity, String appid, String partnerid, String prepayid,
                          String packageValue, String nonceStr, String timeStamp, String sign) {
        // A new IWXAPI is created on each call and stored in api, replacing any earlier instance.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Every PayReq field is copied verbatim from the caller's arguments; this method derives
        // and checks nothing.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The request is only handed to the WeChat SDK. No result is delivered to the view from
        // this class.
        api.sendReq(req);
    }
}
