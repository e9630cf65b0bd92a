/*
 * Loads pages of new-topic data for an IMaxNewTopicView and sends like actions through
 * NetworkManager. The topic reply uses the same MaxHotTopicInfo type as the hot-topic screen, but
 * comes from the separate loadMaxNewInfoApi endpoint.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MaxHotTopicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IMaxNewTopicView;

public class MaxNewTopicPresenter extends BasePresenter{

    private IMaxNewTopicView iMaxNewTopicView;

    public MaxNewTopicPresenter(IMaxNewTopicView loginView) {
        this.iMaxNewTopicView = loginView;
    }

    @Override
    public void unBindView() {
    }

    /**
     * topicType passes through unchanged, and page is sent as a decimal string. Success forwards
     * the MaxHotTopicInfo payload, and failure forwards only the message.
     */
    public void loadMaxNewInfoApi(String topicType, int page) {
        NetworkManager.getNetworkManager().loadMaxNewInfoApi(topicType, String.valueOf(page), new HttpResultObserver<ResponseCustom<MaxHotTopicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MaxHotTopicInfo> data) {
                if ( iMaxNewTopicView != null) {
                    iMaxNewTopicView.onloadMaxNewTopicInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if ( iMaxNewTopicView != null) {
                    iMaxNewTopicView.onloadMaxNewTopicFail(e.getErrorMsg());
                }
            }
        });
    }

    //点赞接口
    public void globalZanApi(String videoId, int zan) {
        // videoId and zan, the latter as a decimal string, go to the shared globalZanApi endpoint.
        NetworkManager.getNetworkManager().globalZanApi(videoId, String.valueOf(zan), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }
}
