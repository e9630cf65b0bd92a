/*
 * Callbacks for search history: the loaded keywords, a load failure, or a deletion message.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.moduleInfo.SearchKeywordInfo;

public interface ISearchView {
    void onloadHistoryInfo(SearchKeywordInfo searchKeywordInfo);
    void onloadHistoryFail();
    void onDelectSuccess(String msg);
}
