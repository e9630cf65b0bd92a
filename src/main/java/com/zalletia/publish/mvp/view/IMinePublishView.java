/*
 * View callbacks for loading Publishinfo content or reporting a failure message.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.Publishinfo;

public interface IMinePublishView {

    void onloadContentInfo(Publishinfo info);

    void onloadContentFail(String message);

}
