/*
 * Supports a request for the platform to step into a refund dispute: it submits the complaint text
 * and uploads evidence photos. Both methods call the NetworkManager singleton with an anonymous
 * observer. Success hands the view either the server message or the list of uploaded file records,
 * and failure hands it the ApiException error message. The two calls are independent here; any
 * ordering between uploading and submitting is up to the view.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IPlatformJionRefundView;

import java.io.File;
import java.util.List;

public class PlatformJionRefundPresenter extends BasePresenter {
    /**
     * Sole receiver of results; set once in the constructor.
     */
    private IPlatformJionRefundView iPlatformJionRefundView;

    public PlatformJionRefundPresenter(IPlatformJionRefundView iPlatformJionRefundView) {
        this.iPlatformJionRefundView = iPlatformJionRefundView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * 申请介入平台
     * @param token
     * @param orderStatus
     * @param content
     */
    public void jionPlatformApi(String token, String orderStatus, String content) {
        // orderStatus is already a String and is passed unchanged, together with the content text.
        // The untyped response contributes only its message.
        NetworkManager.getNetworkManager().jionPlatformApi(token, orderStatus, content, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {
                // The observer runs after the request completes; this guard drops the result when
                // no view was supplied.
                if (iPlatformJionRefundView != null) {
                    iPlatformJionRefundView.onSubmitPlatformSuccess(objectResponseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iPlatformJionRefundView != null) {
                    iPlatformJionRefundView.onSubmitPlatformFail(e.getErrorMsg());
                }
            }
        });
    }

    public void uploadPhotoApi(String token, List<File> photos) {
        // All photo files go in a single request. The TCVideoFileInfo list in the response is
        // passed unchanged to uploadFileSuccess.
        NetworkManager.getNetworkManager().uploadPhotoApi(token, photos, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> listResponseCustom) {
                if (iPlatformJionRefundView != null) {
                    iPlatformJionRefundView.uploadFileSuccess(listResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iPlatformJionRefundView != null) {
                    iPlatformJionRefundView.uploadFileFail(e.getErrorMsg());
                }
            }
        });
    }
}
