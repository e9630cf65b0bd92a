/*
 * Drives the message home screen through four requests: header info, a page of the message list,
 * marking one message read, and marking all messages of a type read. Each reply goes to
 * IMessageIndexView only while the view is still bound. unBindView clears the reference, so
 * replies that arrive after it are dropped. Both read requests ignore failures, so the view only
 * hears about successful reads.
 */
package com.zalletia.message.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.moduleInfo.MessageIndexInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.message.mvp.view.IMessageIndexView;

public class MessageIndexPresenter extends BasePresenter {

    /**
     * Cleared by unBindView; every callback checks it, so calling unBindView before requests
     * finish is allowed.
     */
    private IMessageIndexView iMessageIndexView;



    public MessageIndexPresenter(IMessageIndexView iMessageIndexView) {
        this.iMessageIndexView = iMessageIndexView;
    }

    /**
     * Releases the view reference so that later replies are not delivered to it.
     */
    @Override
    public void unBindView() {
        iMessageIndexView = null;
    }

    /**
     * 消息首页api
     */
    public void messageInfoApi() {
        // Header data is routed to the onloadMessageMore callbacks, kept apart from the list
        // callbacks below.
        NetworkManager.getNetworkManager().messageInfoApi(new HttpResultObserver<ResponseCustom<MessageIndexInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MessageIndexInfo> response) {
                if (iMessageIndexView != null) {
                    iMessageIndexView.onloadMessageMoreSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iMessageIndexView != null) {
                    iMessageIndexView.onloadMessageMoreFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Page arguments go to the server unchanged, and the payload may be null.
     */
    public void messageListApi(int currentPage, int pageSize) {
        NetworkManager.getNetworkManager().allMessageApi(currentPage, pageSize, new HttpResultObserver<ResponseCustom<AllMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllMessageInfo> response) {
                if (iMessageIndexView != null) {
                    iMessageIndexView.onloadAllMessageSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iMessageIndexView != null) {
                    iMessageIndexView.onloadAllMessageFail(e.getErrorMsg());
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
        // Success notifies the view with no data, so the view does not learn from this call which
        // message was marked read.
        NetworkManager.getNetworkManager().readMessageApi(newsId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {


                if (iMessageIndexView != null) {
                    iMessageIndexView.onReadSuccess();
                }
            }

            // Failures are swallowed: the view gets no callback and no message.
            @Override
            protected void onFail(ApiException e) {
            }
        });
    }


    /**
     * 全部已读
     *
     * @param newsType
     */
    public void markAllMessageApi(String newsType) {
        // newsType is sent to the server as a string. On success it is parsed to int and passed to
        // the int overload of onloadAllMessageSuccess, for example "2" becomes 2. A non-numeric
        // type makes parseInt throw inside onSuccess, after the server has already accepted the
        // request.
        NetworkManager.getNetworkManager().markAllMessageApi(newsType, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if (iMessageIndexView != null) {
                    iMessageIndexView.onloadAllMessageSuccess(Integer.parseInt(newsType));
                }
            }

            // As with single reads, a failed mark-all is not reported to the view.
            @Override
            protected void onFail(ApiException e) {
            }
        });
    }


}
