/*
 * Requests one page of the all-message list and hands either the data or the error message to the
 * IChatlineMessageView given at construction. unBindView does nothing, so the view stays
 * referenced, and replies that arrive after the screen is gone are still delivered to it.
 */
package com.zalletia.message.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.message.mvp.view.IChatlineMessageView;

public class ChatlineMessagePresenter extends BasePresenter {

    /**
     * Set once in the constructor and never cleared, so the null checks in the callbacks guard
     * only against a null passed in.
     */
    private IChatlineMessageView IChatlineMessageView;


    public ChatlineMessagePresenter(IChatlineMessageView IChatlineMessageView) {
        this.IChatlineMessageView = IChatlineMessageView;
    }

    @Override
    public void unBindView() {

    }



    public void messageListApi(int currentPage, int pageSize) {
        // Page number and size are passed through unchanged. response.getData() is forwarded
        // as-is, so the view must cope with a null payload.
        NetworkManager.getNetworkManager().allMessageApi(currentPage, pageSize, new HttpResultObserver<ResponseCustom<AllMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllMessageInfo> response) {
                if (IChatlineMessageView != null) {
                    IChatlineMessageView.onloadAllMessageSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (IChatlineMessageView != null) {
                    IChatlineMessageView.onloadAllMessageFail(e.getErrorMsg());
                }
            }
        });
    }




}
