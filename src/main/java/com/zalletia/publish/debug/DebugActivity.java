/*
 * Binds the activity_debug layout through BaseActivity. Every view, listener, data and click hook
 * is left empty, so the screen shows only what that layout declares.
 */
package com.zalletia.publish.debug;

import android.os.Bundle;
import android.view.View;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.publish.R;

public class DebugActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_debug;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }

}
