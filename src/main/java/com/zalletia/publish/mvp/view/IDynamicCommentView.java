package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.DynamicCommentInfo;

/**
 * Dynamic comment callbacks. The failure reports the error code, and one success overload also
 * carries a list position.
 */
public interface IDynamicCommentView {


    void loadDynamicCommentInfoFail(String message, String errorCode);

    void loadDynamicCommentInfoSuccess(DynamicCommentInfo dynamicCommentInfo, int pos);

    void loadDynamicCommentInfoSuccess(DynamicCommentInfo dynamicCommentInfo);
}
