/*
 * Callbacks for reward records: one delivers a loaded RewardMoneyInfo, the other a failure
 * message.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.RewardMoneyInfo;

/**
 * Reward records page callbacks.
 */
public interface IRewardMoneyView {

    void onloadReciveMoneyInfo(RewardMoneyInfo rewardMoneyInfo);

    void onloadReciveMoneyFail(String message);
}
