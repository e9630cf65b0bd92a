/*
 * Asks the server for commodity search results, either across all commodities or within one store.
 * Both requests report through the same ICommodityResultView callbacks, so the view cannot tell
 * which request a result came from. Page numbers travel as strings; success forwards the response
 * data and failure forwards the ApiException message.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.CommodityResultInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class CommodityResultPresenter extends BasePresenter{
    /**
     * Set once in the constructor, yet every callback still tests it for null before use.
     */
    private ICommodityResultView iCommodityResultView;

    public CommodityResultPresenter(ICommodityResultView iCommodityResultView) {
        this.iCommodityResultView = iCommodityResultView;
    }

    /**
     * Searches all commodities; page 3 is sent as "3".
     */
    public void commodityResultApi(String keyword, int page){
        NetworkManager.getNetworkManager().commodityResultApi(keyword, String.valueOf(page), new HttpResultObserver<ResponseCustom<CommodityResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CommodityResultInfo> httpResultInfo) {
                if(iCommodityResultView!=null)iCommodityResultView.onloadCommodityResult(httpResultInfo.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if(iCommodityResultView!=null)iCommodityResultView.onloadFail(e.getErrorMsg());
            }
        });
    }

    /**
     * Works like commodityResultApi but also passes store_id unchanged, and its result also goes
     * to onloadCommodityResult.
     */
    public void searchStoreApi(String keyword, int page, String store_id){
        NetworkManager.getNetworkManager().searchStoreApi(keyword, String.valueOf(page), store_id, new HttpResultObserver<ResponseCustom<CommodityResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CommodityResultInfo> httpResultInfo) {
                if(iCommodityResultView!=null)iCommodityResultView.onloadCommodityResult(httpResultInfo.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if(iCommodityResultView!=null)iCommodityResultView.onloadFail(e.getErrorMsg());
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
