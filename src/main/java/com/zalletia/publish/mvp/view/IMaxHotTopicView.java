/*
 * View callbacks for the hot topic load: data on success, message on failure.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.MaxHotTopicInfo;

public interface IMaxHotTopicView {


    void onloadMaxHotTopicFail(String message);

    void onloadMaxHotTopicInfo(MaxHotTopicInfo info);
}
