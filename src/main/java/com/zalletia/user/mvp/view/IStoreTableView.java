/*
 * Receives either loaded StoreTableInfo or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.StoreTableInfo;

public interface IStoreTableView {

    void onloadStoreTableSuccess(StoreTableInfo info);

    void onloadStoreTableFail(String msg);
}
