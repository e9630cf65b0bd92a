/*
 * View callbacks for the new topic load, reusing MaxHotTopicInfo as success data.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.MaxHotTopicInfo;

public interface IMaxNewTopicView {


    void onloadMaxNewTopicFail(String message);

    void onloadMaxNewTopicInfo(MaxHotTopicInfo info);
}
