/*
 * Store details callbacks; the load failure also passes an int code, and collection success has no
 * failure counterpart.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.StoreDetailsInfo;

public interface IStoreDetailsView {

    void onloadStoreDetailsSuccess (StoreDetailsInfo storeDetailsInfo);

    void onloadStoreDetailsFail(String msg,int code);


    void onCollectionSuccess(String msg);
}
