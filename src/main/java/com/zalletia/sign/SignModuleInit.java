/*
 * Startup hook for the sign module. Both callbacks return false, and only the after-start callback
 * does anything else: it writes a debug log line.
 */
package com.zalletia.sign;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

public class SignModuleInit implements IModuleInit {
    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化","登录组件初始化-after");
        return false;
    }

    @Override
    public boolean onInitStart(Application application) {
        return false;
    }

}
