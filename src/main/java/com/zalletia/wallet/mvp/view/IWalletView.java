package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.SettingBindStatusInfo;

/**
 * Wallet home callbacks: the wallet config, the message/cart counts and the phone binding check.
 */
public interface IWalletView {

    void onloadConfigInfo(WalletConfigInfo walletConfigInfo);

    void onloadConfigFail(String message);

    void loadMessageInfoSuccess(HomeMessageInfo homeMessageInfo);

    void onCheckBindInfo(SettingBindStatusInfo settingBindStatusInfo);

    void onCheckBindInfoFail(String message);
}
