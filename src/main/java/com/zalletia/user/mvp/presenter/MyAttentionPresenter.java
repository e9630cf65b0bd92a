/*
 * Fetches one page of attention-list data and passes the MyAttentionListInfo or the error message
 * to the IMyAttentionView given at construction. Either call is skipped if that view is null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MyAttentionListInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IMyAttentionView;

public class MyAttentionPresenter extends BasePresenter {

    /**
     * Set only by the constructor; both callbacks read it.
     */
    private IMyAttentionView iMyAttentionView;

    public MyAttentionPresenter(IMyAttentionView iMyAttentionView) {
        this.iMyAttentionView = iMyAttentionView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * pageIndex goes to NetworkManager as an int, and the reply's data object is handed over
     * whole, with no paging state kept here.
     */
    public void loadAttentionInfoApi(int pageIndex){
        NetworkManager.getNetworkManager().loadAttentionInfoApi(pageIndex, new HttpResultObserver<ResponseCustom<MyAttentionListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MyAttentionListInfo> response) {
                if(iMyAttentionView!=null){
                    iMyAttentionView.onloadAttentionSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iMyAttentionView!=null){
                    iMyAttentionView.onloadAttentionFail(apiException.getErrorMsg());
                }
            }
        });
    }
}
