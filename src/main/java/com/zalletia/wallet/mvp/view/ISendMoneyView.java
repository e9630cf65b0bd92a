/*
 * Two pairs of success and failure callbacks. One pair delivers the sent-money list as
 * SendMoneyInfo, the other the red packet share settings as ShareRedpackConfigInfo. Each failure
 * callback carries a message string.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.SendMoneyInfo;
import com.zalletia.base.moduleInfo.ShareRedpackConfigInfo;

/**
 * Sent red packets page and share config callbacks.
 */
public interface ISendMoneyView {

    void onloadIncomeInfoSuccess(SendMoneyInfo sendMoneyInfo);

    void onloadIncomeInfoFail(String message);

    void onloadShareConfigSuccess(ShareRedpackConfigInfo shareRedpackConfigInfo);

    void onloadShareFail(String message);
}
