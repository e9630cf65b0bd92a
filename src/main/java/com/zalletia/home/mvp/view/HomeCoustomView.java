/*
 * Callbacks that a home screen implements so that results of home-page loads (message, feed,
 * banner, config, recommendations, version check and red packet update) can be pushed to it. Some
 * loads have only a success callback.
 */
package com.zalletia.home.mvp.view;

import com.zalletia.base.moduleInfo.CheckVersionInfo;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.HomeRecommendInfo;

import java.util.List;

public interface HomeCoustomView {
    void loadHomeMessageInfoSuccess(HomeMessageInfo info);

    /**
     * Unlike the other failure callbacks, this one carries no error message.
     */
    void loadHomeMessageInfoFail();
    // 加载feed
    void loadHomeFeedSuccess(List<HomeFeedInfo> list);

    void loadHomeFeedFail(String errMsg);

    void loadHomeBannerSuccess(HomeBannerInfo list);

    void loadHomeBannerFail(String errMsg);

    /**
     * Config, recommendation and version-check results have no failure counterpart in this
     * interface.
     */
    void onloadConfigInfo(List<HomeConfigInfo> list);

    void onloadRecommendSuccess(List<HomeRecommendInfo> list);

    void onCheckVersionSuccess(CheckVersionInfo info);

    void onUpDateRedpackSuccess(String msg);

    void onUpDateRedpackFail(String msg);
}
