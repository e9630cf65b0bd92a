/*
 * Exercises the search flow: opening the search screen from the home tab or from a store route,
 * reading the four result tabs, acting on rows, and using the search history. Results are read
 * from each tab's BaseQuickAdapter data. Row actions are likes, follows and routing to detail
 * screens, and the effect of each tap is checked in the server's tables by polling with App.until.
 * Login and network state are flipped in place, through the stored token and Robolectric's
 * ConnectivityManager shadow, so one screen can be tried logged out, offline and online in turn.
 */
package com.zalletia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.CommodityResultInfo;
import com.zalletia.base.moduleInfo.TopicResultInfo;
import com.zalletia.base.moduleInfo.UserResultInfo;
import com.zalletia.base.utils.ConstantsUtils;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.search.activity.ResultActivity;
import com.zalletia.search.activity.SearchActivity;
import com.zalletia.search.fragment.result.ActivitiesResultFragment;
import com.zalletia.search.fragment.result.CommodityResultFragment;
import com.zalletia.search.fragment.result.DynamicResultFragment;
import com.zalletia.search.fragment.result.UserResultFragment;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** Search from the home tab's search button (or a store's): results, acting on them, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void searchFromHomeShowsTheFourTabs() {
        SearchActivity search = openFromHome();
        // Nobody is logged in here, and the history row stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rly_history).getVisibility());
        App.click(search.findViewById(R.id.tv_search));
        // An empty keyword only toasts; no result screen is started.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ResultActivity result = results(search, "骑行");
        assertEquals(Arrays.asList("轻量骑行头盔", "速干骑行短袖"), titles(result, CommodityResultFragment.class));
        assertEquals(Arrays.asList("陈一舟"), titles(result, UserResultFragment.class));
        assertEquals(Arrays.asList("城市骑行路线分享"), titles(result, ActivitiesResultFragment.class));
        // no post says 骑行: the empty view
        assertTrue(App.texts(list(result, DynamicResultFragment.class)).contains("暂无数据"));

        // Row taps route by id: the first commodity opens its details with commodity_id 3003, and
        // the first activity opens the topic details with id 4002.
        list(result, CommodityResultFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertExtra(App.routed("/publish/commodity_details"), "commodity_id", "3003");
        list(result, ActivitiesResultFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertExtra(App.routed("/publish/topic_details"), "id", "4002");
    }

    @Test
    public void storeSearchSendsTheShopIdAndAnEmptyAnswerShowsTheEmptyView() {
        ARouter.getInstance().build("/search/index").withString("shop_id", "2001").withBoolean("isStore", true).navigation();
        SearchActivity inStore = App.next(null);
        // shop_id limits the search to that store, so this keyword matches one item here but two
        // once the shop id is left out.
        assertEquals(Arrays.asList("粗陶侧把壶 手工拉坯"), titles(results(inStore, "手工"), CommodityResultFragment.class));
        // No goods in this store match, yet results() returned: its wait passes on the empty view,
        // while getData() stays empty and the only text is the empty-view label.
        RecyclerView none = list(results(inStore, "骑行"), CommodityResultFragment.class);
        assertTrue(((BaseQuickAdapter<?, ?>) none.getAdapter()).getData().isEmpty());
        assertEquals(Arrays.asList("暂无数据"), App.texts(none));

        // the recommended goods page's search has isStore but no shop id: all stores
        ARouter.getInstance().build("/search/index").withBoolean("isStore", true).navigation();
        SearchActivity noShop = App.next(null);
        assertEquals(Arrays.asList("粗陶侧把壶 手工拉坯", "手工桂花糖 250克"), titles(results(noShop, "手工"), CommodityResultFragment.class));
    }

    @Test
    public void likeAPostNeedsLoginAndNetwork() {
        App.login("1002");
        View row = list(results(openFromHome(), "早餐"), DynamicResultFragment.class).findViewHolderForAdapterPosition(0).itemView;
        View zan = row.findViewById(R.id.img_zan_click);
        TextView count = row.findViewById(R.id.tv_zan_counts);
        // 1002 likes post 5001
        assertTrue(zan.isSelected());
        // Logged out, the tap routes to login and leaves the like as it was.
        loggedIn(false);
        zan.performClick();
        App.routed("/sign/Login");
        assertTrue(zan.isSelected());

        loggedIn(true);
        offline(true);
        // Offline, the tap only toasts and changes nothing.
        zan.performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        offline(false);
        // Each tap flips the heart and the shown count at once (18 → 17 → 18); the server's
        // likeCount is polled because the request lands later.
        zan.performClick();
        assertFalse(zan.isSelected());
        assertEquals("17", count.getText().toString());
        App.until(() -> likeCount("5001") == 17);
        zan.performClick();
        assertEquals("18", count.getText().toString());
        App.until(() -> likeCount("5001") == 18);

        // Tapping the cover opens the post, passing its id as dynamicid.
        row.findViewById(R.id.img_cover_dynamic).performClick();
        assertExtra(App.routed("/publish/dynamic"), "dynamicid", "5001");
    }

    @Test
    public void followNeedsLoginThenGoesThroughTheRelations() {
        App.login("1002");
        ResultActivity result = results(openFromHome(), "小");
        RecyclerView users = list(result, UserResultFragment.class);
        // Of the two users matched, lin starts mutual (state 3) and su unfollowed (state 0), as
        // the button texts show.
        assertEquals(Arrays.asList("林小满", "苏禾"), titles(result, UserResultFragment.class));
        TextView lin = users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attention);
        TextView su = users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_attention);
        assertEquals("互相关注", lin.getText().toString());
        assertEquals("加关注", su.getText().toString());
        // Logged out, the tap routes to login; offline, it toasts. Neither touches the follows
        // table.
        loggedIn(false);
        su.performClick();
        App.routed("/sign/Login");
        loggedIn(true);
        offline(true);
        su.performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        offline(false);

        // 0 → 1 at once; 1 → 0 after the confirm dialog
        su.performClick();
        assertEquals("已关注", su.getText().toString());
        // The follows table gains the 1002→1003 row only after the request; unfollowing removes it
        // again.
        App.until(() -> follows("1002", "1003"));
        su.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subimt).performClick();
        assertEquals("加关注", su.getText().toString());
        App.until(() -> !follows("1002", "1003"));
        // 3 (mutual) → 2 after the confirm dialog; 2 → 3 at once
        lin.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_subimt).performClick();
        // Submitting the confirm dialog also closes it.
        assertFalse(confirm.isShowing());
        assertEquals("加关注", lin.getText().toString());
        App.until(() -> !follows("1002", "1001"));
        lin.performClick();
        assertEquals("互相关注", lin.getText().toString());
        App.until(() -> follows("1002", "1001"));
    }

    @Test
    public void historyIsNewestFirstAndClears() {
        App.login("1002");
        SearchActivity search = openFromHome();
        // Stored history lists the newest search first; tapping an entry reruns it and moves it to
        // the front.
        assertEquals(Arrays.asList("早餐", "茶"), history(search));

        ((LinearLayout) search.findViewById(R.id.lly_history)).getChildAt(1).performClick();
        // Tapping the history entry opens a result screen carrying that keyword.
        ResultActivity result = App.next(search);
        assertEquals("茶", result.getInputStr());
        // Waits for the activities tab to fill before leaving the screen.
        App.until(() -> list(result, ActivitiesResultFragment.class).getAdapter().getItemCount() > 0);

        SearchActivity again = openFromHome();
        assertEquals(Arrays.asList("茶", "早餐"), history(again));
        // Clearing hides the history row, toasts and removes every entry view.
        App.click(again.findViewById(R.id.tv_clear_history));
        App.until(() -> again.findViewById(R.id.rly_history).getVisibility() == View.GONE);
        assertEquals("已清空搜索记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.lly_history)).getChildCount());
    }

    // ---- helpers ----

    private static SearchActivity openFromHome() {
        // Starts a fresh MainActivity, taps its search button and returns the SearchActivity it
        // started, so each call gives a new screen with freshly loaded history.
        MainActivity main = (MainActivity) App.start(new Intent(App.app(), MainActivity.class));
        App.click(main.findViewById(R.id.tv_serach_click));
        return App.next(main);
    }

    /** Types keyword, taps 搜索 and waits for all four tabs' answers. */
    private static ResultActivity results(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        App.click(search.findViewById(R.id.tv_search));
        ResultActivity result = App.next(search);
        // Waits on every tab. An empty answer still passes, because the adapter counts its empty
        // view as an item, as the store test shows.
        for (Class<? extends Fragment> tab : Arrays.asList(CommodityResultFragment.class, UserResultFragment.class,
                DynamicResultFragment.class, ActivitiesResultFragment.class)) {
            App.until(() -> list(result, tab).getAdapter().getItemCount() > 0);
        }
        return result;
    }

    /**
     * Finds the attached fragment of the given class and reads its list from mRoot; all four tabs
     * use the same RecyclerView id. A tab that is not attached fails the test with an
     * AssertionError.
     */
    private static RecyclerView list(ResultActivity result, Class<? extends Fragment> tab) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((BaseFragment) f).mRoot.findViewById(R.id.recycler_commodity_result);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Reads a display name from each item: commodities by title, users by nickname, and any other
     * item as a TopicResultInfo row, which is how the activities tab is read.
     */
    private static List<String> titles(ResultActivity result, Class<? extends Fragment> tab) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list(result, tab).getAdapter()).getData()) {
            out.add(o instanceof CommodityResultInfo.ListBean ? ((CommodityResultInfo.ListBean) o).getTitle()
                    : o instanceof UserResultInfo.ListBean ? ((UserResultInfo.ListBean) o).getNickname()
                    : ((TopicResultInfo.ListBean) o).getTitle());
        }
        return out;
    }

    private static List<String> history(SearchActivity search) {
        // Waits for the history row to show before collecting the entry texts in order.
        App.until(() -> search.findViewById(R.id.rly_history).getVisibility() == View.VISIBLE);
        return App.texts(search.findViewById(R.id.lly_history));
    }

    /** The screen opened has extra key = value. */
    private static void assertExtra(Intent opened, String key, String value) {
        // String.valueOf compares any extra type as text, so an id stored as a number still
        // matches "3003".
        assertEquals(value, String.valueOf(opened.getExtras().get(key)));
    }

    private static void loggedIn(boolean in) {
        // Logs in or out by rewriting the stored token in place, without restarting the screen.
        PreferencesUtils.putString(App.app(), ConstantsUtils.TOKEN, in ? "token-1002" : "");
    }

    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(off ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    private boolean follows(String userId, String targetId) {
        // A linear scan of the follows table for a row from userId to targetId.
        for (JsonElement e : server.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(userId) && f.get("targetId").getAsString().equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    private int likeCount(String dynamicId) {
        // The post's likeCount as the server stores it.
        return server.find("dynamics", "id", dynamicId).get("likeCount").getAsInt();
    }
}
