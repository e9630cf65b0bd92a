/*
 * Callbacks for the order details view; the set matches the full order list view, with a details
 * load in place of the list load.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;

public interface IOrderDetailsView {

    void onloadOrderDetailsInfoSuccess(OrderDetailsInfo orderDetailsInfo);

    void onloadOrderDetailsInfoFail(String msg);

    void onloadOrderTempIdSuccess(SkuIdTempInfo orderSkuIdTempInfo);

    void onloadOrderTempIdFail(String msg);

    void onCanleOrderSuccess(String msg);

    void onCanleOrderFail(String msg);


    void onRemindOrderSuccess(String msg);

    void onRemindOrderFail(String msg);

    void onReceiveSuccess(String msg);

    void onReceiveFail(String msg);


    /**
     * Pay success carries the platform data and the int payType.
     */
    void onPaySuccess(PayPlatformInfo platformInfo,int payType);

    void onPayFail(String msg);

    /**
     * Both AliPay callbacks pass the order id along with the message.
     */
    void onAliPaySuccess(String orderId,String msg);

    void onAliPayFail(String orderId,String msg);

    void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo);

    void onloadWalletConfigInfoFail(String msg);


    void onCheckPasswordInfoSuccess(PayMoneyTokenInfo payMoneyTokenInfo);

    /**
     * Password check failure also reports an int errorCount.
     */
    void onCheckPasswordInfoFail(String msg,int errorCount);
}
