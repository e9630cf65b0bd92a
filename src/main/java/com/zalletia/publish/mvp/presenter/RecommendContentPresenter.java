/*
 * Requests one dynamic item's ContentInfo via the shared NetworkManager, through the same
 * contentInfoApi call the other content presenters use, and reports the data or the error message
 * to the IRecommendContentView passed to the constructor.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IRecommendContentView;

public class RecommendContentPresenter extends BasePresenter {

    private IRecommendContentView iRecommendContentView;

    public RecommendContentPresenter(IRecommendContentView iRecommendContentView){
        this.iRecommendContentView = iRecommendContentView;
    }

    /**
     * userId and dynamicId are sent as decimal strings, e.g. 12 and 5 become "12" and "5"; the
     * view's callbacks fire when the observer is notified.
     */
    public void recommendContentInfoApi(int userId,int dynamicId){
        NetworkManager.getNetworkManager().contentInfoApi(String.valueOf(userId),String.valueOf(dynamicId),new HttpResultObserver<ResponseCustom<ContentInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<ContentInfo> response) {
                if (iRecommendContentView != null){
                    iRecommendContentView.onloadContentInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRecommendContentView != null){
                    iRecommendContentView.onloadContentFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * No cleanup is done here, so the view remains the target of any reply still in flight.
     */
    @Override
    public void unBindView() {

    }
}
