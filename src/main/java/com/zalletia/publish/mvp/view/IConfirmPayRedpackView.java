/*
 * View callbacks for paying for a red packet. They cover loading red-packet and wallet
 * configuration, obtaining payment platform data together with an int type, Alipay results
 * carrying a serial number or an error code, and a password check that yields a pay-money token or
 * a message with an int code. Each of these five steps has its own success and failure method.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayRedpackConfigInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;

public interface IConfirmPayRedpackView {

    void onloadRedpackConfigInfo(PayRedpackConfigInfo payRedpackConfigInfo);

    void onloadPayRedpackInfo(PayPlatformInfo payPlatformInfo, int type);

    void onloadPayRedpackFail(String message);

    void onAliPaySuccess(String data, String serialNum);

    void onAliPayFail(String message, String errorCode);

    void onloadRedpackConfigInfoFail(String message);

    void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo);

    void onloadWalletConfigInfoFail(String message);

    void onCheckPasswordInfoSuccess(PayMoneyTokenInfo data);

    void onCheckPasswordInfoFail(String message, int code);


}
