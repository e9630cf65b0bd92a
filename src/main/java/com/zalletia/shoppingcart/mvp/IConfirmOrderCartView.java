/*
 * Callback contract the confirm-order screen implements for ConfirmOrderPresenter: each request
 * has a success method, called with the response data, and a failure method, called with the
 * error; the Alipay pair is driven by the SDK result instead of a network response.
 */
package com.zalletia.shoppingcart.mvp;

import com.zalletia.base.moduleInfo.AddressInfo;
import com.zalletia.base.moduleInfo.ConfirmOrderInfo;
import com.zalletia.base.moduleInfo.CreateOrderInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;

public interface IConfirmOrderCartView {
    public void onloadConfirmOrderInfoSuccess(ConfirmOrderInfo confirmOrderInfo);

    public void onloadConfirmOrderInfoFail(String err);

    public void onCheckAddressSuccess(AddressInfo data);

    public void onCheckAddressFail(String err);

    public void onloadWalletConfigInfo(WalletConfigInfo data);

    public void onloadWalletConfigInfoFail(String err);

    public void onCheckPasswordInfoSuccess(PayMoneyTokenInfo data);

    /**
     * code is the ApiException error code from the failed password check.
     */
    public void onCheckPasswordInfoFail(String err, int code);

    public void onPaySuccess(PayPlatformInfo data, int payWay);

    public void onPayFail(String err);

    public void onCreateOrderSuccess(CreateOrderInfo data);

    public void onCreateOrderFail(ApiException err);

    /**
     * Despite their names, the two parameters carry the Alipay result status and then the memo,
     * for success and failure alike.
     */
    public void onAliPaySuccess(String err, String err1);

    public void onAliPayFail(String err, String err1);

}
