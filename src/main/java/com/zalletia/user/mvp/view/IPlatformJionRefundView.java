/*
 * Callbacks for a platform refund submission and a file upload; submit success and failure both
 * take only a message string.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

public interface IPlatformJionRefundView {

    void onSubmitPlatformFail(String msg);

    void onSubmitPlatformSuccess(String msg);

    void uploadFileSuccess(List<TCVideoFileInfo> list);

    void uploadFileFail(String msg);
}
