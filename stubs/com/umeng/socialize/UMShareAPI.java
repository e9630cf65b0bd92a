// Stand-in for UMeng share (not served by the registry): a plain stand-in for a sign-in service. No WeChat app and no share SDK are here, so isInstall is false unless the WeChat package is installed, nothing is ever authorized, and every sign-in ends in onError on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int ACTION_GET_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static UMShareAPI sInstance;
    /** UMeng common reads this field to tell a share SDK it supports (7.1.0 or newer). */
    private static boolean isZyb;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Whether the platform's app is on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isWeChatInstalled(activity);
    }

    /** No sign-in is ever completed here, so nothing is authorized. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Signs in and fetches the user's profile: without the share SDK this ends in onError. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_INFO,
                        new IllegalStateException(platform.getName() + "登录不可用：未接入分享 SDK"));
            }
        });
    }

    /** Removes the sign-in: there is none here, so this ends in onError. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_DELETE,
                        new IllegalStateException(platform.getName() + "未授权"));
            }
        });
    }

    /** Nothing of this service waits for an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
