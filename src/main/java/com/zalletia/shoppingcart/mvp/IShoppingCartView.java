/*
 * Callback contract the shopping-cart screen implements for ShoppingCartPresenter, with one
 * success and one failure method per cart request.
 */
package com.zalletia.shoppingcart.mvp;

import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;

public interface IShoppingCartView {
    public void onloadShoppingCartSuccess(ShoppingCartListInfo shoppingCartListInfo);

    public void onloadShoppingCartFail(String err);

    /**
     * Both refreshSkuNumberApi and updateSkuApi report here, passing the server message on
     * success.
     */
    public void onloadRefreshSuccess(String msg);

    public void onloadRefreshFail(String err);

    public void onloadSkuInfoSuccess(SkuInfo skuInfo);

    public void onloadSkuInfoFail(String err);

    public void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo);

    public void onloadSettleFail(ApiException err);

    public void onDelectSKUSuccess();

    public void onDelectSKUFail(String err);
}
