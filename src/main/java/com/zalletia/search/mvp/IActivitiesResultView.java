/*
 * Callbacks a topic search screen receives: parsed results, or an error message.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.moduleInfo.TopicResultInfo;

public interface IActivitiesResultView {
    void onloadActivitiesResult(TopicResultInfo topicResultInfo);
    void onloadFail(String errorMsg);
}
