/*
 * Shows whether the account has a phone number and a WeChat account bound, and lets a user with no
 * bound phone open the phone-binding screen. checkBindPhone runs on every onResume, so the status
 * is fetched again when the user comes back from that screen. The phone row's click handler
 * decides what to do from the title text that checkBindPhone wrote.
 */
package com.zalletia.user.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.SettingBindStatusInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.library_res.UserItemView;
import com.zalletia.user.R;

public class BindPhoneActivity extends BaseActivity {

    private UserItemView userItemView;
    private UserItemView bindWechatUIV;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_bind_phone);

        userItemView = findViewById(R.id.uiv_bind_phone);
        bindWechatUIV = findViewById(R.id.uiv_bind_wechat);
    }

    @Override
    public void initListener() {
        userItemView.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View view) {
                String value = userItemView.getItemStatusTitle();
                // Matches the exact text checkBindPhone writes when no phone is bound. Any other
                // title, including a bound phone number or the layout's text before the first
                // response arrives, falls through to the toast.
                if (value.equals("未绑定")) {
                    ARouter.getInstance().build("/sign/bind_platform")
                            .withBoolean("is_normal_login", false).navigation();
                } else {
                    showToast("暂不支持解绑手机号");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int clickId) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        checkBindPhone();
    }


    private void checkBindPhone() {
        NetworkManager.getNetworkManager().settingBindStatusApi(new HttpResultObserver<ResponseCustom<SettingBindStatusInfo>>() {

            @Override
            protected void onSuccess(ResponseCustom<SettingBindStatusInfo> result) {
                // A null response or missing data leaves both rows as they were. onFail is empty,
                // so a failed request changes nothing on screen.
                SettingBindStatusInfo bindStatusInfo = result != null ? result.getData() : null;
                if (bindStatusInfo != null) {
                    if (bindStatusInfo.isBindPhone()) {
                        // A bound account shows the phone string from the server, and that text is
                        // what makes the click handler treat the row as bound.
                        userItemView.setItemTypeTitle(bindStatusInfo.getBindPhoneStr());
                    } else {
                        userItemView.setItemTypeTitle("未绑定");
                    }
                    if (bindStatusInfo.isBondWeChat()) {
                        bindWechatUIV.setItemTypeTitle("已绑定");
                    } else {
                        bindWechatUIV.setItemTypeTitle("未绑定");
                    }
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }
}
