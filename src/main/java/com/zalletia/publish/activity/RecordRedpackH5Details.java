/*
 * Opens the web page of receive records for one red packet, identified by the "redpack_id" intent
 * extra. All loading happens in initView: cookies are cleared, the environment and app token
 * cookies are synced for the page URL, and then the URL built from the id is loaded. onDestroy
 * detaches the web view's JS listener.
 */
package com.zalletia.publish.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.publish.R;

/**
 * 红包领取信息
 */
public class RecordRedpackH5Details extends BaseActivity{
    private SevenWebView sevenWebView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_record_redpack_details;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_commodity_details);

        String redapckId = getIntent().getStringExtra("redpack_id");

        sevenWebView = findViewById(R.id.webview);

        // Cookies are reset and synced again before loadUrl, so the page request carries the token
        // stored at this moment.
        SevenWebView.removeCookie(mActivity);
        String url = "https://wap.shop.example/#/redpack/receive/"+redapckId;
        String tokenCookie = "app-token=" + PreferencesUtils.getString(mActivity, "accessToken", "");
        sevenWebView.synCookies(mActivity, url, "environment=android");
        sevenWebView.synCookies(mActivity, url, tokenCookie); //cookie同步
        sevenWebView.loadUrl(url);

    }

    @Override
    public void initData() {
        
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sevenWebView.getH5JsInterface().unRegisterListener();
        sevenWebView = null;
    }
}
