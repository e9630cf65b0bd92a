/*
 * Runs the network calls behind a commodity recommendation screen and hands each result back to an
 * ICommodityRecommendView. Each public method starts one request through the shared NetworkManager
 * and passes an HttpResultObserver. The observer's onSuccess unwraps the response, its onFail
 * passes on the error, and both do nothing when the view is null. The methods share no state
 * besides the view, so they can be called in any order.
 */
package com.zalletia.home.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.RecommendCommodityInfo;
import com.zalletia.base.moduleInfo.RecommendStoreInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.home.mvp.view.ICommodityRecommendView;

import java.util.List;

public class CommodityRecommendPresenter extends BasePresenter {
    /**
     * Set once in the constructor; every callback checks it for null before use.
     */
    private ICommodityRecommendView iCommodityRecommendView;

    public CommodityRecommendPresenter(ICommodityRecommendView iCommodityRecommendView) {
        this.iCommodityRecommendView = iCommodityRecommendView;
    }

    /**
     * 加载门店信息
     */
    public void loadStoreInfoApi() {
        // On success the list from the response data is handed on as is, with no filtering.
        NetworkManager.getNetworkManager().loadStoreInfoApi(new HttpResultObserver<ResponseCustom<List<RecommendStoreInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<RecommendStoreInfo>> data) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadRecommendStoreInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadRecommendStoreInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 加载商品详情
     *
     * @param commodity_id
     */
    public void loadRecommendCommodityInfoApi(String id, String commodity_id) {
        // Both ids go into the request unchanged, and the result is a single commodity record
        // rather than a list.
        NetworkManager.getNetworkManager().loadRecommendCommodityInfoApi(id, commodity_id, new HttpResultObserver<ResponseCustom<RecommendCommodityInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<RecommendCommodityInfo> data) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadRecommendCommodityInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadRecommendCommodityInfoFail(e.getErrorMsg());
                }
            }
        });
    }
    /**
     * 商品详情弹窗
     * @param commodity_id
     * */
    public void getSkuApi(String commodity_id){
        // Fetches SKU data for a commodity. Success hands over the response data; failure hands
        // over only the error message.
        NetworkManager.getNetworkManager().getSkuApi(commodity_id, new HttpResultObserver<ResponseCustom<SkuInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuInfo> data) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadSkuInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadSkuInfoFail(e.getErrorMsg());
                }
            }
        });
    }
    /**
     * 结算
     * @param goods_sku_id
     * */
    public void settleApi(String goods_sku_id, int goods_num){
        // The quantity is sent as text, so a goods_num of 2 becomes "2". Failure hands over the
        // whole ApiException rather than just its message, so the view can inspect it.
        NetworkManager.getNetworkManager().buyApi(goods_sku_id, String.valueOf(goods_num), new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> data) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadSettleSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadSettleFail(e);
                }
            }
        });
    }
    /**
     * 加入购物车
     * @param goods_sku_id
     * */
    public void addCartApi(String goods_sku_id, int goods_num){
        // Success passes the response message instead of its data, because the data is typed
        // Object. Failure reports through onloadSettleFail, the same view callback that settleApi
        // uses.
        NetworkManager.getNetworkManager().addCartApi(goods_sku_id, String.valueOf(goods_num), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onAddShoppingCartSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iCommodityRecommendView != null) {
                    iCommodityRecommendView.onloadSettleFail(e);
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
