/*
 * Callbacks for the full order list view, covering list load, temp-id creation, cancel, remind,
 * receive, payment, wallet config and password check, each as a success and failure pair.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;

public interface IOrderAllView {

    void onloadOrderAllInfoSuccess(OrderListInfo orderListInfo);

    void onloadOrderAllInfoFail(String msg);


    void onloadOrderTempIdSuccess(SkuIdTempInfo orderSkuIdTempInfo);

    void onloadOrderTempIdFail(String msg);

    void onCanleOrderSuccess(String msg);

    void onCanleOrderFail(String msg);

    void onRemindOrderSuccess(String msg);

    void onRemindOrderFail(String msg);

    void onReceiveSuccess(String msg);

    void onReceiveFail(String msg);


    /**
     * Pay success carries the platform data together with the int payType.
     */
    void onPaySuccess(PayPlatformInfo platformInfo,int payType);

    void onPayFail(String msg);

    /**
     * Both AliPay callbacks carry the order id as well as the message.
     */
    void onAliPaySuccess(String orderId,String msg);

    void onAliPayFail(String orderId,String msg);

    void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo);

    void onloadWalletConfigInfoFail(String msg);

    /**
     * Password check success delivers a PayMoneyTokenInfo.
     */
    void onCheckPasswordInfoSuccess(PayMoneyTokenInfo payMoneyTokenInfo);

    /**
     * The failure also reports an int errorCount next to the message.
     */
    void onCheckPasswordInfoFail(String msg, int errorCount);
}
