/*
 * Receives the store list load result, its failure text, and a collection success message.
 */
package com.zalletia.home.mvp.view;

import com.zalletia.base.moduleInfo.AllStoreInfo;

public interface IStoreRecommendView {

    void onloadStoreListInfo(AllStoreInfo list);

    void onloadStoreListInfoFail(String errorMsg);

    void onCollectionSuccess(String msg);

}
