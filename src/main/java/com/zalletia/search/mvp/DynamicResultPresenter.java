/*
 * Fetches paged dynamic search results for a keyword and forwards the data or the error message to
 * an IDynamicResultView. A second request, globalZanApi, takes the same keyword and page
 * arguments. Its callbacks do nothing, so the view hears nothing from it either way.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicResultInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class DynamicResultPresenter extends BasePresenter{
    private IDynamicResultView iDynamicResultView;

    public DynamicResultPresenter(IDynamicResultView iDynamicResultView) {
        this.iDynamicResultView = iDynamicResultView;
    }

    public void dynamicResultApi(String keyword, int page){
        // The page is converted with String.valueOf, so 1 becomes "1". Null checks on the view
        // guard both callbacks.
        NetworkManager.getNetworkManager().dynamicResultApi(keyword, String.valueOf(page), new HttpResultObserver<ResponseCustom<DynamicResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicResultInfo> httpResultInfo) {
                if(iDynamicResultView!=null)iDynamicResultView.onloadDynamicResult(httpResultInfo.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if(iDynamicResultView!=null)iDynamicResultView.onloadFail(e.getErrorMsg());
            }
        });
    }
    /**
     * Both callbacks ignore their outcome, so the caller gets no confirmation of success or
     * failure.
     */
    public void globalZanApi(String keyword, int page){
        NetworkManager.getNetworkManager().globalZanApi(keyword, String.valueOf(page), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> httpResultInfo) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    @Override
    public void unBindView() {

    }
}
