/*
 * Module initializer for the publish and wallet module: each lifecycle hook writes one debug log
 * line under the init tag and returns false, with no other setup.
 */
package com.zalletia.publish;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

/**
 * description: 动态、钱包初始化
 */
public class PublishModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {

        Log.d("组件初始化", "发布动态、钱包组件初始化-start");

        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化", "发布动态、钱包组件初始化-after");
        return false;
    }
}
