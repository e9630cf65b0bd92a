package com.zalletia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's own Application; after each test the test's own server calls are answered and their
 * callbacks run, ARouter's static tables are emptied, so that the next test's application
 * registers and initialises them again as the app does at its start, and EventBus's default bus
 * is dropped, so that no screen of one test hears the next test's events.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {
    /** The app's server calls (HttpObservable runs each on Schedulers.io()) not yet handed to the main looper. */
    private static final AtomicInteger CALLS = new AtomicInteger();

    static {
        Scheduler io = Schedulers.io();
        Scheduler counted = Schedulers.from(call -> {
            CALLS.incrementAndGet();
            io.scheduleDirect(() -> {
                try {
                    call.run();
                } finally {
                    CALLS.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> counted);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Waits until every server call made so far is answered and its callback has run. */
    public static void settle() {
        App.until(() -> CALLS.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Override
    public void afterTest(Method method) {
        try {
            settle();
        } finally {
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
}
