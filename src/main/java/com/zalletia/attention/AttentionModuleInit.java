/*
 * Plugs the attention component into the app's module start-up, only logging a debug line at each
 * of the two stages and returning false.
 */
package com.zalletia.attention;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

public class AttentionModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化", "关注组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化", "关注组件初始化-after");
        return false;
    }
}
