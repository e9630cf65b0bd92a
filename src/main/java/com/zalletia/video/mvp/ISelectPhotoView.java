/*
 * Callbacks that deliver a photo upload's returned file records or its error message.
 */
package com.zalletia.video.mvp;

import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

public interface ISelectPhotoView {

    void uploadFileSuccess(List<TCVideoFileInfo> data);

    void uploadFileFail(String errorMsg);
}
