/*
 * Callbacks for the attention home: attention data, recommended attention items, recommended
 * themes and message info. Each has a success method and a failure method.
 */
package com.zalletia.attention.mvp.view;

import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.base.moduleInfo.RecommendThemeInfo;

import java.util.List;

public interface IAttentionView {

    void loadAttentionFail(String msg);

    /**
     * This success callback delivers raw String data, while the other success callbacks get a list
     * or a model.
     */
    void loadAttentionSuccess(String data);

    void loadRecommendInfoFail(String msg);

    void loadRecommendInfoSuccess(List<RecommendAttentionInfo> list);


    void loadRecommendThemeFail(String msg);

    void loadRecommendThemeSuccess(List<RecommendThemeInfo> list);

    void loadMessageInfoFail();

    void loadMessageInfoSuccess(HomeMessageInfo info);
}
