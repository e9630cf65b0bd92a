/*
 * Requests one page of a user's published content from NetworkManager. It hands either the
 * unwrapped ShowPublishInfo or the ApiException message to the IShowPublishView supplied at
 * construction, and skips the callback when that view is null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ShowPublishInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IShowPublishView;

/**
 * 用户管理
 */
public class ShowPublishPresenter extends BasePresenter {

    private IShowPublishView iShowPublishView;

    public ShowPublishPresenter(IShowPublishView iShowPublishView) {
        this.iShowPublishView = iShowPublishView;
    }

    public void loadPublishInfoApi(String user_id,int page){
        // page is sent as its decimal string, so page 3 becomes "3"; user_id goes through
        // unchanged, and the result comes back later through the observer.
        NetworkManager.getNetworkManager().loadPublishInfoApi(user_id, String.valueOf(page), new HttpResultObserver<ResponseCustom<ShowPublishInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShowPublishInfo> data) {
                if (iShowPublishView!=null){
                    iShowPublishView.onloadPublishInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iShowPublishView!=null){
                    iShowPublishView.onloadPublishInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
