/*
 * Callbacks for commodity search results, shared by global and in-store searches.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.moduleInfo.CommodityResultInfo;

public interface ICommodityResultView {
    void onloadCommodityResult(CommodityResultInfo commodityResultInfo);
    void onloadFail(String errorMsg);
}
