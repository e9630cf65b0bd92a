/*
 * Issues the shopping cart's network requests through NetworkManager and forwards each outcome to
 * the IShoppingCartView passed to the constructor. Every method builds an anonymous
 * HttpResultObserver whose onSuccess and onFail call the matching view method, skipping the call
 * when the view is null. The presenter keeps no other state, so the requests are independent of
 * one another and may be in flight at the same time.
 */
package com.zalletia.shoppingcart.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class ShoppingCartPresenter extends BasePresenter {
    /**
     * Set only in the constructor; unBindView leaves it in place, so callbacks still reach this
     * view after unbinding.
     */
    private IShoppingCartView iShoppingCartView;

    public ShoppingCartPresenter(IShoppingCartView iShoppingCartView) {
        this.iShoppingCartView = iShoppingCartView;
    }

    @Override
    public void unBindView() {

    }

    public void shoppingCartApi() {
        NetworkManager.getNetworkManager().shoppingCarApi(new HttpResultObserver<ResponseCustom<ShoppingCartListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShoppingCartListInfo> data) {
                if (iShoppingCartView != null) iShoppingCartView.onloadShoppingCartSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iShoppingCartView != null) iShoppingCartView.onloadShoppingCartFail(event.getErrorMsg());
            }
        });
    }

    public void refreshSkuNumberApi(String skuId, String number) {
        NetworkManager.getNetworkManager().refreshSkuNumberApi(skuId, number, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                // The response body is typed Object and ignored; only the server's message string
                // reaches the view.
                if (iShoppingCartView != null) iShoppingCartView.onloadRefreshSuccess(data.getMsg());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iShoppingCartView != null) iShoppingCartView.onloadRefreshFail(event.getErrorMsg());
            }
        });
    }

    /**
     * Takes the same arguments and reports through the same two view methods as
     * refreshSkuNumberApi, so the view cannot tell which of the two requests a callback answers.
     */
    public void updateSkuApi(String skuId, String number) {
        NetworkManager.getNetworkManager().updateSkuApi(skuId, number, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iShoppingCartView != null) iShoppingCartView.onloadRefreshSuccess(data.getMsg());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iShoppingCartView != null) iShoppingCartView.onloadRefreshFail(event.getErrorMsg());
            }
        });
    }

    public void getSkuApi(String skuId) {
        NetworkManager.getNetworkManager().getSkuApi(skuId, new HttpResultObserver<ResponseCustom<SkuInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuInfo> data) {
                // The SkuInfo is passed on to the view and not kept by the presenter.
                if (iShoppingCartView != null) iShoppingCartView.onloadSkuInfoSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                if (iShoppingCartView != null) iShoppingCartView.onloadSkuInfoFail(event.getErrorMsg());
            }
        });
    }

    public void settleApi(String skuIds) {
        NetworkManager.getNetworkManager().settleApi(skuIds, new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> data) {
                if (iShoppingCartView != null) iShoppingCartView.onloadSettleSuccess(data.getData());
            }

            @Override
            protected void onFail(ApiException event) {
                // The full ApiException is forwarded here, while the other failure paths pass only
                // the message.
                if (iShoppingCartView != null) iShoppingCartView.onloadSettleFail(event);
            }
        });
    }

    public void delectSkuApi(String skuId) {
        NetworkManager.getNetworkManager().delectSkuApi(skuId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                // Success carries no data, so the view receives no updated cart with it.
                if (iShoppingCartView != null) iShoppingCartView.onDelectSKUSuccess();
            }

            @Override
            protected void onFail(ApiException event) {
                if (iShoppingCartView != null) iShoppingCartView.onDelectSKUFail(event.getErrorMsg());
            }
        });
    }

}
