/*
 * Loads one page of red-packet notifications into IRedpackNotifyView through
 * onloadRedpackNotifyInfo and its fail callback. It can also mark one message read without telling
 * the view anything. unBindView is empty, so the view stays referenced and late list replies are
 * still delivered.
 */
package com.zalletia.message.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.message.mvp.view.IRedpackNotifyView;

public class RedpackNotifyPresenter extends BasePresenter {

    /**
     * Set only in the constructor and never cleared.
     */
    private IRedpackNotifyView iRedpackNotifyView;



    public RedpackNotifyPresenter(IRedpackNotifyView iRedpackNotifyView) {
        this.iRedpackNotifyView = iRedpackNotifyView;
    }

    @Override
    public void unBindView() {

    }



    public void messageListApi(int currentPage, int pageSize) {
        // The data and the error text are forwarded unchanged, and a null payload reaches the view
        // as null.
        NetworkManager.getNetworkManager().allMessageApi(currentPage, pageSize, new HttpResultObserver<ResponseCustom<AllMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllMessageInfo> response) {
                if (iRedpackNotifyView != null) {
                    iRedpackNotifyView.onloadRedpackNotifyInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRedpackNotifyView != null) {
                    iRedpackNotifyView.onloadRedpackNotifyFail(e.getErrorMsg());
                }
            }
        });
    }



    /**
     * 已读消息
     *
     * @param newsId
     */
    public void readMessageApi(String newsId) {
        // Both outcomes are ignored, so the view is never told whether the read succeeded. Any
        // unread marker the screen hid stays as the screen left it.
        NetworkManager.getNetworkManager().readMessageApi(newsId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {

            }

            @Override
            protected void onFail(ApiException e) {
            }
        });
    }

}
