/*
 * Loads one page of the all-message list for the logistics screen and passes the result or the
 * server's error message to ILogisticsMessageView. Because unBindView is empty, the view reference
 * lives as long as the presenter, and late replies still reach the view.
 */
package com.zalletia.message.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.message.mvp.view.ILogisticsMessageView;

public class LogisticsMessagePresenter extends BasePresenter {

    /**
     * Assigned only by the constructor; no method clears it.
     */
    private ILogisticsMessageView iLogisticsMessageView;



    public LogisticsMessagePresenter(ILogisticsMessageView iLogisticsMessageView) {
        this.iLogisticsMessageView = iLogisticsMessageView;
    }

    @Override
    public void unBindView() {

    }



    public void messageListApi(int currentPage, int pageSize) {
        // Uses the same all-message endpoint as the other message screens. The page values come
        // straight from the caller, and the data object is forwarded without checks.
        NetworkManager.getNetworkManager().allMessageApi(currentPage, pageSize, new HttpResultObserver<ResponseCustom<AllMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllMessageInfo> response) {
                if (iLogisticsMessageView != null) {
                    iLogisticsMessageView.onloadAllMessageSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iLogisticsMessageView != null) {
                    iLogisticsMessageView.onloadAllMessageFail(e.getErrorMsg());
                }
            }
        });
    }




}
