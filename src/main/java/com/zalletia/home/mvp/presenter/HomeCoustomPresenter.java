/*
 * Loads the data for a home screen (banner, feed, messages, recommendations, configuration and
 * version check) and performs the like and open-red-packet actions, reporting outcomes to a
 * HomeCoustomView. Every method starts one request through the shared NetworkManager with an
 * anonymous HttpResultObserver. Callbacks forward data.getData(), or the response message for the
 * red packet, and only while the view field is non-null. unBindView clears that field, so
 * responses that arrive after unbinding are dropped. Several calls swallow failures, so the view
 * must cope with never hearing back.
 */
package com.zalletia.home.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.CheckVersionInfo;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.HomeRecommendInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.home.mvp.view.HomeCoustomView;

import java.util.List;

public class HomeCoustomPresenter extends BasePresenter {
    /**
     * The only shared state. The constructor writes it, unBindView clears it, and each callback
     * reads it when it arrives.
     */
    private HomeCoustomView homeCoustomView;

    public HomeCoustomPresenter(HomeCoustomView homeCoustomView) {
        this.homeCoustomView = homeCoustomView;
    }

    /**
     * 首页banner
     */
    public void homeBannerInfoApi() {
        // The banner comes back as a single HomeBannerInfo object, whose nested advertisement type
        // is what HomeBannerHolder binds.
        NetworkManager.getNetworkManager().homeBannerInfoApi(new HttpResultObserver<ResponseCustom<HomeBannerInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<HomeBannerInfo> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.loadHomeBannerSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (homeCoustomView != null) {
                    homeCoustomView.loadHomeBannerFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 首页feed
     */
    public void homeFeedInfoApi() {
        NetworkManager.getNetworkManager().homeFeedInfoApi(new HttpResultObserver<ResponseCustom<List<HomeFeedInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<HomeFeedInfo>> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.loadHomeFeedSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (homeCoustomView != null) {
                    homeCoustomView.loadHomeFeedFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 首页消息
     */
    public void homeMessageApi() {
        // Failure calls the view without any message, unlike the banner and feed failures.
        NetworkManager.getNetworkManager().homeMessageApi(new HttpResultObserver<ResponseCustom<HomeMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<HomeMessageInfo> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.loadHomeMessageInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (homeCoustomView != null) {
                    homeCoustomView.loadHomeMessageInfoFail();
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void globalZanApi(String target_id, int target_type) {
        // target_type is sent as text, so 1 becomes "1". Both outcomes are ignored, so the view
        // never learns whether the like was stored.
        NetworkManager.getNetworkManager().globalZanApi(target_id, String.valueOf(target_type), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
            }

            @Override
            protected void onFail(ApiException e) {
            }
        });
    }

    /**
     * 打开红包
     */
    public void openRedpackApi(String id) {
        // Success reports the response message rather than the data, because the data is typed
        // Object.
        NetworkManager.getNetworkManager().openRedpackApi(id, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.onUpDateRedpackSuccess(data.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (homeCoustomView != null) {
                    homeCoustomView.onUpDateRedpackFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取最新版本
     */
    public void checkVersionApi() {
        // Only success reaches the view. A failed version check is silent and leaves the screen as
        // it was.
        NetworkManager.getNetworkManager().checkVersionApi(new HttpResultObserver<ResponseCustom<CheckVersionInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CheckVersionInfo> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.onCheckVersionSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }
    /**
     * 获取首页推荐
     * */
    public void homeRecommendApi(){
        // As with checkVersionApi, a failure is dropped and the view gets no callback.
        NetworkManager.getNetworkManager().homeRecommendApi(new HttpResultObserver<ResponseCustom<List<HomeRecommendInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<HomeRecommendInfo>> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.onloadRecommendSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    /**
     * 获取首页配置
     * */
    public void loadHomeConfigApi(){
        // The configuration list is passed on unchanged, and a failure is dropped.
        NetworkManager.getNetworkManager().loadHomeConfigApi(new HttpResultObserver<ResponseCustom<List<HomeConfigInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<HomeConfigInfo>> data) {
                if (homeCoustomView != null) {
                    homeCoustomView.onloadConfigInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    /**
     * After this call every pending callback sees null and returns without doing anything.
     * Requests made after unbinding still go out but report nothing.
     */
    @Override
    public void unBindView() {
        homeCoustomView = null;
    }
}
