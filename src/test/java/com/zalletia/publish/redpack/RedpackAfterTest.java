/*
 * Robolectric tests of what follows a paid red packet: the success screen's share and navigation
 * buttons and its polling of an unpaid packet, the content picker that places a packet on up to
 * five posts, and the detail page opened from the home feed with its script bridge. Each test logs
 * a user in through App, drives screens by clicks, and reads results from toasts, started intents,
 * routed paths and the JSON tables of the ApiServer backend. started removes the intent it checks
 * from the screen's queue, so a test must call it in the order the screens were launched.
 */
package com.zalletia.publish.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.home.adapter.HomeAdapter;
import com.zalletia.library_res.dialog.QRCodeDialog;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.LookBrandH5Activity;
import com.zalletia.publish.activity.RecordRedpackH5Details;
import com.zalletia.publish.activity.SelectContentActivity;
import com.zalletia.publish.activity.SendRedpackFailActivity;
import com.zalletia.publish.activity.SendRedpackSuccessActivity;
import com.zalletia.publish.activity.video.RedpackDetailsActivity;
import com.zalletia.publish.adapter.RecommendContentAdapter;
import com.zalletia.publish.fragment.MinePublishFragment;
import com.zalletia.publish.fragment.MineZanFragment;
import com.zalletia.publish.fragment.PageviewsContentFragment;
import com.zalletia.publish.fragment.RecommendContentFragment;
import com.zalletia.sign.activity.ShareDialog;
import com.zalletia.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServer;

/** After paying: the success page, placing it on posts, its page. */
@RunWith(RobolectricTestRunner.class)
public class RedpackAfterTest {
    /**
     * Backend from App.server(); tests seed and read its tables, such as redpacks and
     * unpaidGiftMoneys.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    @After
    public void forget() {
        // Clears the WeChat login that loginByWeChat stores on the NetworkManager, so it does not
        // leak into the next test of the same run.
        NetworkManager.getNetworkManager().setWechatLoginfo(null, App.app());
    }

    /** Logged in as userId the way a WeChat sign-in leaves it (the share links carry the id). */
    private static void loginByWeChat(String userId) {
        App.login(userId);
        // Besides the App login, a WechatLoginfo with the same id is stored; the share URL
        // asserted later ends in share-id=1002 for user 1002.
        WechatLoginfo.LoginBean bean = new WechatLoginfo.LoginBean();
        bean.setId(userId);
        bean.setHeadPic("http://127.0.0.1:1/avatar.png");
        WechatLoginfo info = new WechatLoginfo();
        info.setLoginBean(bean);
        NetworkManager.getNetworkManager().setWechatLoginfo(info, App.app());
    }

    private static SendRedpackSuccessActivity success(String redpackId) {
        // Opens the success screen directly, without going through payment, with only the
        // redpack_id extra set.
        return (SendRedpackSuccessActivity) App.start(new Intent(App.app(), SendRedpackSuccessActivity.class).putExtra("redpack_id", redpackId));
    }

    private static Intent started(android.app.Activity from, Class<?> screen) {
        // Waits for a launch, then pops it with getNextStartedActivity so the next call sees the
        // following launch; fails if the launched class is not screen.
        App.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theSuccessPageSharesAndLeadsOn() {
        loginByWeChat("1002");
        SendRedpackSuccessActivity done = success("6101");
        // 支付成功 appears for the paid packet 6101 but, as checked at the end, never for the pending
        // one.
        App.until(() -> App.texts(done.getWindow().getDecorView()).contains("支付成功"));
        App.click(done.findViewById(R.id.tv_look_code));
        // The QR code button opens a QRCodeDialog; its save button is expected to end in the 保存成功
        // toast.
        App.until(() -> ShadowDialog.getLatestDialog() instanceof QRCodeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_img).performClick();
        App.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        App.click(done.findViewById(R.id.tv_share_wechat));
        // With no WeChat app in the test environment, the WeChat share stops at the toast asking
        // the user to download it.
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast());
        App.click(done.findViewById(R.id.tv_share_app_firends));
        // Sharing to app friends routes to /user/attention_friend with a ShareWeChatInfo whose URL
        // joins packet id 6101 and sharer id 1002 from the WeChat login.
        ShareWeChatInfo share = (ShareWeChatInfo) App.routed("/user/attention_friend").getSerializableExtra("share_info");
        assertEquals("https://wap.redpack.example/#/redpack/detail/6101?share-id=1002", share.getShareUrl());
        App.click(done.findViewById(R.id.tv_select_content));
        assertEquals("6101", started(done, SelectContentActivity.class).getStringExtra("redpack_id"));
        App.click(done.findViewById(R.id.tv_look_redpack));
        assertTrue(started(done, RedpackDetailsActivity.class).getBooleanExtra("send_success", false));

        // not paid yet (WeChat's answer pending): checked every 10 s, given up after the 7th
        JsonObject pending = new JsonObject();
        // A row with payStatus 0 in unpaidGiftMoneys is a packet whose payment is still open, so
        // the screen keeps checking it.
        pending.addProperty("id", "6190");
        pending.addProperty("userId", "1002");
        pending.addProperty("payStatus", "0");
        server.table("unpaidGiftMoneys").add(pending);
        SendRedpackSuccessActivity waiting = success("6190");
        // Each poll moves the clock 10 s ahead; after seven checks, about 70 s, the screen
        // launches SendRedpackFailActivity.
        App.until(() -> {
            App.idleFor(10000);
            return shadowOf(waiting).peekNextStartedActivity() != null;
        });
        assertEquals(SendRedpackFailActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        assertFalse(App.texts(waiting.getWindow().getDecorView()).contains("支付成功"));
    }

    private static <T extends Fragment> T fragment(SelectContentActivity screen, Class<T> type) {
        // Returns the first attached fragment of the given class; if none is attached it throws,
        // and the test fails.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Taps the cover of the post at position of the list (the pick), on the fragment's page. */
    private static void pick(Fragment page, int list, int position, int cover) {
        RecyclerView posts = page.getView().findViewById(list);
        // The list is filled from the server after the page shows, so this waits until it holds
        // more than position items before tapping.
        App.until(() -> posts.getAdapter().getItemCount() > position);
        Redpack.row(posts, position).findViewById(cover).performClick();
    }

    private int postsCarrying(String redpackId) {
        int n = 0;
        // Counts the redpacks rows for the packet that carry a non-empty dynamicId, meaning the
        // posts it was placed on; rows with an empty dynamicId are not counted.
        for (JsonElement e : server.table("redpacks")) {
            JsonObject p = e.getAsJsonObject();
            n += p.get("id").getAsString().equals(redpackId) && !p.get("dynamicId").getAsString().isEmpty() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void itIsPutOnAtMostFivePosts() {
        App.login("1002");
        SelectContentActivity none = (SelectContentActivity) App.start(new Intent(App.app(), SelectContentActivity.class));
        // Without a redpack_id extra, the bottom button first refuses with 尚未选择内容 while nothing is
        // picked, then with 无效的红包 once a post is picked.
        App.click(none.findViewById(R.id.rly_bottom));
        assertEquals("尚未选择内容", ShadowToast.getTextOfLatestToast());
        pick(fragment(none, RecommendContentFragment.class), R.id.recycler_recommend_content, 0, R.id.img_cover_dynamic);
        App.click(none.findViewById(R.id.rly_bottom));
        assertEquals("无效的红包", ShadowToast.getTextOfLatestToast());

        SelectContentActivity screen = (SelectContentActivity) App.start(new Intent(App.app(), SelectContentActivity.class).putExtra("redpack_id", "6101"));
        // the library, newest first: 5001 … 5005; four of them, then the liked 5001
        Fragment library = fragment(screen, RecommendContentFragment.class);
        // Picks positions 1 to 4 of the recommended tab, then position 0 of the liked tab at pager
        // index 2: five picks in all.
        for (int i = 1; i <= 4; i++) {
            pick(library, R.id.recycler_recommend_content, i, R.id.img_cover_dynamic);
        }
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling lets the pager attach the newly selected tab's fragment before fragment() looks
        // it up.
        App.idleFor(100);
        pick(fragment(screen, MineZanFragment.class), R.id.recycler_mine_publish, 0, R.id.img_cover);
        assertEquals(5, screen.getStringList());
        // a sixth is refused
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.idleFor(100);
        // Position 1 of the own-posts tab would be a sixth pick; it is refused with the limit
        // toast and the count stays at 5.
        pick(fragment(screen, MinePublishFragment.class), R.id.recycler_mine_publish, 1, R.id.img_cover);
        assertEquals("所选内容数量已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(5, screen.getStringList());

        // Confirming finishes the screen and leaves five redpacks rows for 6101 that carry a post
        // id.
        App.click(screen.findViewById(R.id.rly_bottom));
        App.until(() -> "投放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals(5, postsCarrying("6101"));
    }

    @Test
    public void aPickOnTheViewsTabIsTheOnlyOneMarkedAfterAResume() {
        App.login("1002");
        // Built with an ActivityController instead of App.start, so the test can pause and resume
        // this same instance.
        ActivityController<SelectContentActivity> screen = Robolectric.buildActivity(SelectContentActivity.class,
                new Intent(App.app(), SelectContentActivity.class).putExtra("redpack_id", "6101")).setup();
        PageviewsContentFragment views = fragment(screen.get(), PageviewsContentFragment.class);
        pick(views, R.id.recycler_recommend_content, 0, R.id.img_cover_dynamic);
        RecyclerView posts = views.getView().findViewById(R.id.recycler_recommend_content);
        // Keeps the current list object: after resume the adapter holds a new list, which shows
        // the tab has reloaded.
        List<?> shown = ((RecommendContentAdapter) posts.getAdapter()).getData();
        screen.pause().resume();
        App.until(() -> ((RecommendContentAdapter) posts.getAdapter()).getData() != shown);
        // After the reload only the tapped row 0 is marked; row 1 is not.
        assertTrue(Redpack.row(posts, 0).findViewById(R.id.img_cover_dynamic).isSelected());
        assertFalse(Redpack.row(posts, 1).findViewById(R.id.img_cover_dynamic).isSelected());
    }

    @Test
    public void aRedPacketOpensFromTheHomeFeed() throws InterruptedException {
        loginByWeChat("1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler_home);
        HomeAdapter adapter = (HomeAdapter) feed.getAdapter();
        App.until(() -> adapter.getData().size() > 0);
        int gift = 0;
        // Finds the first feed item of type 0 whose gift has style 0. The loop assumes such an
        // item exists; otherwise get throws once the index passes the end.
        while (adapter.getData().get(gift).getType() != 0 || adapter.getData().get(gift).getGift().getStyle() != 0) {
            gift++;
        }
        String id = adapter.getData().get(gift).getGift().getId();
        // The RecyclerView position is the data index plus the adapter's header count.
        Redpack.row(feed, gift + adapter.getHeaderLayoutCount()).findViewById(R.id.rly_small_view).performClick();
        // The card's click routes to /publish/redpack_details; the test starts that routed intent
        // itself.
        RedpackDetailsActivity page = (RedpackDetailsActivity) App.start(App.routed("/publish/redpack_details"));
        WebView web = page.findViewById(R.id.redpack_details_webview);
        String url = "https://wap.shop.example/#/redpack/detail/" + id;
        // The page loads the detail URL for this id, and user 1002's app-token cookie, token-1002,
        // is set for that URL.
        App.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("app-token=token-1002"));

        // what the page asks of the app through its bridge
        SevenWebView bridge = (SevenWebView) web;
        // Messages shaped as a page script sends them: operatingType picks the action. Here 2
        // opens the receive records, 3 the brand page and 12 the content picker for this packet.
        bridge.getH5JsInterface().getDataFromAndroid("{\"operatingType\":2,\"h5Type\":2,\"data\":{}}");
        Intent records = started(page, RecordRedpackH5Details.class);
        RecordRedpackH5Details list = (RecordRedpackH5Details) App.start(records);
        assertEquals("https://wap.shop.example/#/redpack/receive/" + id, shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl());
        bridge.getH5JsInterface().getDataFromAndroid("{\"operatingType\":3,\"h5Type\":2,\"data\":{\"id\":\"8002\"}}");
        started(page, LookBrandH5Activity.class);
        bridge.getH5JsInterface().getDataFromAndroid("{\"operatingType\":12,\"h5Type\":2,\"data\":{}}");
        assertEquals(id, started(page, SelectContentActivity.class).getStringExtra("redpack_id"));
        String[][] routes = {{"4", "/user/store_details"}, {"8", "/cart/confirm_order"}, {"14", "/cart/shopping"},
                {"16", "/user/redpack_plaza"}, {"17", "/publish/edit_redpack"}, {"13", "/main/Main"}};
        // Each pair gives an operatingType and the route it must open; App.routed checks that
        // route was taken, with 13 leading to /main/Main.
        for (String[] r : routes) {
            bridge.getH5JsInterface().getDataFromAndroid("{\"operatingType\":" + r[0] + ",\"h5Type\":4,\"data\":{\"id\":\"2002\",\"orderIdTemp\":\"1\"}}");
            App.routed(r[1]);
        }

        // a page's script calls the bridge on a WebView thread: the share dialog still opens
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bridge is called from a separate thread that is joined, as a WebView script thread
        // would call it; the share dialog must still appear.
        Thread script = new Thread(() -> bridge.getH5JsInterface().getDataFromAndroid(
                "{\"operatingType\":1,\"h5Type\":2,\"data\":{\"title\":\"红包\",\"desc\":\"快来抢\",\"coverPic\":\"http%3A%2F%2F127.0.0.1%2Fimg%2Fx.png\"}}"));
        script.start();
        script.join();
        App.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
