/*
 * Callbacks for one attention screen: feed table loading, adding and loading comments, SKU lookup
 * and settlement. Each operation has a success method and a failure method.
 */
package com.zalletia.attention.mvp.view;

import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;

public interface IAllAttentionView {

    void loadInfoSuccess(DynamicTableInfo info);

    void loadFail();


    //----------------评论------------------
    void onloadNewCommentInfo(DynamicCommentInfo info, int position);


    void loadDynamicCommentInfoSuccess(String dynamicId,int position);

    /**
     * This is the only failure callback here that gets both a message and an error code string.
     */
    void loadDynamicCommentFail(String msg,String errorCode);

    void onloadNewCommentFail(String msg);

    void onloadSkuInfoSuccess(SkuInfo info);

    void onloadSkuInfoFail(String msg);



    //----------------结算------------------
    void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo);

    void onloadSettleFail(ApiException e);
}
