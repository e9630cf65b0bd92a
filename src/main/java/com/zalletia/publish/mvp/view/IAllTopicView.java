/*
 * View callbacks reporting whether loading all topics succeeded, with data or a message.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.AllTopicInfo;

public interface IAllTopicView {


    void onloadAllTopicFail(String message);

    void onloadAllTopicSuccess(AllTopicInfo allTopicInfo);
}
