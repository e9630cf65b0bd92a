/*
 * Callbacks for a recommendation screen. Recommended commodities and stores, SKU details,
 * settlement and add-to-cart results each arrive through a success method, and all but add-to-cart
 * also have a failure method.
 */
package com.zalletia.home.mvp.view;

import com.zalletia.base.moduleInfo.RecommendCommodityInfo;
import com.zalletia.base.moduleInfo.RecommendStoreInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;

import java.util.List;

public interface ICommodityRecommendView {

    void onloadRecommendCommodityInfo(RecommendCommodityInfo list);

    void onloadRecommendCommodityInfoFail(String errorMsg);


    void onloadRecommendStoreInfo(List<RecommendStoreInfo> list);

    void onloadRecommendStoreInfoFail(String errorMsg);

    void onloadSkuInfoSuccess(SkuInfo list);

    void onloadSkuInfoFail(String errorMsg);

    void onloadSettleSuccess(SkuIdTempInfo list);

    /**
     * Settlement failure passes the whole ApiException rather than a message string.
     */
    void onloadSettleFail(ApiException exception);

    void onAddShoppingCartSuccess(String msg);



}
