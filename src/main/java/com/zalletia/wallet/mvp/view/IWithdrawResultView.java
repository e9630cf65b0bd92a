package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.WithdrawResultInfo;

/**
 * Withdraw outcome callbacks: the outcome comes as the server's message and code.
 */
public interface IWithdrawResultView {

    void loadWithdrawResultSuccess(WithdrawResultInfo withdrawResultInfo);

    void loadWithdrawResultFail(String msg, int code, Object object);
}
