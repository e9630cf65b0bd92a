package com.zalletia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.utils.ConstantsUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Drives the app under Robolectric against the server replacement. */
public final class App {
    private static ApiServer server;

    private App() {
    }

    /** The server replacement, back at its seed; the app's using_url points at it. */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        server.reset();
        PreferencesUtils.putString(app(), ConstantsUtils.USING_URL, server.url());
        NetworkManager.getNetworkManager().setNetWork(true);
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the app in as the seed user userId, as a finished sign-in leaves it. */
    public static void login(String userId) {
        String token = "token-" + userId;
        server.db.getAsJsonObject("sessions").addProperty(token, userId);
        PreferencesUtils.putString(app(), ConstantsUtils.TOKEN, token);
    }

    /** Runs the main looper (and lets server answers arrive) until done holds, for at most 10 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean met;
            // The server's calls hold it, so its tables are read while none of them changes one.
            synchronized (server == null ? App.class : server) {
                met = done.getAsBoolean();
            }
            if (met) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row at position of list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Answers that arrive meanwhile may change the list before its next layout; the scroll is
        // asked again until the row is laid out.
        until(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the main looper's clock run on (postDelayed tasks). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that from (or the application, for ARouter) started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return (T) start(intent);
    }

    /** Taps v as a user would: past the app's 500 ms tap throttle (TimeUtils.Utils), which
     * remembers the last tap's time across tests while the clock starts again with each test. */
    public static void click(View v) {
        try {
            java.lang.reflect.Field last = com.zalletia.base.utils.TimeUtils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, android.os.SystemClock.elapsedRealtime() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the next flow start: TimeUtils.Utils.isShowLogin's 1 s throttle remembers the last
     * start across tests while the clock starts again with each test. */
    public static void allowFlow() {
        try {
            java.lang.reflect.Field last = com.zalletia.base.utils.TimeUtils.Utils.class.getDeclaredField("lastShowTime");
            last.setAccessible(true);
            last.setLong(null, android.os.SystemClock.elapsedRealtime() - 2000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the ARouter navigation to path and returns the Intent it started; null while
     * path's module is not in the build (ARouter then says "no route" for path in its debug toast;
     * the toasts are cleared after).
     */
    public static Intent routed(String path) {
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
        } catch (NoRouteFoundException e) {
            String lost = "There's no route matched!\n Path = [" + path + "]\n Group = [" + card.getGroup() + "]";
            until(() -> ShadowToast.showedToast(lost));
            ShadowToast.reset();
            return null;
        }
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(card.getDestination().getName())) {
            throw new AssertionError("no navigation to " + path + ": " + intent);
        }
        return intent;
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
