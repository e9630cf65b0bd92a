/*
 * Backs a feedback form with two independent NetworkManager requests. uploadPhotoApi sends a list
 * of files and gets back a list of TCVideoFileInfo. upfeedbackApi submits the content text, a
 * picIds string and a contact value. Both report to the IUpFeedbackView held from construction,
 * and every callback is guarded by a null check on that view. Nothing here links the upload result
 * to picIds; the caller supplies both and decides the order of the two calls.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IUpFeedbackView;

import java.io.File;
import java.util.List;

public class UpFeedbackPresenter extends BasePresenter {

    private IUpFeedbackView iUpFeedbackView;

    public UpFeedbackPresenter(IUpFeedbackView iUpFeedbackView) {
        this.iUpFeedbackView = iUpFeedbackView;
    }

    //上传文件
    public void uploadPhotoApi(String user_id,List<File> files){
        // user_id and the file list are handed to NetworkManager as given. On success the whole
        // list from getData() goes to the view without inspection.
        NetworkManager.getNetworkManager().uploadPhotoApi(user_id, files, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> data) {
                if (iUpFeedbackView!=null){
                    iUpFeedbackView.uploadFileSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iUpFeedbackView!=null){
                    iUpFeedbackView.uploadFileFail(e.getErrorMsg());
                }
            }
        });
    }

    //反馈
    public void upfeedbackApi(String content,String picIds,String contactWay){
        // content, picIds and contactWay are passed through unchanged in that order; no validation
        // or formatting happens here.
        NetworkManager.getNetworkManager().upfeedbackApi(content, picIds, contactWay, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iUpFeedbackView!=null){
                    // Only the fact of success is reported; the Object payload and its message are
                    // not passed on.
                    iUpFeedbackView.onUpFeedBackInfo();
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iUpFeedbackView!=null){
                    iUpFeedbackView.onUpFeedBackInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
