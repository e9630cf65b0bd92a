/*
 * Fetches the red packet record data with no paging argument and passes it to the view.
 * redpackRecordApi registers an observer on NetworkManager whose success callback forwards the
 * RedpackRecordInfo data and whose failure callback forwards the ApiException message.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.RedpackRecordInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.IRedpackRecordView;

public class RedpackRecordPresenter extends BasePresenter {

    private IRedpackRecordView iRedpackRecordView;

    public RedpackRecordPresenter(IRedpackRecordView iRedpackRecordView) {
        this.iRedpackRecordView = iRedpackRecordView;
    }

    /**
     * Unlike the paged presenters, no page argument is sent, so each call asks for the same
     * request and the view gets one whole RedpackRecordInfo per successful call.
     */
    public void redpackRecordApi() {
        NetworkManager.getNetworkManager().redpackRecordApi(new HttpResultObserver<ResponseCustom<RedpackRecordInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<RedpackRecordInfo> responseCustom) {
                if (iRedpackRecordView != null) {
                    iRedpackRecordView.onloadRedpackRecordInfo(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRedpackRecordView != null) {
                    // Only the message text is passed on failure.
                    iRedpackRecordView.onloadRedpackRecordFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
