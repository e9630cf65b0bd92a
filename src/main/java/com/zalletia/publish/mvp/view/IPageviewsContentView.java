/*
 * View callbacks delivering ContentInfo on success or a message when loading fails.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.ContentInfo;

public interface IPageviewsContentView {


    void onloadContentInfo(ContentInfo contentInfo);

    void onloadContentFail(String message);

}
