/*
 * Requests a signature through the shared NetworkManager and hands the result to the view given to
 * the constructor. On success, the view receives the response data; on failure, it receives the
 * ApiException's message.
 */
package com.zalletia.video.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SignatureInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class SelectVideoPresenter extends BasePresenter {
    private ISelectVideoView iSelectVideoView;

    public SelectVideoPresenter(ISelectVideoView iSelectVideoView) {
        this.iSelectVideoView = iSelectVideoView;
    }

    /**
     * Left empty, so the view stays referenced and keeps receiving results after unbinding.
     */
    @Override
    public void unBindView() {
    }

    /**
     * 获取视频接口签名
     */
    public void signatureApi() {
        NetworkManager.getNetworkManager().signatureApi(new HttpResultObserver<ResponseCustom<SignatureInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SignatureInfo> signatureResponse) {
                // Results are dropped only when the view was null at construction, since nothing
                // here reassigns the field.
                if (iSelectVideoView == null) {
                    return;
                }
                iSelectVideoView.onloadSignatureSuccess(signatureResponse.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSelectVideoView == null) {
                    return;
                }
                iSelectVideoView.onloadSignatureFail(e.getErrorMsg());
            }
        });
    }

}
