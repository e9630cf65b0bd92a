/*
 * Callbacks for a received-money page: one delivers the loaded ReciveMoneyInfo, the other a
 * failure message.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.ReciveMoneyInfo;

/**
 * Received red packets page callbacks.
 */
public interface IReciveMoneyView {

    void onloadReciveMoneyInfo(ReciveMoneyInfo reciveMoneyInfo);

    void onloadReciveMoneyFail(String message);
}
