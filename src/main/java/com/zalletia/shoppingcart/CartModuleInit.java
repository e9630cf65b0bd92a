/*
 * Start-up hook for the shopping cart component: at each of its two init stages it logs a debug
 * line and returns false.
 */
package com.zalletia.shoppingcart;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

/**
 * 购物车组件module加载实现类
 */

public class CartModuleInit implements IModuleInit {

    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化", "购物车组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化", "购物车组件初始化-after");
        return false;
    }
}
