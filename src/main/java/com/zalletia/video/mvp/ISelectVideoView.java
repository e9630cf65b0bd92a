/*
 * Callbacks that deliver a fetched signature or a failure message.
 */
package com.zalletia.video.mvp;

import com.zalletia.base.moduleInfo.SignatureInfo;

public interface ISelectVideoView {

    void onloadSignatureSuccess(SignatureInfo data);

    void onloadSignatureFail(String errorMsg);

}
