/*
 * Drives paying for a red packet. It loads the order's pay settings, confirms the payment to get
 * the payment platform's data, loads the wallet settings, checks the wallet password, can cancel
 * the payment, and starts an Alipay or WeChat payment. Network results come back through view
 * callbacks that check the view for null. Alipay runs on a background thread and posts its result
 * map to mHandler. That handler belongs to the thread that built the presenter, and it turns the
 * status into a success or fail callback. WeChat builds a PayReq from fields the server supplied
 * and sends it through a new IWXAPI on each call.
 */
package com.zalletia.publish.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayRedpackConfigInfo;
import com.zalletia.base.moduleInfo.PayResult;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IConfirmPayRedpackView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ConfirmPayRedpackPresenter extends BasePresenter {
    private IConfirmPayRedpackView iConfirmPayRedpackView;
    /**
     * The Message.what tag lets mHandler tell an Alipay result apart from any other message.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Replaced on every weChatPay call, so it always holds the instance from the latest payment.
     */
    private IWXAPI api;

    public ConfirmPayRedpackPresenter(IConfirmPayRedpackView iConfirmPayRedpackView) {
        this.iConfirmPayRedpackView = iConfirmPayRedpackView;
    }

    public void confirmPayConfigInfoApi(String orderId) {
        // orderId is already a String, so String.valueOf passes it through. A null orderId would
        // become the text "null".
        NetworkManager.getNetworkManager().confirmPayConfigInfoApi(String.valueOf(orderId), new HttpResultObserver<ResponseCustom<PayRedpackConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayRedpackConfigInfo> payconfigInfoResponseCustom) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onloadRedpackConfigInfo(payconfigInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onloadRedpackConfigInfoFail(t.getErrorMsg());
                }
            }
        });
    }

    /**
     * 确认并支付红包
     */
    public void confirmPayRedpackApi(String shopId, String orderId, String price, String remark, int payWay) {
        // payWay is not sent to the server. It is captured and handed back with the returned
        // platform data, so the view knows which payment channel to start with it.
        NetworkManager.getNetworkManager().confirmPayRedpackApi(shopId, orderId, price, remark, new HttpResultObserver<ResponseCustom<PayPlatformInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayPlatformInfo> payMoneyInfoResponseCustom) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onloadPayRedpackInfo(payMoneyInfoResponseCustom.getData(), payWay);
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onloadPayRedpackFail(t.getErrorMsg());
                }
            }
        });
    }

    /**
     * 取消支付接口
     *
     * @param shopId
     */
    public void canclePayApi(String shopId) {
        // Both outcomes are ignored, so the view is not told whether the cancel reached the
        // server.
        NetworkManager.getNetworkManager().canclePayApi(shopId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {

            }

            @Override
            protected void onFail(ApiException t) {

            }
        });
    }

    /**
     * 钱包配置接口
     */
    public void loadWalletConfigApi() {
        NetworkManager.getNetworkManager().loadWalletConfigApi(new HttpResultObserver<ResponseCustom<WalletConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletConfigInfo> walletConfigInfoResponseCustom) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onloadWalletConfigInfo(walletConfigInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onloadWalletConfigInfoFail(t.getErrorMsg());
                }
            }
        });
    }

    /**
     * 校验钱包密码
     */
    public void checkWalletpswApi(String password) {
        // On success the view gets the returned token info from the password check.
        NetworkManager.getNetworkManager().checkWalletpswApi(password, new HttpResultObserver<ResponseCustom<PayMoneyTokenInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayMoneyTokenInfo> walletpswInfoResponseCustom) {
                if (iConfirmPayRedpackView != null) {
                    iConfirmPayRedpackView.onCheckPasswordInfoSuccess(walletpswInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iConfirmPayRedpackView != null) {
                    // Unlike the other failures, this one also passes the numeric error code, so
                    // the view can react to specific codes and not just show the message.
                    iConfirmPayRedpackView.onCheckPasswordInfoFail(t.getErrorMsg(), t.getErrorCode());
                }
            }
        });
    }


    /**
     * 支付宝支付接口
     */
    public void aliPayApi(final String orderInfo, final Activity activity) {
        // payV2 blocks until the user finishes or leaves the Alipay flow. That is why the call is
        // wrapped in a Runnable for a worker thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The activity is passed so the SDK can show its payment screens on top of it.
                PayTask alipay = new PayTask(activity);
                //发起支付并等待结果；
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result cannot go to the view from this worker thread, so it is wrapped in a
                // Message and sent to mHandler. The SDK_PAY_FLAG tag routes it there.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started on each call, so two quick taps start two independent payment
        // attempts.
        payThread.start();
    }

    /**
     * 微信支付接口
     */
    public void weChatPay(Activity activity, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timestamp, String sign) {

        // A fresh API object is created on every payment, from the activity and the fixed app id
        // string.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Every request field is copied unchanged from the server's values. The sign was computed
        // over them, so changing any one of them would make the signature invalid.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.sign = sign;
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);

    }


    @Override
    public void unBindView() {

    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the
     * presenter. The presenter must therefore be built on a thread that has one, normally the main
     * thread, where handleMessage then runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only Alipay results are handled, and any other what value falls through to
                // default.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status "9000" counts as success. Any other status, such as a user
                    // cancel, goes to onAliPayFail with the SDK's memo text.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        iConfirmPayRedpackView.onAliPaySuccess(resultStatus, payResult.getMemo());
                    } else {
                        // The view is called here without the null check used in the network
                        // callbacks.
                        iConfirmPayRedpackView.onAliPayFail(resultStatus, payResult.getMemo());
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
