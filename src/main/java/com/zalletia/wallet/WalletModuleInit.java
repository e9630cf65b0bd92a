/*
 * Application start-up hooks for the wallet module: each of the two callbacks only writes one
 * debug log line and returns false, doing no other work.
 */
package com.zalletia.wallet;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

public class WalletModuleInit implements IModuleInit {

    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化", "钱包组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化", "钱包组件初始化-after");
        return false;
    }
}
