/*
 * Tests MainActivity's shell under Robolectric with the shared ApiServer: the bottom tabs and the
 * publish button with and without a login, the select_table extra, a double tap on the home tab
 * that refreshes the feed, pressing back twice to leave, the network flags set on connectivity
 * broadcasts, and the upload of location fixes. Tabs are tapped by sending one ACTION_UP through
 * tap() at a chosen time, so each tap falls either apart from or close to the last. shown()
 * matches fragments to route paths through ARouter.
 */
package com.zalletia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.library_res.dialog.PublishDialog;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.testing.TestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The main shell: tabs behind the login, publish, double tap, back, network flags, location. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests write to it directly, such as a new topic for the refresh, and read uploaded positions
     * back from it.
     */
    private server.ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static MainActivity main(Intent intent) {
        // intent may be null; setup() takes the activity through create, start, resume and
        // visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A tab is tapped through its touch listener: one ACTION_UP at the given time. */
    private static void tap(View tab, long time) {
        // Down time and event time are both the given time, at point (0, 0). Tests space taps 1000
        // ms apart to keep them separate and 100 ms apart for a double tap.
        tab.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        // With a condition that is already true, this only lets queued work run before returning.
        App.until(() -> true);
    }

    @Test
    public void otherTabsAndPublishAskForLoginThenPublishOffersBothKinds() {
        MainActivity main = main(null);
        long t = SystemClock.uptimeMillis();
        for (int id : new int[]{R.id.tv_attention, R.id.tv_wallet, R.id.tv_user}) {
            // Each tap is 1000 ms after the last, so no two form a double tap; home stays selected
            // because the login page opens instead.
            t += 1000;
            tap(main.findViewById(id), t);
            App.routed("/sign/Login");
            assertTrue(main.findViewById(R.id.tv_home).isSelected());
        }
        // Publish also needs a login. Once logged in, it opens PublishDialog, whose red packet and
        // dynamic choices each route to their own editor.
        App.click(main.findViewById(R.id.img_publish));
        App.routed("/sign/Login");

        App.login("1001");
        App.click(main.findViewById(R.id.img_publish));
        PublishDialog dialog = (PublishDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_send_redpack).performClick();
        App.routed("/publish/edit_redpack");
        App.click(main.findViewById(R.id.img_publish));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_dynamic).performClick();
        App.routed("/publish/edit_dynamic");
    }

    @Test
    public void loggedInTabsShowTheirPagesAndSelectTableOpensTheWallet() {
        // 1002 is logged in before the activity is built, so every tab opens its own page.
        App.login("1002");
        String[] paths = {"/attention/Attention_index", "/wallet/Wallet_index", "/user/User_index"};
        int[] ids = {R.id.tv_attention, R.id.tv_wallet, R.id.tv_user};
        MainActivity main = main(null);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length; i++) {
            t += 1000;
            tap(main.findViewById(ids[i]), t);
            assertTrue(main.findViewById(ids[i]).isSelected());
            assertFalse(main.findViewById(R.id.tv_home).isSelected());
            // Each tap must select its tab, deselect home, and leave the tab's fragment visible.
            assertTrue(shown(main, paths[i]));
        }
        // select_table 3 starts the activity on the wallet tab.
        MainActivity wallet = main(new Intent().putExtra("select_table", 3));
        assertTrue(wallet.findViewById(R.id.tv_wallet).isSelected());
        assertTrue(shown(wallet, "/wallet/Wallet_index"));
    }

    /** Whether the tab fragment of path is there and not hidden. */
    private static boolean shown(MainActivity main, String path) {
        // completion() fills in the postcard's destination class from ARouter's route table; a
        // fragment matches only by that exact class and only when it is not hidden.
        Postcard card = ARouter.getInstance().build(path);
        LogisticsCenter.completion(card);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == card.getDestination() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void doubleTapOnTheHomeTabRefreshesTheFeed() {
        MainActivity main = main(null);
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.recycler_home)).getAdapter();
        App.until(() -> !feed.getData().isEmpty());
        int shown = feed.getData().size();
        // A copy of topic 4001 with id 4999 is the only new card a refresh can bring.
        JsonObject topic = server.find("topics", "id", "4001").deepCopy();
        topic.addProperty("id", "4999");
        server.table("topics").add(topic);
        long t = SystemClock.uptimeMillis();
        tap(main.findViewById(R.id.tv_home), t);
        // Two taps 100 ms apart count as a double tap; the new topic card then comes first in the
        // feed.
        tap(main.findViewById(R.id.tv_home), t + 100);
        // the refresh brings only the card not shown yet, before the ones shown
        App.until(() -> feed.getData().size() == shown + 1);
        assertEquals("4999", ((HomeFeedInfo) feed.getData().get(0)).getTopic().getId());
        // A single tap 900 ms after the last one leaves the feed at shown + 1, even after a second
        // of idling.
        tap(main.findViewById(R.id.tv_home), t + 1000);
        App.idleFor(1000);
        assertEquals(shown + 1, feed.getData().size());
        // a refresh with nothing new ends all the same (the server, which answers one call at a
        // time, holds the answer until the header shows the refresh running)
        View head = main.findViewById(R.id.refres_head);
        synchronized (server) {
            // t + 3000 is far from the earlier taps, so the taps at 3000 and 3100 form a new
            // double tap.
            tap(main.findViewById(R.id.tv_home), t + 3000);
            tap(main.findViewById(R.id.tv_home), t + 3100);
            assertTrue(App.texts(head).contains("刷新中"));
        }
        App.until(() -> App.texts(head).contains("刷新完成"));
        // The refresh with nothing new ends, and the feed keeps its shown + 1 cards.
        assertEquals(shown + 1, feed.getData().size());
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        MainActivity main = main(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast and leaves the activity open; the second press,
        // with no clock movement between them, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出app", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void connectivityChangesSetTheNetworkFlags() {
        MainActivity main = main(null);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The same NetworkManager instance is read after each broadcast.
        NetworkManager flags = NetworkManager.getNetworkManager();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast reaches the activity's receiver, and the flags are checked once pending
        // work has run.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.until(() -> true);
        assertTrue(flags.isNetWork() && flags.isWifiNewWork());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.until(() -> true);
        assertTrue(flags.isNetWork() && !flags.isWifiNewWork());

        // With no active network, both flags are cleared.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.until(() -> true);
        assertFalse(flags.isNetWork() || flags.isWifiNewWork());
    }

    @Test
    public void eachLocationFixIsUploadedWhenLoggedIn() throws Exception {
        MainActivity main = main(null);
        // The listener is a private field, so it is read through reflection and fed fixes
        // directly.
        Field f = MainActivity.class.getDeclaredField("mAMapLocationListener");
        f.setAccessible(true);
        AMapLocationListener listener = (AMapLocationListener) f.get(main);
        // Cleared so that the final null check sees only toasts from this test.
        ShadowToast.reset();

        // logged out: no upload (a call without a token would end in the "log in again" toast)
        listener.onLocationChanged(fix(121.47, 31.23));
        // After login the next fix is sent, and the user's row gains lng and lat with its values.
        App.login("1001");
        listener.onLocationChanged(fix(120.15, 30.28));
        JsonObject user = server.find("users", "id", "1001");
        App.until(() -> user.has("lng"));
        // lng must equal the logged-in fix, 120.15, not the earlier 121.47.
        assertEquals(120.15, user.get("lng").getAsDouble(), 1e-9);
        assertEquals(30.28, user.get("lat").getAsDouble(), 1e-9);
        // a failed fix carries no position: the last one stays
        AMapLocation failed = fix(0, 0);
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        listener.onLocationChanged(failed);
        // settle() lets the handling of the failed fix finish before the check that lng is still
        // 120.15.
        TestApplication.settle();
        assertEquals(120.15, user.get("lng").getAsDouble(), 1e-9);
        App.idleFor(100);
        // Neither the logged-out fix nor the failed one led to any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static AMapLocation fix(double lng, double lat) {
        // Builds a fix with only a provider and a position; the location test adds an error code
        // to one of them.
        AMapLocation location = new AMapLocation("lbs");
        location.setLongitude(lng);
        location.setLatitude(lat);
        return location;
    }
}
