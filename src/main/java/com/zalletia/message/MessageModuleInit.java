/*
 * Hooks the message component into application start-up; both phases only write a debug log line
 * and return false.
 */
package com.zalletia.message;

import android.app.Application;
import android.util.Log;

import com.zalletia.base.base_application.IModuleInit;

public class MessageModuleInit implements IModuleInit {
    @Override
    public boolean onInitStart(Application application) {
        Log.d("组件初始化","消息组件初始化-start");
        return false;
    }

    @Override
    public boolean onInitAfter(Application application) {
        Log.d("组件初始化","消息组件初始化-after");
        return false;
    }
}
