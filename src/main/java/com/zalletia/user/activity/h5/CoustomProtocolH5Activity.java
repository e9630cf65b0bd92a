/*
 * Shows one web page in a SevenWebView, chosen by the integer "protocol_type" extra of the
 * launching Intent, and sets the toolbar title to match. initView binds the toolbar and web view,
 * initListener makes the toolbar's left icon finish the activity, and initData picks and loads the
 * page. Types 1 to 5 use fixed titles and addresses, while type 6 takes both from a serialized
 * HomeBannerInfo.AdvertisementsBean extra, which RedpackPlazaH5Activity sends for its topic case.
 * Any other value, including the default of -1, leaves the title unset and loads nothing.
 */
package com.zalletia.user.activity.h5;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.user.R;

/**
 * RedpackPlazaH5Activity navigates to this path through ARouter with protocol_type 6.
 */
@Route(path = "/user/special_topic")
public class CoustomProtocolH5Activity extends BaseActivity {
    private SevenWebView sevenWebView;
    /**
     * Filled only when protocol_type is 6 and stays null for the fixed pages.
     */
    private HomeBannerInfo.AdvertisementsBean advertisementsBean;
    private BaseToolBar baseToolBar;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_coustom_protocol_h5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_protocol);
        sevenWebView = findViewById(R.id.webview);
    }

    @Override
    public void initListener() {
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
    }

    /**
     * The annotation marks initData as needing API level 21 (Lollipop) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {
        // The cookie reset runs before any synCookies call in the switch below.
        SevenWebView.removeCookie(mActivity);
        // The getIntExtra call returns -1 when the extra is absent, and no case matches -1.
        int protocolType = getIntent().getIntExtra("protocol_type", -1);
        // The bean is read only for type 6, because that is the only case that uses it.
        if (protocolType == 6) {
            advertisementsBean = (HomeBannerInfo.AdvertisementsBean) getIntent().getSerializableExtra("advertisementsBean");
        }
        switch (protocolType) {
            case 1:
                baseToolBar.setContentTitle("隐私协议");
                String PRIVACY_POLICY_LINK = "https://wap.portal.example/#/topic/213341463483383808";
                // Each case sets the "environment=android" cookie for the exact address before
                // calling loadUrl, so the cookie is already in place for the first request.
                sevenWebView.synCookies(mActivity, PRIVACY_POLICY_LINK, "environment=android");
                sevenWebView.loadUrl(PRIVACY_POLICY_LINK);
                break;
            case 2:
                baseToolBar.setContentTitle("用户协议");
                String USER_PROTOCOL_LINK = "https://wap.portal.example/#/topic/213340938708844544";
                sevenWebView.synCookies(mActivity, USER_PROTOCOL_LINK, "environment=android");
                sevenWebView.loadUrl(USER_PROTOCOL_LINK);
                break;
            case 3:
                baseToolBar.setContentTitle("关于我们");
                String ABOUT_US_LINK = "https://wap.portal.example/#/topic/213336324433403904";
                sevenWebView.synCookies(mActivity, ABOUT_US_LINK, "environment=android");
                sevenWebView.loadUrl(ABOUT_US_LINK);
                break;
            case 4:
                baseToolBar.setContentTitle("发评论教程");
                String COMMENT_TUTORIAL_LINK = "https://wap.portal.example/#/topic/213340585833684992";
                sevenWebView.synCookies(mActivity, COMMENT_TUTORIAL_LINK, "environment=android");
                sevenWebView.loadUrl(COMMENT_TUTORIAL_LINK);
                break;
            case 5:
                baseToolBar.setContentTitle("移动互联网应用程序信息服务管理");
                String APP_SERVE_MANAGER_LINK = "https://wap.portal.example/#/topic/213407610475589632";
                sevenWebView.synCookies(mActivity, APP_SERVE_MANAGER_LINK, "environment=android");
                sevenWebView.loadUrl(APP_SERVE_MANAGER_LINK);
                break;
            case 6:
                // The title and the address both come from the bean, and getExtraParam must hold a
                // full page address. RedpackPlazaH5Activity stores a URL-decoded link there.
                baseToolBar.setContentTitle(advertisementsBean.getAdvTitle());
                sevenWebView.synCookies(mActivity, advertisementsBean.getExtraParam(), "environment=android");
                sevenWebView.loadUrl(advertisementsBean.getExtraParam());
                break;
        }
    }

    /**
     * Left empty because no view click is handled here.
     */
    @Override
    public void onClick(View view, int b) {

    }
}
