/*
 * Callbacks for the unpaid order list, covering list load, payment, AliPay, cancel, wallet config
 * and password check, each as a success and failure pair.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;

public interface IOrderUnPayAllView {

    void onloadOrderUnPayInfoSuccess(OrderListInfo orderListInfo);

    void onloadOrderUnPayInfoFail(String msg);


    /**
     * Pay success carries the platform data together with the int payType.
     */
    void onPaySuccess(PayPlatformInfo platformInfo,int payType);

    void onPayFail(String msg);

    void onAliPaySuccess(String orderId,String msg);

    void onAliPayFail(String orderId,String msg);

    void onCanleOrderSuccess(String msg);

    void onCanleOrderFail(String msg);

    void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo);

    void onloadWalletConfigInfoFail(String msg);

    void onCheckPasswordInfoSuccess(PayMoneyTokenInfo payMoneyTokenInfo);

    /**
     * The failure also reports an int errorCount next to the message.
     */
    void onCheckPasswordInfoFail(String msg,int errorCount);
}
