/*
 * Drives a topic details screen with two requests through the shared NetworkManager:
 * topicDetailsApi loads TopicDetailsInfo, and globalCollectionStoreApi sends a state value for the
 * same topic id. Both report to one ITopicDetailsView, and unBindView clears that reference so the
 * null checks drop replies arriving afterwards.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.TopicDetailsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.ITopicDetailsView;

public class TopicDetailsPresenter extends BasePresenter {

    private ITopicDetailsView iTopicDetailsView;

    public TopicDetailsPresenter(ITopicDetailsView iTopicDetailsView){
        this.iTopicDetailsView = iTopicDetailsView;
    }

    public void topicDetailsApi(String topicId){
        NetworkManager.getNetworkManager().topicDetailsApi(topicId,new HttpResultObserver<ResponseCustom<TopicDetailsInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<TopicDetailsInfo> response) {
                if (iTopicDetailsView != null){
                    iTopicDetailsView.onloadTopicDetailsInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iTopicDetailsView != null){
                    iTopicDetailsView.onloadFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * state is converted to text, e.g. 1 becomes "1"; what each value means is decided outside
     * this class, and only the response message reaches the view.
     */
    public void globalCollectionStoreApi(String topicId,int state){
        NetworkManager.getNetworkManager().globalCollectionStoreApi(topicId,String.valueOf(state),new HttpResultObserver<ResponseCustom<Object>>(){

            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if (iTopicDetailsView != null){
                    iTopicDetailsView.onCollectionSuccess(response.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iTopicDetailsView != null){
                    iTopicDetailsView.onCollectionFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Call when the view goes away; afterwards every callback above sees null and does nothing,
     * and a later request still runs but its result is discarded.
     */
    @Override
    public void unBindView() {
        iTopicDetailsView = null;
    }
}
