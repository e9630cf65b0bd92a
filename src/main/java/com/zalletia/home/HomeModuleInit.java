/*
 * Home module init hooks: each phase only writes a debug log line and returns false.
 */
package com.zalletia.home;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

public class HomeModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化","首页组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化","首页组件初始化-after");
        return false;
    }
}
