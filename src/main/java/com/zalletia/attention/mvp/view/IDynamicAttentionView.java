/*
 * Callbacks for the dynamic attention screen, with the same feed, comment, SKU and settlement
 * signatures as IAllAttentionView.
 */
package com.zalletia.attention.mvp.view;

import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;

public interface IDynamicAttentionView {

    void loadInfoSuccess(DynamicTableInfo info);

    void loadFail();


    //----------------评论------------------
    void onloadNewCommentInfo(DynamicCommentInfo info, int position);


    void loadDynamicCommentInfoSuccess(String dynamicId,int position);

    void loadDynamicCommentFail(String msg,String errorCode);

    void onloadNewCommentFail(String msg);

    void onloadSkuInfoSuccess(SkuInfo info);

    void onloadSkuInfoFail(String msg);



    //----------------结算------------------
    void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo);

    /**
     * Settlement failure passes the whole ApiException rather than a message string.
     */
    void onloadSettleFail(ApiException e);
}
