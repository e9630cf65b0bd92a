/*
 * Sends a new dynamic post and uploads files through NetworkManager, and reports each outcome to
 * the IEditDynamicView given in the constructor. unBindView clears that reference, and every
 * callback checks it for null first, so replies that arrive after unbinding reach no view. The two
 * requests do not depend on each other in this code; nothing here feeds an upload's result into
 * senDynamicApi.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SendDynamicInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IEditDynamicView;

import java.io.File;
import java.util.List;

//动态视图控制类
public class EditDynamicPresenter extends BasePresenter {

    private IEditDynamicView iEditDynamicView;

    public EditDynamicPresenter(IEditDynamicView loginView) {
        this.iEditDynamicView = loginView;
    }

    @Override
    public void unBindView() {
        iEditDynamicView = null;
    }

    /**
     * All seven values, width and height included, are passed to NetworkManager as strings with no
     * checks. On success the SendDynamicInfo payload goes to the view.
     */
    public void senDynamicApi(String content, String media, String coverImg, String topicId, String skuId, String width, String height) {
        NetworkManager.getNetworkManager().senDynamicApi(content, media, coverImg, topicId, skuId, width, height, new HttpResultObserver<ResponseCustom<SendDynamicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SendDynamicInfo> data) {
                if (iEditDynamicView != null) {
                    iEditDynamicView.onSendDynamicSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iEditDynamicView != null) {
                    // A failure hands over both the message and the error code, the code converted
                    // to a decimal string.
                    iEditDynamicView.onSendDynamicFail(e.getErrorMsg(),String.valueOf(e.getErrorCode()));
                }
            }
        });
    }

    //上传图片
    public void uploadPhotoApi(String type, List<File> files) {
        // Uploads the given files under type; the reply is a list of TCVideoFileInfo that is
        // forwarded unchanged.
        NetworkManager.getNetworkManager().uploadPhotoApi(type, files, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> data) {
                if (iEditDynamicView != null) {
                    iEditDynamicView.uploadFileSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iEditDynamicView != null) {
                    iEditDynamicView.uploadFileFail(e.getErrorMsg());
                }
            }
        });
    }
}
