/*
 * Loads pages of hot-topic data for an IMaxHotTopicView and sends like actions, both through
 * NetworkManager. Topic data and failure messages reach the view only while it is bound.
 * unBindView sets the view to null, so the null checks drop any later replies.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MaxHotTopicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IMaxHotTopicView;

//热门话题大页面类
public class MaxHotTopicPresenter extends BasePresenter{

    private IMaxHotTopicView iMaxHotTopicView;

    public MaxHotTopicPresenter(IMaxHotTopicView loginView) {
        this.iMaxHotTopicView = loginView;
    }

    @Override
    public void unBindView() {
        iMaxHotTopicView = null;
    }


    //热门话题话数据
    public void loadMaxHotInfoApi(String topicType, int page) {
        // topicType passes through unchanged, and the int page is sent as a decimal string, e.g.
        // page 2 becomes "2".
        NetworkManager.getNetworkManager().loadMaxHotInfoApi(topicType, String.valueOf(page), new HttpResultObserver<ResponseCustom<MaxHotTopicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MaxHotTopicInfo> data) {
                if ( iMaxHotTopicView != null) {
                    // The MaxHotTopicInfo payload is forwarded whole; paging or merging is up to
                    // the view.
                    iMaxHotTopicView.onloadMaxHotTopicInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if ( iMaxHotTopicView != null) {
                    iMaxHotTopicView.onloadMaxHotTopicFail(e.getErrorMsg());
                }
            }
        });
    }

    //点赞接口
    public void globalZanApi(String videoId, int zan) {
        // videoId and zan, the latter as a decimal string, go to the same globalZanApi endpoint
        // that the list screens use.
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
