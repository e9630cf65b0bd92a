/*
 * Callbacks for the refund-application view: an implementer receives loaded refund data,
 * return-item data, the submit result, an update result and uploaded file info, with each failure
 * passed as a text message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.ApplyRefundInfo;
import com.zalletia.base.moduleInfo.ReturnCommodityInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.List;

public interface IApplyRefundView {

    void onloadApplyRefundInfo(ApplyRefundInfo applyRefundInfo);

    void onloadApplyRefundFail(String errInfo);

    /**
     * The interface declares no separate failure callback for the return-commodity load.
     */
    void onloadReturnCommodityinfoSuccess(ReturnCommodityInfo returnCommodityInfo);

    /**
     * A successful submission delivers a SkuIdTempInfo instead of a message.
     */
    void onApplyRefundSuccess(SkuIdTempInfo skuIdTempInfo);

    void onApplyRefundfAIL(String msg);


    void onUpdateSuccess(String msg);

    void onUpdateFail(String errInfo);

    /**
     * Upload success receives a list of TCVideoFileInfo entries.
     */
    void uploadFileSuccess(List<TCVideoFileInfo> list);

    void uploadFileFail(String msg);

}
