/*
 * Shows the launch screen and lets the app continue only once fine or coarse location permission
 * is granted. initPermission either moves on through goMian or, from API 23, requests both
 * permissions with code 1000. The result callback moves on if either was granted; otherwise, after
 * 500 ms, it shows a dialog whose confirm button opens app settings with that same code.
 * onActivityResult then re-runs the check when the user comes back. goMian sends first launches to
 * GuidActivity and later launches to MainActivity.
 */
package com.zalletia.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.main.R;

public class SplashActivity extends BaseActivity{


    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Written on every launch, before the permission check starts.
        PreferencesUtils.putBoolean(mActivity, "is_update", true);
        initPermission();
    }

    @Override
    public void initData() {

    }

    private void initDialog() {
        PermissionSelectDialog permissionSelectDialog = new PermissionSelectDialog(this, getResources().getString(R.string.red_text_location_tip), getResources().getString(R.string.red_text_go_setting));
        permissionSelectDialog.setOnClickSubmitListener(new PermissionSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                // The 1000 passed here matches the code onActivityResult checks, so coming back
                // from settings runs initPermission again.
                TimeUtils.gotoAppDetailIntent(mActivity,1000);
            }

            @Override
            public void onCancle() {
                removeAll();
            }
        });
        permissionSelectDialog.show();
    }
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view, int id) {

    }

    /**
     * 跳转
     */
    private void goMian() {
        // Once the guide has been shown this flag is true, and MainActivity opens after 1000 ms.
        // Otherwise GuidActivity opens after 500 ms.
        if (PreferencesUtils.getBoolean(mActivity, "splash")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    finishActivity(mActivity);
                }
            }, 1000L);
        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is set inside the delayed task, so it is only recorded when the
                    // guide is actually opened.
                    PreferencesUtils.putBoolean(mActivity, "splash", true);
                    skipActivity(GuidActivity.class);
                    finishActivity(mActivity);
                }
            }, 500L);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * 判断权限
     */
    private void initPermission() {
        // Either permission is enough, so coarse-only users also pass straight through.
        if ((ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            goMian();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions exists only from API 23, which is why this branch is guarded by
            // the version check.
            requestPermissions(new String[]{ "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
            }, 1000);
        }
    }

    /**
     * 处理回调结果
     *
     * @param requestCode  type: int
     * @param permissions  type: String[]
     * @param grantResults type: int[]
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code used in initPermission.
        if (requestCode == 1000) {
            // Either entry, fine or coarse location, being granted is enough to continue.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                goMian();
            } else {
                // Waits 500 ms after the system prompt closes before showing the settings dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDialog();
                    }
                }, 500L);

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is also the code handed to the settings screen in initDialog.
        if (requestCode==1000) {
            initPermission();
        }
    }
}
