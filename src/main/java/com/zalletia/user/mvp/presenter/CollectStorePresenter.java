/*
 * Fetches one page of the user's collected stores and hands either the CollectStoreInfo data or
 * the error message to ICollectStoreView, checking the view for null before each call.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.CollectStoreInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.ICollectStoreView;

public class CollectStorePresenter extends BasePresenter {
    private ICollectStoreView iCollectStoreView;

    public CollectStorePresenter( ICollectStoreView iCollectStoreView) {
        this.iCollectStoreView=iCollectStoreView;
    }
    /**
     * The page number is sent as a decimal string, so page 3 is sent as "3".
     */
    public void loadCollectStoreInfoApi(int page){
        NetworkManager.getNetworkManager().loadCollectStoreInfoApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<CollectStoreInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CollectStoreInfo> responseCustom) {
                if (iCollectStoreView!=null){
                    iCollectStoreView.onloadCollectStoreInfo(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iCollectStoreView!=null){
                    iCollectStoreView.onloadCollectStoreFail(apiException.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
