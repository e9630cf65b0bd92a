/*
 * Callbacks for withdraw records: one delivers the loaded WithdrawRecordInfo, the other a failure
 * message.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.WithdrawRecordInfo;

/**
 * Withdraw records page callbacks.
 */
public interface IWithdrawRecordView {

    void onloadWithdrawRecordInfo(WithdrawRecordInfo withdrawRecordInfo);

    void onloadWithdrawRecordFail(String msg);
}
