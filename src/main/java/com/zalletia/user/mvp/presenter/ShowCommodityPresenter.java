/*
 * Loads one showcased item for display. showId is sent as a decimal string with the token, and
 * either the ShowCommodityInfo payload or the error message is passed to the view.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ShowCommodityInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IShowCommodityView;

public class ShowCommodityPresenter extends BasePresenter {
    /**
     * Only receiver of results; assigned once in the constructor.
     */
    private IShowCommodityView iShowCommodityView;

    public ShowCommodityPresenter(IShowCommodityView iShowCommodityView) {
        this.iShowCommodityView = iShowCommodityView;
    }

    @Override
    public void unBindView() {

    }

    /*
     * 加载商品信息
     * @param token
     * @param showId
     */
    public void loadCommodityInfoApi(String token, int showId) {
        // showId becomes its decimal string, so 7 is sent as "7".
        NetworkManager.getNetworkManager().loadCommodityInfoApi(token, String.valueOf(showId), new HttpResultObserver<ResponseCustom<ShowCommodityInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShowCommodityInfo> showCommodityInfoResponseCustom) {
                // Skips delivery when no view was given, because the response arrives
                // asynchronously.
                if (iShowCommodityView != null) {
                    iShowCommodityView.onloadCommodityInfoSuccess(showCommodityInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iShowCommodityView != null) {
                    iShowCommodityView.onloadCommodityInfoFail(e.getErrorMsg());
                }
            }
        });
    }
}
