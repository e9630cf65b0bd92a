/*
 * Screen that binds a WeChat account for withdrawals. The "isBind" intent extra sets the starting
 * state and label. A tap on the bind button starts WeChat authorization through ShareUtils when
 * not yet bound. On success the returned map's openid and access token go to cashoutApi, and a
 * successful call marks the screen as bound. The loading view is shown when authorization starts
 * and hidden again in every success, failure or cancel callback.
 */
package com.zalletia.wallet.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.LoginClickLisenter;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.wallet.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BindAccountActivity extends BaseActivity {
    /**
     * True once the account is bound, either from the intent extra or after cashoutApi succeeds.
     * While true, taps only show a toast and no authorization is started.
     */
    private boolean isBind;
    private TextView bindClick;
    private TextView bindTipTv;


    /**
     * Filled from the authorization map in OnAuthSuccess; if the map lacks a key, the field keeps
     * its earlier value, which is null on first use.
     */
    private String accessTokenTemp;
    private String openidTemp;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_withdraw_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_bind_account);
        bindClick = findViewById(R.id.tv_bind_click);
        bindTipTv = findViewById(R.id.tv_tips);
        initLoading(R.id.base_loadingview);
        // Hidden at start, so the loading view appears only while an authorization or bind request
        // is running.
        onPauseloading();
    }

    @Override
    public void initListener() {
        bindClick.setOnClickListener(this);
    }

    @Override
    public void initData() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
            bindTipTv.setVisibility(View.GONE);
            bindClick.setText("已绑定");
        } else {
            bindClick.setText("点击授权");
            bindTipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_bind_click) {
            if (!isBind) {
                onResumeloading();
                ShareUtils.getShareUtils().loginUtils(SHARE_MEDIA.WEIXIN, mActivity);
                ShareUtils.getShareUtils().setLoginClickLisenter(new LoginClickLisenter() {
                    @Override
                    public void OnAuthSuccess(SHARE_MEDIA sharemedia, Map<String, String> map) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = map.keySet();
                        Iterator<String> it = keys.iterator();

                        // only the keys are logged, the values hold the access token
                        while (it.hasNext()) {
                            String key = it.next();
                            sb.append(key).append("\n");
                        }
                        Log.d("OnAuthSuccess", "==>" + sb.toString());
                        // A second pass copies only the "openid" and "accessToken" entries; all
                        // other keys in the map are ignored.
                        Iterator<String> iterator = map.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key.equals("openid")) {
                                openidTemp = map.get(key);
                            } else if (key.equals("accessToken")) {
                                accessTokenTemp = map.get(key);
                            }
                        }
                        // Called even when one or both values are missing, so the request may
                        // carry nulls.
                        checkUserInfoApi(openidTemp, accessTokenTemp);

                    }

                    @Override
                    public void OnAuthFail(SHARE_MEDIA sharemedia, String s) {
                        showToast(s);
                        onPauseloading();

                    }

                    @Override
                    public void OnAuthCancle(SHARE_MEDIA sharemedia) {
                        showToast("取消了");
                        onPauseloading();

                    }
                });
            } else {
                // There is no unbind path: a bound account only gets this toast.
                showToast("已绑定,暂不支持解绑");
            }

        }
    }


    private void checkUserInfoApi(String openidTemp, String accessTokenTemp) {
        NetworkManager.getNetworkManager().cashoutApi(openidTemp, accessTokenTemp, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> result) {
                isBind = true;
                bindTipTv.setVisibility(View.GONE);
                bindClick.setText("已绑定");
                onPauseloading();
            }

            @Override
            protected void onFail(ApiException e) {
                // Only error codes 1 and 10004 get a message; any other code fails silently but
                // still hides the loading view.
                if (e.getErrorCode() == 1) {
                    showToast("当前账户已绑定提现账户，请勿重复操作。");
                } else if (e.getErrorCode() == 10004) {
                    showToast("微信登录失败");
                }
                onPauseloading();

            }
        });
    }
}
