/*
 * Callbacks for dynamic search: result data on success, message on failure.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.moduleInfo.DynamicResultInfo;

public interface IDynamicResultView {
    void onloadDynamicResult(DynamicResultInfo dynamicResultInfo);
    void onloadFail(String errorMsg);
}
