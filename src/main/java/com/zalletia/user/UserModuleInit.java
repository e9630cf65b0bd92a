/*
 * Init hooks for the user module that only log a start message and an after message, and return
 * false from both.
 */
package com.zalletia.user;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

/**
 * 初始化 个人中心模块
 */
public class UserModuleInit  implements IModuleInit {

    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化","个人中心组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化","个人中心组件初始化-after");
        return false;
    }

}
