/*
 * View callbacks for editing a red packet. They report file upload, brand loading, whose failure
 * carries no arguments, and number loading. They also report sending the packet, whose failure
 * adds an error code, and loading an earlier packet's details for sending again. Each step has its
 * own success and failure method.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.AginSendDMInfo;
import com.zalletia.base.moduleInfo.SelectBrandInfo;
import com.zalletia.base.moduleInfo.SelectNumberInfo;
import com.zalletia.base.moduleInfo.SendDMInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

public interface IEditRedpackView {


    void uploadFileFail(String message);

    void uploadFileSuccess(List<TCVideoFileInfo> tcVideoFileInfos);

    void onloadBrandSuccess(SelectBrandInfo data);

    void onloadBrandFail();

    void onloadNumberFail(String message);

    void onloadNumberSuccess(SelectNumberInfo number);

    void onloadSendPackFail(String message, String errorCode);

    void onloadSendPackSuccess(SendDMInfo sendDMInfo);

    void onloadAginRedpackDetailFail(String message);

    void onloadAginRedpackDetailSuccess(AginSendDMInfo aginSendDMInfo);
}
