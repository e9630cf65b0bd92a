package com.zalletia.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.zalletia.base.base_application.IModuleInit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts every module: the route tables that arouter-compiler generated are registered first
 * (what ARouter's register plugin does at build time, so no dex scan is needed), then each
 * module's IModuleInit runs onInitStart (the base module first: it initialises ARouter), then
 * each runs onInitAfter.
 */
public class BaseApplication extends Application {
    /** The module inits, base first. A module that is not in the build is skipped. */
    private static final String[] MODULE_INITS = {
            "com.zalletia.base.base_application.BaseModuleInit",
            "com.zalletia.main.MainModuleInit",
            "com.zalletia.home.HomeModuleInit",
            "com.zalletia.attention.AttentionModuleInit",
            "com.zalletia.sign.SignModuleInit",
            "com.zalletia.message.MessageModuleInit",
            "com.zalletia.user.UserModuleInit",
            "com.zalletia.publish.PublishModuleInit",
            "com.zalletia.wallet.WalletModuleInit",
            "com.zalletia.shoppingcart.CartModuleInit",
            "com.zalletia.pay.CartModuleInit",
    };
    /** The classes arouter-compiler writes for this build (-AAROUTER_MODULE_NAME=app) and arouter-api's own. */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerRoutes();
        List<IModuleInit> inits = new ArrayList<>();
        for (String name : MODULE_INITS) {
            try {
                inits.add((IModuleInit) Class.forName(name).newInstance());
            } catch (ClassNotFoundException e) {
                Log.d("BaseApplication", "module not in the build: " + name);
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
        for (IModuleInit init : inits) {
            init.onInitStart(this);
        }
        for (IModuleInit init : inits) {
            init.onInitAfter(this);
        }
    }

    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : ROUTE_TABLES) {
                try {
                    Class.forName(name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, name);
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route tables", e);
        }
    }
}
