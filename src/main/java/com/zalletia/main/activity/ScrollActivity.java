/*
 * Shows a web view inside a nested scroll view that loads a fixed site, with the status bar set
 * through StatusBarUtil. initView also fills an in-memory list of page labels.
 */
package com.zalletia.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.webview.ScrollWebview;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.main.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollActivity extends BaseActivity {

    private List<String> stringList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_scroll;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslate(mActivity, false);
        loadData();
        NestedScrollView scrollView = findViewById(R.id.scroll_view);

        ScrollWebview scrollWebview = findViewById(R.id.webview);
        scrollWebview.loadUrl("https://wanandroid.com/");
    }

    private void loadData() {
        // i runs from 1 to 19, so the list gets nineteen labels, 页面1 through 页面19.
        for (int i = 1; i < 20; i++) {
            String stringBuffer = "页面" + i;
            stringList.add(stringBuffer);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v, int flag) {

    }
}
