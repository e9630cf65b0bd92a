/*
 * Loads and deletes the search keyword history through NetworkManager and reports to an
 * ISearchView. Loading forwards the response data on success, and on failure it calls
 * onloadHistoryFail with no detail. Deletion uses onDelectSuccess for both outcomes, passing
 * either the response message or the ApiException message. The view therefore receives text either
 * way and cannot tell the two outcomes apart by which callback fires.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SearchKeywordInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class SearchPresenter extends BasePresenter{
    private ISearchView iSearchView;

    public SearchPresenter(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }
    /**
     * Takes no arguments; the history request carries no keyword or page.
     */
    public void searchHistoryApi(){
        NetworkManager.getNetworkManager().searchHistoryApi(new HttpResultObserver<ResponseCustom<SearchKeywordInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SearchKeywordInfo> httpResultInfo) {
                if(iSearchView!=null)iSearchView.onloadHistoryInfo(httpResultInfo.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                // The error detail is dropped here; only the fact of failure reaches the view.
                if(iSearchView!=null)iSearchView.onloadHistoryFail();
            }
        });
    }

    public void delectHistoryApi(){
        NetworkManager.getNetworkManager().delectHistoryApi(new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> httpResultInfo) {
                if(iSearchView!=null)iSearchView.onDelectSuccess(httpResultInfo.getMsg());
            }

            @Override
            protected void onFail(ApiException e) {
                if(iSearchView!=null)iSearchView.onDelectSuccess(e.getErrorMsg());
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
