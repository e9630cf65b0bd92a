/*
 * Callbacks for file upload and feedback submission, each with a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

public interface IUpFeedbackView {

    void uploadFileSuccess(List<TCVideoFileInfo> list);

    void uploadFileFail(String msg);

    /**
     * Feedback success takes no argument.
     */
    void onUpFeedBackInfo();

    void onUpFeedBackInfoFail(String msg);
}
