/*
 * Loads a page of reward money records and delivers them to the reward view. The success and
 * failure callbacks call view methods named onloadReciveMoneyInfo and onloadReciveMoneyFail, so
 * any change to IRewardMoneyView must keep those two methods.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.RewardMoneyInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IRewardMoneyView;

public class RewardMoneyPresenter extends BasePresenter {

    private IRewardMoneyView rewardMoneyView;

    public RewardMoneyPresenter(IRewardMoneyView rewardMoneyView) {
        this.rewardMoneyView = rewardMoneyView;
    }

    @Override
    public void unBindView() {

    }

    public void loadRewardMoneyApi(int page) {
        // The page goes out as its decimal string, so page 1 becomes "1".
        NetworkManager.getNetworkManager().loadRewardMoneyApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<RewardMoneyInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<RewardMoneyInfo> rewardMoneyInfoResponseCustom) {
                if (rewardMoneyView != null) {
                    // The RewardMoneyInfo payload is forwarded as returned by getData, with no
                    // inspection here.
                    rewardMoneyView.onloadReciveMoneyInfo(rewardMoneyInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (rewardMoneyView != null) {
                    rewardMoneyView.onloadReciveMoneyFail(e.getErrorMsg());
                }
            }
        });
    }
}
