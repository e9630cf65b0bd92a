/*
 * Base-layer module initializer. At start it enables ARouter logging and debug mode and
 * initializes ARouter with the application. Both hooks log a message and return false.
 */
package com.zalletia.base.base_application;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(application);
        Log.d("组件初始化","基础层初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {

        Log.d("组件初始化","基础层初始化-after");
        return false;
    }
}
