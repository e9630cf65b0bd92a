/*
 * Hosts the plaza web page in a SevenWebView and turns messages from its JavaScript bridge into
 * native navigation. initView registers this activity as both the bridge listener and the web
 * view's error callback. It then resets cookies, sets the environment cookie and an "app-token"
 * cookie built from the stored access token, and posts the page load. H5ControlAndroidEvent acts
 * only on messages whose h5Type is 3 and routes each operatingType through ARouter.
 * showNetworkError swaps the web view and the error layout, and onDestroy unregisters the bridge
 * listener.
 */
package com.zalletia.user.activity.h5;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.webview.H5Control;
import com.zalletia.base.webview.H5ToAndroidData;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.user.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @Desc 广场
 */
@Route(path = "/user/redpack_plaza")
public class RedpackPlazaH5Activity extends BaseActivity implements H5Control, SevenWebView.ShowWebviewError {
    /**
     * Set to null in onDestroy, and showNetworkError checks for that null.
     */
    private SevenWebView sevenWebView;
    /**
     * Holds the data of the last accepted message whose h5Type is 3. Each such message replaces
     * it.
     */
    private H5Info h5Info;
    private ConstraintLayout errorLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_redpack_plaza;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_plaza);
        initLoading(R.id.base_loadingview);
        sevenWebView = findViewById(R.id.webview);
        // Reads the token from the "accessToken" preference and sets it below as a second cookie
        // for the plaza address.
        String token = "app-token=" + PreferencesUtils.getString(mActivity, "accessToken", "");
        sevenWebView.setShowWebviewError(this);
        // Both callbacks are registered before the load is posted, so messages and errors from the
        // first load reach this activity.
        sevenWebView.getH5JsInterface().registerListener(this::H5ControlAndroidEvent);
        // The cookies are reset before both synCookies calls so that only these two cookies are
        // set for the page.
        SevenWebView.removeCookie(mActivity);
        String RedpackPlazaLink = "https://wap.portal.example/#/square";
        sevenWebView.synCookies(mActivity, RedpackPlazaLink, "environment=android");
        sevenWebView.synCookies(mActivity, RedpackPlazaLink, token);
        // Posting defers loadUrl until after initView returns, so errorLayout, which is assigned
        // on the next line, is already set before any load can report an error.
        sevenWebView.post(() -> sevenWebView.loadUrl(RedpackPlazaLink));
        errorLayout = findViewById(R.id.error_view);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int m) {

    }

    @Override
    public void H5ControlAndroidEvent(H5ToAndroidData h5ToAndroidData, Bundle b) {
        // Messages with any other h5Type value return before h5Info is touched.
        if (h5ToAndroidData.h5Type != 3) {
            return;
        }
        h5Info = h5ToAndroidData.data;
        // Cases 1, 2, 3, 4, 7 and 11 navigate without data. Cases 5, 6, 8, 9 and 10 read h5Info
        // and do nothing when it is null.
        switch (h5ToAndroidData.operatingType) {
            //跳转发红包界面
            case 1:
                ARouter.getInstance().build("/publish/edit_redpack").withBoolean("plaza_skip", true).navigation();
                break;
            //跳转领取记录界面
            case 2:
                ARouter.getInstance().build("/wallet/record_recive").withInt("position", 0).navigation();
                break;
            //跳转推荐商品界面
            case 3:
                ARouter.getInstance().build("/homepage/recommend_commodity").navigation();
                break;
            //跳转推荐店铺界面
            case 4:
                ARouter.getInstance().build("/homepage/store_recommend").navigation();
                break;
            //跳转红包详情并打开红包
            case 5:
                if (h5Info != null) {
                    // Cases 5 and 9 open the same route; only case 5 adds message_open set to
                    // true.
                    ARouter.getInstance().build("/publish/redpack_details").withBoolean("message_open", true).withString("redpack_id", h5Info.getId()).navigation();
                }
                break;
            //跳转话题详情
            case 6:
                if (h5Info != null) {
                    ARouter.getInstance().build("/publish/topic_details").withString("id", h5Info.getId()).navigation();
                }
                break;
            //跳转登录
            case 7:
                ARouter.getInstance().build("/sign/Login").navigation();
                break;
            //跳转商品详情
            case 8:
                if (h5Info != null) {
                    ARouter.getInstance().build("/publish/commodity_details").withString("commodity_id", h5Info.getId()).navigation();
                }
                break;
            //跳转红包详情
            case 9:
                if (h5Info != null) {
                    ARouter.getInstance().build("/publish/redpack_details").withString("redpack_id", h5Info.getId()).navigation();
                }
                break;
            //跳转专题
            case 10:
                if (h5Info != null) {
                    try {
                        HomeBannerInfo.AdvertisementsBean advertisementsBean = new HomeBannerInfo.AdvertisementsBean();
                        // The link arrives URL-encoded and is decoded as UTF-8 before it is stored
                        // as extraParam. CoustomProtocolH5Activity loads that value directly under
                        // protocol_type 6.
                        advertisementsBean.setExtraParam(URLDecoder.decode(h5Info.getLink(), "utf-8"));
                        ARouter.getInstance().build("/user/special_topic").withInt("protocol_type", 6).withSerializable("advertisementsBean", advertisementsBean).navigation();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //回到主页并关闭其余页面
            case 11:
                // Navigation to the main screen, with select_table set to 3, starts before
                // removeAll runs.
                ARouter.getInstance().build("/main/Main").withInt("select_table", 3).navigation();
                removeAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetworkError(String baseUrl, boolean error) {
        // The error layout shows when error is true or when the web view has already been set to
        // null by onDestroy. The inner null check keeps setVisibility from running on a null view
        // in that second case.
        if (error || sevenWebView == null) {
            errorLayout.setVisibility(View.VISIBLE);
            if (sevenWebView != null) {
                sevenWebView.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            sevenWebView.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the loading state ends whether the page loaded or failed.
        onPauseloading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bridge listener and drops the reference, so later error callbacks see
        // null and take the error branch.
        sevenWebView.getH5JsInterface().unRegisterListener();
        sevenWebView = null;
    }
}
