/*
 * Backs the profile-editing screen. It loads the current profile, sends edits, uploads images and
 * fetches the city list, and each request forwards its success data or error message to
 * IEditUserInfoView after a null check on the view. Uploading and modifying are separate requests:
 * nothing here links an upload result to the avatar argument, which the caller supplies to
 * modifyUserInfoApi.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.EditUserInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IEditUserInfoView;

import java.io.File;
import java.util.List;

public class EditUserInfoPresenter extends BasePresenter {
    private IEditUserInfoView iEditUserInfoView;

    public EditUserInfoPresenter(IEditUserInfoView iEditUserInfoView) {
        this.iEditUserInfoView = iEditUserInfoView;
    }

    /**
     * Takes no arguments. On success the view gets the profile as EditUserInfo.
     */
    public void loadUserInfoApi() {
        NetworkManager.getNetworkManager().loadUserInfoApi(new HttpResultObserver<ResponseCustom<EditUserInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<EditUserInfo> responseCustom) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.onloadUserInfo(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.onloadUserinfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * All six fields are passed to the request unchanged as strings. On success onModifySuccess
     * gets the EditUserInfo returned by the server.
     */
    public void modifyUserInfoApi(String nickName, String sex, String birth, String addressId, String signText, String avatar) {
        NetworkManager.getNetworkManager().modifyUserInfoApi(nickName, sex, birth, addressId, signText, avatar, new HttpResultObserver<ResponseCustom<EditUserInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<EditUserInfo> responseCustom) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.onModifySuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.onModifyFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Uploads the files under folderId. The view gets the TCVideoFileInfo list on success or the
     * error message on failure.
     */
    public void uploadPhotoApi(String folderId, List<File> file) {
        NetworkManager.getNetworkManager().uploadPhotoApi(folderId, file, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> responseCustom) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.uploadFileSuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.uploadFileFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Calls loadAllCityApi with null as its first argument and delivers the returned
     * AllAddressInfo list to onloadAllCityInfoSuccess.
     */
    public void loadAllCityApi() {
        NetworkManager.getNetworkManager().loadAllCityApi(null, new HttpResultObserver<ResponseCustom<List<AllAddressInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<AllAddressInfo>> responseCustom) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.onloadAllCityInfoSuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iEditUserInfoView != null) {
                    iEditUserInfoView.onloadCityInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }


}
