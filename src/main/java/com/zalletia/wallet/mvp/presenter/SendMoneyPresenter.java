/*
 * Drives two independent requests for the send-money screen: a paged list of sent records and a
 * share configuration lookup. Both methods post to NetworkManager with an anonymous observer and
 * report back through the one ISendMoneyView, which therefore needs separate success and failure
 * callbacks for each request. Neither method reads anything the other sets, so they can be called
 * in any order.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SendMoneyInfo;
import com.zalletia.base.moduleInfo.ShareRedpackConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.ISendMoneyView;

public class SendMoneyPresenter extends BasePresenter {

    private ISendMoneyView sendMoneyView;

    public SendMoneyPresenter(ISendMoneyView sendMoneyView) {
        this.sendMoneyView = sendMoneyView;
    }

    @Override
    public void unBindView() {

    }

    public void loadSendMoneyApi(int page) {
        // Page 2 is sent as "2"; the resulting SendMoneyInfo reaches the view through
        // onloadIncomeInfoSuccess.
        NetworkManager.getNetworkManager().loadSendMoneyApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<SendMoneyInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SendMoneyInfo> sendMoneyInfoResponseCustom) {
                if (sendMoneyView != null) {
                    sendMoneyView.onloadIncomeInfoSuccess(sendMoneyInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (sendMoneyView != null) {
                    sendMoneyView.onloadIncomeInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    public void shareRedpackApi(String shareType) {
        // shareType is passed through as given, with no conversion or checking.
        NetworkManager.getNetworkManager().shareRedpackApi(shareType, new HttpResultObserver<ResponseCustom<ShareRedpackConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShareRedpackConfigInfo> shareRedpackConfigInfoResponseCustom) {
                if (sendMoneyView != null) {
                    sendMoneyView.onloadShareConfigSuccess(shareRedpackConfigInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (sendMoneyView != null) {
                    // Share failures go to onloadShareFail, separate from the list failure
                    // callback, so the view can tell the two requests apart.
                    sendMoneyView.onloadShareFail(e.getErrorMsg());
                }
            }
        });
    }

}
