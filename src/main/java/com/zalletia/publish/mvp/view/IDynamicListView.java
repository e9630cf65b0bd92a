/*
 * View callbacks for a dynamic list screen. They report the list load, with the list, an int code
 * and zan info, and a dynamic's comment result, keyed by dynamic id and position. They also report
 * sku info, settling, which fails with the whole ApiException instead of a message, and a new
 * comment for a given position. Each of these has its own success and failure method.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.moduleInfo.ZanPublishDynamicInfo;
import com.zalletia.base.network.ApiException;

import java.util.List;

public interface IDynamicListView {


    void loadDynamicFail(String message);

    void loadDynamicSuccess(List<DynamicListInfo> list, int code, ZanPublishDynamicInfo zanInfo);

    void loadDynamicCommentFail(String message, String errorCode);

    void loadDynamicCommentInfoSuccess(String dynamicId, int pos);

    void onloadSkuInfoSuccess(SkuInfo info);

    void onloadSkuInfoFail(String message);

    void onloadSettleFail(ApiException e);

    void onloadSettleSuccess(SkuIdTempInfo data);

    void onloadNewCommentInfo(DynamicCommentInfo info, int pos);

    void onloadNewCommentFail(String message);

}
