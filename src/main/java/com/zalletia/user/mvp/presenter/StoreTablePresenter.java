/*
 * Loads StoreTableInfo for a store, table and coupon through NetworkManager. It passes the
 * unwrapped data, or the failure message, to the IStoreTableView given at construction, but only
 * when that view is non-null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.StoreTableInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IStoreTableView;

public class StoreTablePresenter extends BasePresenter {

    private IStoreTableView iStoreTableView;

    public StoreTablePresenter(IStoreTableView iStoreTableView) {
        this.iStoreTableView = iStoreTableView;
    }

    public void storeTableApi(String storeId,int tableId,String couponId){
        // tableId is sent as its decimal string, so 12 becomes "12". couponId goes through
        // String.valueOf(Object), so a null couponId is sent as the text "null".
        NetworkManager.getNetworkManager().storeTableInfoApi(storeId, String.valueOf(tableId), String.valueOf(couponId), new HttpResultObserver<ResponseCustom<StoreTableInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<StoreTableInfo> data) {
                if (iStoreTableView!=null){
                    iStoreTableView.onloadStoreTableSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iStoreTableView!=null){
                    iStoreTableView.onloadStoreTableFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
