/*
 * Initializes third-party SDKs when the module starts: Umeng analytics and its share API, a WeChat
 * API handle kept in a static field for getApi, and the WeChat credentials for the share platform.
 * Both hooks otherwise only log and return false.
 */
package com.zalletia.main;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class MainModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化", "业务组件初始化-start");

        UMConfigure.init(application, "YOUR_UMENG_APP_KEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        UMShareAPI.get(application);

        api = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", true);

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        return false;
    }

    /**
     * Assigned only in onInitStart, so getApi returns null before that hook has run.
     */
    private static IWXAPI api;

    public static IWXAPI getApi() {
        return api;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化", "业务组件初始化-after");
        return false;
    }
}
