/*
 * Presenter for a store screen with two requests through the NetworkManager singleton:
 * storeDetailsApi loads StoreDetailsInfo for a store id, and globalCollectionStoreApi sends a
 * collection status for a store. Results come back through anonymous HttpResultObserver callbacks.
 * They reach the IStoreDetailsView held from construction, and each callback is guarded by a null
 * check on that view. The two requests share nothing but that view reference.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.StoreDetailsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IStoreDetailsView;

public class StoreDetailsPresenter extends BasePresenter {

    private IStoreDetailsView iStoreDetailsView;

    public StoreDetailsPresenter(IStoreDetailsView iStoreDetailsView) {
        this.iStoreDetailsView = iStoreDetailsView;
    }

    public void storeDetailsApi(String storeId){
        NetworkManager.getNetworkManager().storeDetailsApi(storeId, new HttpResultObserver<ResponseCustom<StoreDetailsInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<StoreDetailsInfo> data) {
                if (iStoreDetailsView!=null){
                    iStoreDetailsView.onloadStoreDetailsSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iStoreDetailsView!=null){
                    // Failure passes both getErrorMsg() and getErrorCode(), so the view receives
                    // the numeric code along with the text.
                    iStoreDetailsView.onloadStoreDetailsFail(e.getErrorMsg(),e.getErrorCode());
                }
            }
        });
    }

    public void globalCollectionStoreApi(String storeId,int status){
        // status is sent as a decimal string, so 0 becomes "0". The response body is typed as
        // Object, so success hands the view only the server message from getMsg().
        NetworkManager.getNetworkManager().globalCollectionStoreApi(storeId, String.valueOf(status), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iStoreDetailsView!=null){
                    iStoreDetailsView.onCollectionSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iStoreDetailsView!=null){
                    iStoreDetailsView.onCollectionSuccess(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
