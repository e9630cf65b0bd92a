/*
 * Runs the order confirmation and payment steps, sending each request through the shared
 * NetworkManager and reporting every outcome to the IConfirmOrderCartView given at construction.
 * Each network method builds an anonymous HttpResultObserver whose success forwards the response
 * data and whose failure forwards the error, both skipped when the view is null. Alipay payment
 * runs the blocking SDK call on a new thread and returns its result map through mHandler, which
 * turns the status into onAliPaySuccess or onAliPayFail. WeChat payment only builds a PayReq and
 * sends it; no outcome is reported through this class.
 */
package com.zalletia.shoppingcart.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AddressInfo;
import com.zalletia.base.moduleInfo.ConfirmOrderInfo;
import com.zalletia.base.moduleInfo.CreateOrderInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayResult;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ConfirmOrderPresenter extends BasePresenter {
    /**
     * Set once in the constructor; unBindView leaves it in place.
     */
    private IConfirmOrderCartView iConfirmOrderCartView;
    /**
     * Holds the IWXAPI made by the latest weChatPay call.
     */
    private IWXAPI api;
    /**
     * Message code that tags the Alipay result messages posted by aliPayApi; handleMessage ignores
     * any other code.
     */
    private final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The unchecked cast holds because mHandler is private and aliPayApi is its
                    // only sender, always with the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        iConfirmOrderCartView.onAliPaySuccess(resultStatus, payResult.getMemo());
                    } else {
                        // Every other status lands here, including a null one, since
                        // TextUtils.equals gives false for null against 9000.
                        iConfirmOrderCartView.onAliPayFail(resultStatus, payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ConfirmOrderPresenter(IConfirmOrderCartView iConfirmOrderCartView) {
        this.iConfirmOrderCartView = iConfirmOrderCartView;
    }

    @Override
    public void unBindView() {

    }

    public void checkAddressApi() {
        NetworkManager.getNetworkManager().checkAddressApi(new HttpResultObserver<ResponseCustom<AddressInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AddressInfo> data) {
                if (iConfirmOrderCartView != null) iConfirmOrderCartView.onCheckAddressSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onCheckAddressFail(event.getErrorMsg());
            }
        });
    }

    public void confirmOrderApi(String skuIds, String addressId) {
        NetworkManager.getNetworkManager().confirmOrderApi(skuIds, addressId, new HttpResultObserver<ResponseCustom<ConfirmOrderInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ConfirmOrderInfo> data) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onloadConfirmOrderInfoSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onloadConfirmOrderInfoFail(event.getErrorMsg());
            }
        });
    }

    public void loadWalletConfigApi() {
        NetworkManager.getNetworkManager().loadWalletConfigApi(new HttpResultObserver<ResponseCustom<WalletConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<WalletConfigInfo> data) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onloadWalletConfigInfo(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onloadWalletConfigInfoFail(event.getErrorMsg());
            }
        });
    }

    public void checkWalletpswApi(String pwd) {
        NetworkManager.getNetworkManager().checkWalletpswApi(pwd, new HttpResultObserver<ResponseCustom<PayMoneyTokenInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayMoneyTokenInfo> data) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onCheckPasswordInfoSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                // Only this failure path also passes event.getErrorCode(), giving the view the
                // numeric code as well as the message.
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onCheckPasswordInfoFail(event.getErrorMsg(), event.getErrorCode());
            }
        });
    }

    /**
     * payWay is not sent with the request; the observer captures it and hands it back unchanged to
     * onPaySuccess, so the view knows which payment route the result belongs to. onPayFail does
     * not receive it.
     */
    public void payPlatformApi(String payMethod, String orderNo, String payPassword, String amount, int payWay) {
        NetworkManager.getNetworkManager().payPlatformApi(payMethod, orderNo, payPassword, amount, new HttpResultObserver<ResponseCustom<PayPlatformInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<PayPlatformInfo> data) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onPaySuccess(data.getData(), payWay);
            }

            @Override
            protected void onFail(ApiException event) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onPayFail(event.getErrorMsg());
            }
        });
    }

    /**
     * On failure the whole ApiException reaches onCreateOrderFail, not just its message.
     */
    public void craeteOrderApi(String skuIds) {
        NetworkManager.getNetworkManager().craeteOrderApi(skuIds, new HttpResultObserver<ResponseCustom<CreateOrderInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CreateOrderInfo> data) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onCreateOrderSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iConfirmOrderCartView != null)
                    iConfirmOrderCartView.onCreateOrderFail(event);
            }
        });
    }


    /**
     * 支付宝支付业务
     */
    public void aliPayApi(final String orderInfo, final Activity activity) {
        // payV2 blocks until the Alipay flow ends, so it runs on a newly started thread, and the
        // result map is posted to mHandler instead of calling the view from this worker thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付业务
     */
    public void weChatPay(Activity activity, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        // A new IWXAPI is created on every call and replaces any earlier one in api.
        api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
        // Every PayReq field is copied unchanged from the arguments; nothing is signed or checked
        // here, so the values must already form the signed request issued for the prepay order.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The return value of sendReq is not used, and no view callback follows.
        api.sendReq(req);
    }

}
