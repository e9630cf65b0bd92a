/*
 * Settings screen that routes its list items to the profile, address, phone-binding and protocol
 * pages, shows the app's version name, and logs the user out. Item clicks arrive through
 * UserItemView's callback and are matched by view id, while the bottom bar goes through onClick to
 * loginOutApi. WeChat account linking runs through bindAccounts. Its auth callback stores the
 * openid and access token in fields and passes them to checkUserInfoApi. Certain error codes from
 * that check open the bind-platform page for a result, and that result sets isBind.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.LoginClickLisenter;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.library_res.UserItemView;
import com.zalletia.user.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SettingActivity extends BaseActivity implements UserItemView.onUserItemViewClick {

    /**
     * Filled from the WeChat auth result and read again in the error callback of checkUserInfoApi,
     * so the bind page receives the same values that were checked.
     */
    private String openidTemp,accessTokenTemp;


    private UserItemView editInfoUIV;
    private UserItemView editAddressUIV;
    private UserItemView checkVersionUIV;
    private UserItemView bindAccoutUIV;

    private UserItemView userProtocolUIV;
    private UserItemView provacyProtocolUIV;
    private UserItemView aboutMeUIV;

    /**
     * Set when the bind-platform page returns with request code 10000, whatever its result code.
     */
    private boolean isBind;

    private RelativeLayout bottomView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_setting);
        checkVersionUIV= findViewById(R.id.uiv_check_version);
        editInfoUIV= findViewById(R.id.uiv_edit_info);
        editAddressUIV= findViewById(R.id.uiv_edit_address);

        bindAccoutUIV= findViewById(R.id.uiv_bind_accout);

        userProtocolUIV= findViewById(R.id.uiv_user_protocol);
        provacyProtocolUIV= findViewById(R.id.uiv_provacy_protocol);
        aboutMeUIV= findViewById(R.id.uiv_about_me);

        bottomView=findViewById(R.id.rly_bottom);
    }

    @Override
    public void initListener() {
        // The bottom bar is handled in onClick(View, int), and the item views in
        // onItemClickListener.
        bottomView.setOnClickListener(this);
        editInfoUIV.setOnUserItemViewClick(this);
        editAddressUIV.setOnUserItemViewClick(this);

        bindAccoutUIV.setOnUserItemViewClick(this);

        userProtocolUIV.setOnUserItemViewClick(this);
        aboutMeUIV.setOnUserItemViewClick(this);
        provacyProtocolUIV.setOnUserItemViewClick(this);
    }

    @Override
    public void initData() {
        // checkVersionUIV gets no click listener; it only displays the text from getVersionCode,
        // which ends in an empty suffix if the package lookup fails.
        checkVersionUIV.setItemTypeTitle("版本 "+getVersionCode());
    }


    @Override
    public void onClick(View v, int id) {
        if (id==R.id.rly_bottom){
            loginOutApi();
        }
    }

    @Override
    public void onItemClickListener(View view) {
        // Each branch compares the clicked view's id, and an id that matches no branch is ignored.
        if (view.getId()==R.id.uiv_edit_info){
            startActivity(new Intent(mActivity,EditUserInfoActivity.class));
        }else if (view.getId()==R.id.uiv_edit_address) {
            skipActivity(LookAddressActivity.class);
        }else if(view.getId()==R.id.uiv_bind_accout){
            skipActivity(BindPhoneActivity.class);
        }else if (view.getId()==R.id.uiv_user_protocol) {
            // All three protocol items open the same route and differ only in protocol_type: 1 for
            // the privacy item, 2 for the user protocol, 3 for about.
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type",2).navigation();
        }else if (view.getId()==R.id.uiv_about_me) {
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type",3).navigation();
        }else if (view.getId()==R.id.uiv_provacy_protocol) {
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type",1).navigation();
        }
    }

    private void bindAccounts() {
        ShareUtils.getShareUtils().loginUtils(SHARE_MEDIA.WEIXIN, this.mActivity);
        ShareUtils.getShareUtils().setLoginClickLisenter(new LoginClickLisenter() {
            @Override
            public void OnAuthCancle(SHARE_MEDIA media) {
                showToast("取消了");
            }

            @Override
            public void OnAuthSuccess(SHARE_MEDIA media, Map<String, String> map) {
                StringBuilder sb = new StringBuilder();
                // Only the keys are logged; the values hold auth tokens
                for (String key : map.keySet()) {
                    sb.append(key).append("\n");
                }
                Log.d("OnAuthSuccess","==>"+sb);
                // Scans every key, ignoring any other than openid and accessToken; a key that is
                // absent leaves that field holding its value from an earlier auth, or null.
                for (String key : map.keySet()) {
                    if (key.equals("openid")) {
                        openidTemp=map.get(key);
                    }else if (key.equals("accessToken")){
                        accessTokenTemp=map.get(key);
                    }
                }
                // Called even when either value is missing, in which case null or a value from an
                // earlier auth is sent.
                checkUserInfoApi(openidTemp,accessTokenTemp);
            }

            @Override
            public void OnAuthFail(SHARE_MEDIA media, String msg) {
                showToast(msg);
            }
        });
    }



    /**
     * Logout succeeds only when the server accepts it; on failure the error message is shown.
     */
    public void loginOutApi() {
        NetworkManager.getNetworkManager().loginOutV2Api(new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> userInfoResponseCustom) {
                // Local session data is cleared only here, so a failed logout leaves the stored
                // accessToken and the WeChat login info in place.
                removeAll();
                ARouter.getInstance().build("/main/Main").navigation();
                PreferencesUtils.putString(BaseApplication.getContext(),"accessToken","");
                NetworkManager.getNetworkManager().setWechatLoginfo(null,mActivity);
            }

            @Override
            protected void onFail(ApiException ex) {
                showToast(ex.getErrorMsg());


            }
        });
    }

    private void checkUserInfoApi(String openid,String accessToken) {
        NetworkManager.getNetworkManager().checkUserInfoApi(openid,accessToken,new HttpResultObserver<ResponseCustom<UserInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<UserInfo> userInfoResponseCustom) {
            }
            @Override
            protected void onFail(ApiException ex) {
                // These codes mean the account still has to be bound
                if (ex.getErrorCode()==10001||ex.getErrorCode()==203005) {
                    // Starting for a result with request code 10000 is what lets onActivityResult
                    // set isBind when the bind page closes.
                    ARouter.getInstance().build("/sign/bind_platform").withString("openid",openidTemp).withString("accessToken",accessTokenTemp).withBoolean("bindFlag",true).navigation(mActivity,10000);
                    return;
                }
                showToast(ex.getErrorMsg());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, including a bind page that was closed without binding.
        if (requestCode==10000){
            isBind=true;
        }
    }

    /**
     * Returns the package's versionName string, or an empty string when getPackageInfo throws
     * NameNotFoundException and packageInfo stays null.
     */
    private String getVersionCode() {
        PackageManager packageManager=getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : "";
    }
}
