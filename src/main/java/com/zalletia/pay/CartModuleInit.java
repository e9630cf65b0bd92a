/*
 * Module initializer whose two lifecycle hooks each write one debug log line and return false,
 * with no other setup.
 */
package com.zalletia.pay;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

public class CartModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {

        Log.d("组件初始化", "三方支付组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化", "三方支付组件初始化-after");
        return false;
    }
}
