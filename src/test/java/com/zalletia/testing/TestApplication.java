package com.zalletia.testing;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;

import java.lang.reflect.Method;

/**
 * The app's own Application; after each test ARouter's static tables are emptied, so that the
 * next test's application registers and initialises them again as the app does at its start, and
 * EventBus's default bus is dropped, so that no screen of one test hears the next test's events.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ARouter.getInstance().destroy();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
