/*
 * Loads one page of topics and sends like requests through the shared NetworkManager singleton,
 * handing results to the view given to the constructor. Every callback checks that view for null
 * before calling it, and failures pass on only the error message. A successful like reuses the
 * topic-loaded callback with null data instead of a topic list.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllTopicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IAllTopicView;

/**
 * 查看所有话题
 */
public class AllTopicPresenter extends BasePresenter {
    private IAllTopicView iAllTopicView;

    public AllTopicPresenter(IAllTopicView iAllTopicView) {
        this.iAllTopicView = iAllTopicView;
    }

    /**
     * The page number is sent as its decimal text, so page 2 goes out as "2".
     */
    public void allTopicInfoApi(int page) {
        NetworkManager.getNetworkManager().allTopicInfoApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<AllTopicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllTopicInfo> allTopicInfoResponseCustom) {
                if (iAllTopicView != null) {
                    iAllTopicView.onloadAllTopicSuccess(allTopicInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iAllTopicView != null) {
                    iAllTopicView.onloadAllTopicFail(t.getErrorMsg());
                }
            }
        });
    }


    public void globalZanApi(String id, int type) {
        NetworkManager.getNetworkManager().globalZanApi(id, String.valueOf(type), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {
                if (iAllTopicView != null) {
                    // Null is passed here, so onloadAllTopicSuccess must accept null data when it
                    // comes from a like rather than a page load.
                    iAllTopicView.onloadAllTopicSuccess(null);
                }
            }

            // A failed like is dropped, and the view is not told.
            @Override
            protected void onFail(ApiException t) {

            }
        });
    }

    /**
     * The view reference is kept, so callbacks that arrive after this call still reach the view if
     * it is non-null.
     */
    @Override
    public void unBindView() {

    }
}
