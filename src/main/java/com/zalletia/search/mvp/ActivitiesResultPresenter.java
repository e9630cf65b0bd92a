/*
 * Runs a paged topic search for a keyword through the shared NetworkManager. It hands the result
 * data, or the error message, to the IActivitiesResultView supplied at construction; the view is
 * only called back, never queried.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.TopicResultInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class ActivitiesResultPresenter extends BasePresenter{
    private IActivitiesResultView iActivitiesResultView;

    public ActivitiesResultPresenter(IActivitiesResultView iActivitiesResultView) {
        this.iActivitiesResultView = iActivitiesResultView;
    }

    /**
     * The page number is sent as its decimal string, so page 2 becomes "2". Each callback checks
     * the view for null before forwarding anything to it.
     */
    public void topicResultApi(String keyword, int page){
        NetworkManager.getNetworkManager().topicResultApi(keyword, String.valueOf(page), new HttpResultObserver<ResponseCustom<TopicResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<TopicResultInfo> httpResultInfo) {
                if(iActivitiesResultView!=null)iActivitiesResultView.onloadActivitiesResult(httpResultInfo.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if(iActivitiesResultView!=null)iActivitiesResultView.onloadFail(e.getErrorMsg());
            }
        });
    }
    @Override
    public void unBindView() {

    }
}
