/*
 * View callbacks for loading TopicDetailsInfo and for a collection request, with separate success
 * and failure methods.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.TopicDetailsInfo;

public interface ITopicDetailsView {


    void onloadTopicDetailsInfo(TopicDetailsInfo info);

    void onloadFail(String message);

    void onCollectionSuccess(String s);

    void onCollectionFail(String message);
}
