package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.SendDynamicInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

/**
 * Callbacks for file upload and dynamic sending; a send failure also reports the error code.
 */
public interface IEditDynamicView {


    void uploadFileFail(String message);

    void uploadFileSuccess(List<TCVideoFileInfo> tcVideoFileInfos);

    void onSendDynamicFail(String message,String errorCode);

    void onSendDynamicSuccess(SendDynamicInfo sendInfo);
}
