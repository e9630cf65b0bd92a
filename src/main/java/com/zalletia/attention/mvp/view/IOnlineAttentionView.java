/*
 * Success and failure callbacks for loading the online feed table.
 */
package com.zalletia.attention.mvp.view;

import com.zalletia.base.moduleInfo.DynamicTableInfo;

public interface IOnlineAttentionView {

    void loadInfoSuccess(DynamicTableInfo info);

    void loadFail();

}
