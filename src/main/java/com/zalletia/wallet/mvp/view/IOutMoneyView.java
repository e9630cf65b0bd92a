/*
 * For the expense records; same method names and parameter types as the income view's callbacks.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;

/**
 * Expense records page callbacks.
 */
public interface IOutMoneyView {

    void onloadIncomeInfoSuccess(WalletMoneyDetailsInfo walletMoneyDetailsInfo);

    void onloadIncomeInfoFail(String message);
}
