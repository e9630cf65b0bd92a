/*
 * Uploads a list of files for one app ID through the shared NetworkManager and relays the outcome
 * to the view given to the constructor. On success, uploadFileSuccess receives the response's data
 * list; on failure, uploadFileFail receives the ApiException's message.
 */
package com.zalletia.video.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

import java.io.File;
import java.util.List;

public class SelectPhotoPresenter extends BasePresenter {
    private ISelectPhotoView iSelectPhotoView;

    public SelectPhotoPresenter(ISelectPhotoView iSelectPhotoView) {
        this.iSelectPhotoView = iSelectPhotoView;
    }


    /**
     * Empty, so the view reference is kept after unbinding and later results still reach it.
     */
    @Override
    public void unBindView() {

    }
    public void uploadPhotoApi(String appId, List<File> requestBody) {
        NetworkManager.getNetworkManager().uploadPhotoApi(appId,requestBody, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> signatureResponse) {
                // The view can be null only if null was passed to the constructor, because the
                // field is never reassigned; in that case the result is dropped.
                if (iSelectPhotoView==null){
                    return;
                }
                iSelectPhotoView.uploadFileSuccess(signatureResponse.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSelectPhotoView == null) {
                    return;
                }
                iSelectPhotoView.uploadFileFail(e.getErrorMsg());
            }
        });
    }
}
