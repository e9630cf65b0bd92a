/*
 * Callbacks for the profile-editing view: results of saving the profile, loading it, loading the
 * full city list and uploading files, each with a success and a message-only failure.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.EditUserInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

public interface IEditUserInfoView {

    /**
     * Save success returns an EditUserInfo, the same type the initial load delivers.
     */
    void onModifySuccess(EditUserInfo editUserInfo);

    void onModifyFail(String msg);

    void onloadUserInfo(EditUserInfo editUserInfo);

    void onloadUserinfoFail(String msg);

    void onloadAllCityInfoSuccess(List<AllAddressInfo> list);

    void onloadCityInfoFail(String msg);

    void uploadFileSuccess(List<TCVideoFileInfo> list);

    void uploadFileFail(String msg);
}
