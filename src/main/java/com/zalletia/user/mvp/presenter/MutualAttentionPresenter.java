/*
 * Loads paged lists of fans and of mutual follows, and sends follow or unfollow requests, all for
 * one IMutualAttentionView. Both list requests return MineFansInfo and have separate success
 * callbacks, but they share onloadFansInfoFail for errors. The follow request reports nothing back
 * to the view, whether it succeeds or fails.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IMutualAttentionView;

public class MutualAttentionPresenter extends BasePresenter {

    /**
     * Set once by the constructor; each list callback checks it for null before use.
     */
    private IMutualAttentionView iFansIndexView;

    public MutualAttentionPresenter(IMutualAttentionView iFansIndexView) {
        this.iFansIndexView = iFansIndexView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * pageIndex goes to NetworkManager as an int, and the MineFansInfo in the response data is
     * passed through whole.
     */
    public void loadFansInfoApi(int pageIndex){
        NetworkManager.getNetworkManager().loadFansInfoApi(pageIndex, new HttpResultObserver<ResponseCustom<MineFansInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MineFansInfo> response) {
                if(iFansIndexView!=null){
                    iFansIndexView.onloadFansInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iFansIndexView!=null){
                    iFansIndexView.onloadFansInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Pages the same way as loadFansInfoApi; only the endpoint and the success callback differ,
     * and errors still go to the fans failure callback.
     */
    public void loadMutualInfoApi(int pageIndex){
        NetworkManager.getNetworkManager().loadMutualInfoApi(pageIndex, new HttpResultObserver<ResponseCustom<MineFansInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MineFansInfo> response) {
                if(iFansIndexView!=null){
                    iFansIndexView.onloadMutualInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iFansIndexView!=null){
                    // The failure path is shared with the fans list, so the view receives the
                    // message without knowing which list failed.
                    iFansIndexView.onloadFansInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * isAttention is sent as its string form, so 0 becomes "0"; both handlers below are empty, so
     * the view receives neither a success nor a failure for this request.
     */
    public void attentionApi(String userId, int isAttention){
        NetworkManager.getNetworkManager().attentionApi(userId, String.valueOf(isAttention), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {

            }

            @Override
            protected void onFail(ApiException apiException) {

            }
        });
    }
}
