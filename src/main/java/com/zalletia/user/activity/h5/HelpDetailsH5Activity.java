/*
 * Opens one help article in a SevenWebView. initView reads the HelpDetailsInfo sent by
 * HelpActivity and shows its title in the toolbar. It then builds the address by appending the
 * entry's id to a fixed help path, resets cookies, sets the "environment=android" cookie and loads
 * the page. The toolbar's left icon finishes the activity, and initData is empty because all
 * loading happens in initView.
 */
package com.zalletia.user.activity.h5;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.HelpDetailsInfo;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.user.R;

public class HelpDetailsH5Activity extends BaseActivity {
    private BaseToolBar baseToolBar;
    private SevenWebView sevenWebView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_help_details_h5;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the extra under the key that HelpActivity writes. getTitle and getId are then
        // called on it directly.
        HelpDetailsInfo helpDetailsInfo = (HelpDetailsInfo) getIntent().getSerializableExtra("helpDetailsInfo");
        baseToolBar = findViewById(R.id.base_title_help_details);
        baseToolBar.setContentTitle(helpDetailsInfo.getTitle());
        sevenWebView = findViewById(R.id.webview);
        SevenWebView.removeCookie(mActivity);
        // For example, an id of 42 gives the fixed help prefix followed by "42".
        String Link = "https://wap.portal.example/#/help/" + helpDetailsInfo.getId();
        sevenWebView.synCookies(mActivity, Link, "environment=android");
        sevenWebView.loadUrl(Link);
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

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int m) {

    }
}
