/*
 * View callbacks returning SelectTopicInfo on success, or a message when the load fails.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.SelectTopicInfo;

public interface ISelectTopicDynamicView {


    void onloadSelectTopicFail(String message);

    void onloadSelectTopicSuccess(SelectTopicInfo info);
}
