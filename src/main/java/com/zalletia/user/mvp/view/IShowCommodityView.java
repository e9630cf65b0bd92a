/*
 * Receives either loaded ShowCommodityInfo or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.ShowCommodityInfo;

public interface IShowCommodityView {

    void onloadCommodityInfoSuccess(ShowCommodityInfo showCommodityInfo);

    void onloadCommodityInfoFail(String msg);
}
