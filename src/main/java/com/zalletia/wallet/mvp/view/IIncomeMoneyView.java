/*
 * Callbacks called after income records load: the details on success, the error text on failure.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;

/**
 * Income records page callbacks.
 */
public interface IIncomeMoneyView {

    void onloadIncomeInfoSuccess(WalletMoneyDetailsInfo walletMoneyDetailsInfo);

    void onloadIncomeInfoFail(String message);
}
