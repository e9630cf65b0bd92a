/*
 * Drives the home tab of MainActivity under Robolectric against the in-process ApiServer, whose
 * JSON tables each test seeds or edits before opening the screen and reads back afterward to check
 * what the app sent. open() builds the activity and caches the feed list and its adapter, so
 * find(), card() and header() work only after it; find() also waits for the first feed data. The
 * tests cover the feed cards and their routes, paging, header buttons with and without a login,
 * banner routing, failed loads, likes, the task red packet and the update prompt. After each test
 * the fragment's rotation animator is cancelled through reflection.
 */
package com.zalletia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalletia.base.moduleInfo.CheckVersionInfo;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.home.activity.CommodityRecommendActivity;
import com.zalletia.home.activity.OpenStoreH5Activity;
import com.zalletia.home.adapter.HomeAdapter;
import com.zalletia.home.fragment.HomeBannerHolder;
import com.zalletia.home.fragment.HomeFragment;
import com.zalletia.library_res.dialog.GetRedpackDialog;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.ApiServer;

/** The home tab inside the main screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Shared backend data; tests change its tables directly, for example adding a dynamic so the
     * next feed call returns it.
     */
    private ApiServer server;
    /**
     * Set by open(), or directly in claimTheTaskRedPacketOnce; it stays null otherwise, which
     * stopTheShake checks before reading the fragment.
     */
    private MainActivity main;
    private RecyclerView feed;
    private HomeAdapter adapter;

    @Before
    public void setUp() {
        // Taken before anything opens, so each test edits the data the screen will load.
        server = App.server();
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The main screen with its home tab, once the feed (or its failure) is there. */
    private void open() {
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment and its views exist for the lookups below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = main.findViewById(R.id.recycler_home);
        // The cast holds only while the home list is backed by HomeAdapter; any other adapter
        // fails here with a ClassCastException.
        adapter = (HomeAdapter) feed.getAdapter();
        // The loading view goes to GONE on success and also on a failed load, as
        // failedFeedAndNoticesStillEndTheLoading shows.
        App.until(() -> main.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
    }

    /** 1001 with the task award taken: its icon's endless shake would keep the looper busy. */
    private void loginWithoutAward() {
        App.login("1001");
        // Setting status 1 on award 6801 before open() keeps the shaking icon from starting in the
        // tests that use this.
        server.find("taskAwards", "id", "6801").addProperty("status", 1);
    }

    /** An award's icon shakes endlessly: stopped after each test, or the next could not idle. */
    @After
    public void stopTheShake() throws Exception {
        // The field is private, so it is read by name through reflection; renaming
        // rotationAnimator in HomeFragment makes every test fail here with NoSuchFieldException.
        Field animator = HomeFragment.class.getDeclaredField("rotationAnimator");
        animator.setAccessible(true);
        // main is null when a test never built the activity or failed before doing so, and the
        // animator may be null too; in either case nothing is cancelled.
        ObjectAnimator shake = main == null ? null : (ObjectAnimator) animator.get(fragment());
        if (shake != null) {
            // Listeners are removed first so that cancel() does not reach them through their
            // cancel or end callbacks.
            shake.removeAllListeners();
            shake.cancel();
        }
    }

    /**
     * Returns the first HomeFragment among the activity's fragments; main must be set, and a
     * missing fragment fails the test with an AssertionError.
     */
    private HomeFragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    private int find(Predicate<HomeFeedInfo> which) {
        // Waits for any feed data first, so a call right after open() does not fail on a
        // still-empty list; the index returned is the first match in data order, not an adapter
        // position.
        App.until(() -> !adapter.getData().isEmpty());
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (which.test(adapter.getData().get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such card");
    }

    /** The card of the feed item at index, scrolled into view. */
    private View card(int index) {
        // Adapter positions count the header rows first: with a header count of 1, feed item 0
        // sits at position 1.
        return App.row(feed, index + adapter.getHeaderLayoutCount());
    }

    private View header(int id) {
        // Header views live in the adapter's header layout rather than the activity's own views,
        // so they are looked up there.
        return adapter.getHeaderLayout().findViewById(id);
    }

    @Test
    public void feedShowsItsCardsAndEachOpensItsPage() {
        loginWithoutAward();
        open();
        // The message badge is waited for; the cart badge is then expected to be visible already.
        App.until(() -> main.findViewById(R.id.cmv_message_counts).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cmv_cart_counts).getVisibility());
        App.until(() -> header(R.id.img_redpack_open).getVisibility() == View.VISIBLE
                && header(R.id.rly_commodity_open).getVisibility() == View.VISIBLE);
        RecyclerView strip = (RecyclerView) header(R.id.recycler_home_commodity);
        // The commodity strip in the header holds four items from the seeded data.
        assertEquals(4, strip.getAdapter().getItemCount());

        // A gift card is type 0; style 0 is the layout whose small view is clicked next.
        int gift = find(i -> i.getType() == 0 && i.getGift().getStyle() == 0);
        String giftId = adapter.getData().get(gift).getGift().getId();
        int size = adapter.getData().size();
        card(gift).findViewById(R.id.rly_small_view).performClick();
        Intent details = App.routed("/publish/redpack_details");
        assertEquals(giftId, details.getStringExtra("redpack_id"));
        // Opening a gift removes its card, so the data shrinks by exactly one.
        assertEquals(size - 1, adapter.getData().size());

        // 5002 is a dynamic (type 1): its cover opens the post, its avatar the author's page.
        View post = card(find(i -> i.getType() == 1 && i.getDynamic().getId().equals("5002")));
        post.findViewById(R.id.img_cover_dynamic).performClick();
        Intent dynamic = App.routed("/publish/dynamic");
        assertEquals("5002", dynamic.getStringExtra("dynamicid"));
        // dynamicType is read with a default of 0, so the assertion proves the extra was really
        // set to 1.
        assertEquals(1, dynamic.getIntExtra("dynamicType", 0));
        post.findViewById(R.id.img_avatar_dynamic).performClick();
        App.routed("/user/look_index");
        // A type 2 card is a topic, and its join button opens the topic details.
        card(find(i -> i.getType() == 2)).findViewById(R.id.tv_join).performClick();
        App.routed("/publish/topic_details");

        // load more: the end of the list asks for the feed again and adds only the new card at the end
        JsonObject newer = server.find("dynamics", "id", "5002").deepCopy();
        // The copy keeps 5002's fields but takes id 5999, so it is the only entry the next page
        // call can add.
        newer.addProperty("id", "5999");
        server.table("dynamics").add(newer);
        int shown = adapter.getData().size();
        feed.scrollToPosition(0);
        App.idleFor(1000);
        // 100000 px is far beyond the list's height, so the scroll lands at its end, which starts
        // the load-more call.
        feed.scrollBy(0, 100000);
        App.until(() -> adapter.getData().size() == shown + 1);
        // The new card is appended after the cards already shown, so it sits at index shown.
        assertEquals("5999", adapter.getData().get(shown).getDynamic().getId());
    }

    @Test
    public void headerButtonsOpenTheirPagesBehindTheLogin() {
        open();
        // Logged out, the small red packet icon starts hidden.
        assertEquals(View.GONE, main.findViewById(R.id.img_small_redpack).getVisibility());
        // Logged out, each of these routes to the login; the search and the commodity "look more"
        // below do not.
        int[] needLogin = {R.id.img_wallet_message, R.id.img_wallet_cart, R.id.img_store, R.id.img_small_redpack};
        for (int id : needLogin) {
            App.click(main.findViewById(id));
            App.routed("/sign/Login");
        }
        App.click(header(R.id.img_redpack_open));
        App.routed("/sign/Login");
        App.click(main.findViewById(R.id.tv_serach_click));
        App.routed("/search/index");
        App.click(header(R.id.img_look_more_commodity));
        // "look more" starts CommodityRecommendActivity with a plain Intent instead of a route
        // path, so it is checked through the next started activity.
        assertEquals(CommodityRecommendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging in while the screen is open is enough: the same buttons now reach their own
        // pages without a rebuild.
        App.login("1001");
        App.click(main.findViewById(R.id.img_wallet_message));
        App.routed("/message/message_index");
        App.click(main.findViewById(R.id.img_wallet_cart));
        App.routed("/cart/shopping");
        App.click(header(R.id.img_redpack_open));
        App.routed("/user/redpack_plaza");
        App.click(main.findViewById(R.id.img_store));
        assertEquals(OpenStoreH5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerOpensThePageOfItsUrlType() {
        open();
        // The index is the urlType: 0 topic, 1 commodity, 2 red packet, 3 special topic; keys
        // names the extra that carries extraParam, with null where the value travels another way.
        String[] paths = {"/publish/topic_details", "/publish/commodity_details", "/publish/redpack_details", "/user/special_topic"};
        String[] keys = {"id", "commodity_id", "redpack_id", null};
        for (int type = 0; type < paths.length; type++) {
            HomeBannerInfo.AdvertisementsBean ad = new HomeBannerInfo.AdvertisementsBean();
            ad.setUrlType(type);
            // extraParam runs from 700 to 703, so each route is matched to its own advertisement.
            ad.setExtraParam("70" + type);
            // A fresh holder per type, bound directly with main as its context, tests the banner
            // click without the banner widget.
            HomeBannerHolder holder = new HomeBannerHolder();
            View page = holder.createView(main);
            holder.onBind(main, 0, ad);
            page.findViewById(R.id.banner_image).performClick();
            Intent intent = App.routed(paths[type]);
            if (keys[type] != null) {
                assertEquals("70" + type, intent.getStringExtra(keys[type]));
            } else {
                // Type 3 carries protocol_type 6 and the whole serialized bean, which is compared
                // through its extraParam.
                assertEquals(6, intent.getIntExtra("protocol_type", 0));
                assertEquals(ad.getExtraParam(), ((HomeBannerInfo.AdvertisementsBean) intent.getSerializableExtra("advertisementsBean")).getExtraParam());
            }
        }
    }

    @Test
    public void failedFeedAndNoticesStillEndTheLoading() {
        // the server fails both calls (an answer of status 500)
        server.db.add("dynamics", new JsonPrimitive(0));
        server.db.add("notices", new JsonPrimitive(0));
        App.login("1001");
        open();
        // No card arrives, and the loading view still went away, because open() waited for that.
        assertTrue(adapter.getData().isEmpty());
        // the feed's failure is told (as ExceptionEngine words an HTTP 500)
        App.until(() -> ShadowToast.showedToast("网络连接不可用，请检查网络") || ShadowToast.showedToast("服务器繁忙，请稍后再试~"));
    }

    @Test
    public void likeAndUnlikeAPost() {
        loginWithoutAward();
        open();
        JsonObject liked = server.find("dynamics", "id", "5001");
        View post = card(find(i -> i.getType() == 1 && i.getDynamic().getId().equals("5001")));
        // A tap on a post not yet liked shows 19 on the card at once; the server's count then
        // reaches 19 and a like row for 1001 appears.
        post.findViewById(R.id.img_zan_click).performClick();
        assertEquals("19", ((TextView) post.findViewById(R.id.tv_zan_counts)).getText().toString());
        App.until(() -> liked.get("likeCount").getAsInt() == 19);
        assertTrue(hasLike("5001"));

        JsonObject unliked = server.find("dynamics", "id", "5003");
        // 5003 starts out liked by 1001, so the same tap removes the like and lowers its count by
        // one from its starting value.
        int count = unliked.get("likeCount").getAsInt();
        card(find(i -> i.getType() == 1 && i.getDynamic().getId().equals("5003"))).findViewById(R.id.img_zan_click).performClick();
        App.until(() -> !hasLike("5003"));
        assertEquals(count - 1, unliked.get("likeCount").getAsInt());

        // no network: only a toast
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        card(find(i -> i.getType() == 1 && i.getDynamic().getId().equals("5001"))).findViewById(R.id.img_zan_click).performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        App.idleFor(100);
        // After a short idle the count of 5001 is still 19, so the tap sent nothing while the
        // network was gone.
        assertEquals(19, liked.get("likeCount").getAsInt());
    }

    private boolean hasLike(String dynamicId) {
        // Matches the table's JSON text, so it depends on userId being written before dynamicId in
        // each like object; with the fields in another order it never matches.
        return server.table("likes").toString().contains("{\"userId\":\"1001\",\"dynamicId\":\"" + dynamicId + "\"");
    }

    @Test
    public void claimTheTaskRedPacketOnce() throws Exception {
        // frames only as the clock moves on (the icon shakes until the award is taken)
        ShadowChoreographer.setPaused(true);
        // No loginWithoutAward here: award 6801 stays open, so the icon shows and shakes.
        App.login("1001");
        // Built by hand rather than through open(), since only ticking moves the paused frames on;
        // feed and adapter stay unset in this test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View icon = main.findViewById(R.id.img_small_redpack);
        ticking(() -> icon.getVisibility() == View.VISIBLE);
        App.click(icon);
        // The click must leave GetRedpackDialog as the latest dialog; the cast fails if another
        // dialog came after it.
        GetRedpackDialog dialog = (GetRedpackDialog) ShadowDialog.getLatestDialog();
        assertTrue(App.texts(dialog.getWindow().getDecorView()).contains("每日签到奖励"));
        // Tapping the show area claims the award, and the toast names the amount that was paid in.
        dialog.findViewById(R.id.rly_show_view).performClick();
        ticking(() -> ShadowToast.showedToast("领取成功，0.88元已存入钱包"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rly_open_view).getVisibility());
        // the notices come again without the award: the icon stops shaking and goes
        ticking(() -> icon.getVisibility() == View.GONE);
        // The animator is read again once the icon is gone, to check that the shake has stopped as
        // well.
        Field animator = HomeFragment.class.getDeclaredField("rotationAnimator");
        animator.setAccessible(true);
        ObjectAnimator shake = (ObjectAnimator) animator.get(fragment());
        // (the first notices' animator, ending within 5 s, may run it one more round of 5 s)
        for (int i = 0; i < 12 && shake.isRunning(); i++) {
            App.idleFor(1000);
        }
        assertFalse(shake.isRunning());
        assertEquals(67.68, server.find("users", "id", "1001").get("balance").getAsDouble(), 1e-9);

        // A second tap on the same dialog is refused, and 1001's balance stays at 67.68.
        dialog.findViewById(R.id.rly_show_view).performClick();
        ticking(() -> ShadowToast.showedToast("该红包已领取"));
        assertEquals(67.68, server.find("users", "id", "1001").get("balance").getAsDouble(), 1e-9);
    }

    /** Like App.until, moving the clock on so that paused frames (and what waits on them) run. */
    private static void ticking(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each of 20 ms on the clock and 20 ms of real time (about 10 s of
        // each), before the final assert fails; the real sleep lets work on other threads finish
        // between rounds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            App.idleFor(20);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void updatePromptListsTheNotesAndOpensTheDownload() {
        // With the flag set, the seeded version data, notes and a download URL, brings up the
        // prompt on open.
        PreferencesUtils.putBoolean(App.app(), "is_update", true);
        open();
        App.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        App.until(() -> App.texts(dialog.getWindow().getDecorView()).contains("1.首页信息流加载更快"));
        // Showing the prompt clears is_update; reading it with a default of true proves false was
        // actually stored.
        assertFalse(PreferencesUtils.getBoolean(App.app(), "is_update", true));
        dialog.findViewById(R.id.tv_update).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The update button opens the version's download URL in an ACTION_VIEW intent instead of
        // inside the app.
        assertEquals("http://127.0.0.1/download/app-v2.apk", download.getDataString());
    }

    @Test
    public void updatePromptNeedsANewerVersionAndTheFlag() {
        // With the version entry removed, open() shows no prompt, so only the direct calls below
        // can show one.
        server.db.remove("version");
        open();
        CheckVersionInfo info = new CheckVersionInfo();
        info.setNotes(Arrays.asList("x"));
        info.setVersion("2");
        PreferencesUtils.putBoolean(App.app(), "is_update", false);
        // Version 2 with the flag false, then version 1 with the flag true: the null check covers
        // both, so neither call may show a dialog. Version 3 with the flag true then shows the
        // prompt.
        fragment().onCheckVersionSuccess(info);
        PreferencesUtils.putBoolean(App.app(), "is_update", true);
        info.setVersion("1");
        fragment().onCheckVersionSuccess(info);
        assertNull(ShadowDialog.getLatestDialog());
        info.setVersion("3");
        fragment().onCheckVersionSuccess(info);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }
}
