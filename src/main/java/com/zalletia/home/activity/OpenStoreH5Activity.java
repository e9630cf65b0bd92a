/*
 * Opens a web page inside SevenWebView. Before loading it clears cookies, then sets two cookies
 * for the page's URL: an environment marker and the access token stored in preferences. A tap on
 * the bottom bar calls ShareUtils.skipMiniProgram instead of acting inside the page.
 */
package com.zalletia.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.home.R;

@Route(path = "/homepage/open_store")
public class OpenStoreH5Activity extends BaseActivity {

    private SevenWebView sevenWebView;

    @Override
    public int getLayoutRes() {
        return R.layout.home_open_store;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_open_store);
        sevenWebView = findViewById(R.id.webview);
        RelativeLayout bottomRly = findViewById(R.id.rly_bottom);
        bottomRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getShareUtils().skipMiniProgram(mActivity);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {
        // The cookies are cleared before the two synCookies calls, so the removal cannot drop the
        // ones set next. The page is loaded last so its first request already carries them.
        SevenWebView.removeCookie(mActivity);
        // The token is read from preferences under "accessToken" and sent as the app-token cookie
        // value.
        String token = "app-token=" + PreferencesUtils.getString(mActivity, "accessToken", "");
        sevenWebView.synCookies(mActivity, "https://wap.shop.example/#/enter", "environment=android");
        sevenWebView.synCookies(mActivity, "https://wap.shop.example/#/enter", token);
        sevenWebView.loadUrl("https://wap.shop.example/#/enter");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}
