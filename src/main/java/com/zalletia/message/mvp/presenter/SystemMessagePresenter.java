/*
 * Fetches one page of system messages and reports the data or the error message to
 * ISystemMessageView. unBindView is empty, so the view is never released, and the null checks only
 * matter if null was passed to the constructor.
 */
package com.zalletia.message.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.message.mvp.view.ISystemMessageView;

public class SystemMessagePresenter extends BasePresenter {

    /**
     * Assigned once in the constructor; no method sets it to null.
     */
    private ISystemMessageView iSystemMessageView;



    public SystemMessagePresenter(ISystemMessageView iSystemMessageView) {
        this.iSystemMessageView = iSystemMessageView;
    }

    @Override
    public void unBindView() {

    }



    public void messageListApi(int currentPage, int pageSize) {
        // Shares the all-message endpoint with the other message screens. The page and size values
        // pass through, and the response data is forwarded without validation.
        NetworkManager.getNetworkManager().allMessageApi(currentPage, pageSize, new HttpResultObserver<ResponseCustom<AllMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllMessageInfo> response) {
                if (iSystemMessageView != null) {
                    iSystemMessageView.onloadAllMessageSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSystemMessageView != null) {
                    iSystemMessageView.onloadAllMessageFail(e.getErrorMsg());
                }
            }
        });
    }




}
