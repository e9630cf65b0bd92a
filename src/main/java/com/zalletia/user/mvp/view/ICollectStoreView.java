/*
 * Receives either loaded collected-store data or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.CollectStoreInfo;

public interface ICollectStoreView  {

    void onloadCollectStoreInfo(CollectStoreInfo collectStoreInfo);

    void onloadCollectStoreFail(String msg);
}
