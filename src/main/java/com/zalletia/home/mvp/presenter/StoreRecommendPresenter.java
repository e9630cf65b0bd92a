/*
 * Drives a store list screen: it searches stores by name and toggles a store's favourite state,
 * forwarding each result to an IStoreRecommendView. Both methods send one request through the
 * shared NetworkManager. Their observers skip the view when it is null.
 */
package com.zalletia.home.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllStoreInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.home.mvp.view.IStoreRecommendView;

public class StoreRecommendPresenter extends BasePresenter {
    /**
     * Set once in the constructor and checked for null in each callback.
     */
    private IStoreRecommendView iStoreRecommendView;

    public StoreRecommendPresenter(IStoreRecommendView iStoreRecommendView) {
        this.iStoreRecommendView = iStoreRecommendView;
    }

    /**
     * 加载门店信息
     */
    public void loadAllStoreInfoApi(String name) {
        // name goes into the request unchanged, and the result is one AllStoreInfo object rather
        // than a list.
        NetworkManager.getNetworkManager().loadAllStoreInfoApi(name, new HttpResultObserver<ResponseCustom<AllStoreInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AllStoreInfo> data) {
                if (iStoreRecommendView != null) {
                    iStoreRecommendView.onloadStoreListInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iStoreRecommendView != null) {
                    iStoreRecommendView.onloadStoreListInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 门店收藏
     */
    public void globalCollectionStoreApi(String id, int state) {
        // state is sent as its decimal text, so 0 becomes "0". Success passes the response
        // message, because the data is typed Object.
        NetworkManager.getNetworkManager().globalCollectionStoreApi(id, String.valueOf(state), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iStoreRecommendView != null) {
                    iStoreRecommendView.onCollectionSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iStoreRecommendView != null) {
                    iStoreRecommendView.onCollectionSuccess(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
