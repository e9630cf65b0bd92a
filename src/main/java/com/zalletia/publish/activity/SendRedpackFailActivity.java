/*
 * Shown when a red packet fails to send; it offers a way back to the previous screen or on to the
 * main screen. The toolbar back icon calls removeAll and then opens the main route. The hardware
 * back key opens the main route without removeAll, and the code link just closes this screen.
 */
package com.zalletia.publish.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.publish.R;

public class SendRedpackFailActivity extends BaseActivity {

    private BaseToolBar baseToolBar;
    private TextView revseTv;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_send_redpack_fail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_redpcak_success);
        revseTv = findViewById(R.id.tv_look_code);
    }

    @Override
    public void initListener() {
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // removeAll is called before navigation here, unlike the hardware back path, which
                // skips it.
                removeAll();
                ARouter.getInstance()
                        .build("/main/Main")
                        .navigation();
            }
        });
        revseTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int viewId) {
        if (viewId == R.id.tv_look_code) {
            finishActivity(mActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ARouter.getInstance()
                    .build("/main/Main")
                    .navigation();
        }
        // The superclass result is still returned, so default back handling continues after the
        // main route is opened, and other keys pass through unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
