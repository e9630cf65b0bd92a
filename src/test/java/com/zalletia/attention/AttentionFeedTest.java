/*
 * Robolectric tests of the attention tab, plus the static helpers that AttentionActionsTest
 * reuses. openTab logs a user in, starts MainActivity and taps the tab. page finds a fragment with
 * a view, items and row read a page's feed list, and holder scrolls a list until a position is
 * bound. The tests check what the feed holds and where the header links route. They switch the
 * three type tabs and page on, and follow then unfollow from an empty feed's recommendations while
 * checking the server's follows table.
 */
package com.zalletia.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.attention.fragment.AttentionFragment;
import com.zalletia.attention.fragment.index_table.AllAttentionFragment;
import com.zalletia.attention.fragment.index_table.DynamicAttentionFragment;
import com.zalletia.attention.fragment.index_table.OnlineAttentionFragment;
import com.zalletia.attention.fragment.index_table.RedpackAttentionFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import server.ApiServer;

/** The attention tab: the follow feed of the logged-in user, its tabs, paging and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class AttentionFeedTest {

    /** Logs userId in, starts the main screen and taps its attention tab. */
    static MainActivity openTab(ApiServer server, String userId) {
        // a task award not yet taken makes the home tab shake its red-pack icon without end
        server.table("taskAwards").forEach(a -> a.getAsJsonObject().addProperty("status", 1));
        // The login comes before the activity starts, so the main screen opens with the session
        // already set.
        App.login(userId);
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = (MainActivity) App.start(new Intent(App.app(), MainActivity.class));
        // A touch event is dispatched instead of performClick, because the tab reacts through its
        // touch listener.
        tap(main.findViewById(R.id.tv_attention));
        // Until the "all" page has a view, page() returns null, so this wait ends once the tab's
        // content is laid out.
        App.until(() -> page(main, AllAttentionFragment.class) != null);
        return main;
    }

    /** A finger tap on a tab (its touch listener tells one tap from two within 300 ms). */
    static void tap(View v) {
        // One ACTION_UP event with equal down and event times is enough for the listener. The 10
        // ms idle lets its handling run before the next step.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        App.idleFor(10);
    }

    /** The attention tab's fragment or one of its pages (they live in the activity's manager). */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Fragments without a view are skipped, so a page that is created but not laid out does
        // not count. The result is null when nothing matches, which callers poll on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<DynamicTableInfo.ListBean> items(Fragment page) {
        // Each attention page lays out its feed under this same id, so the helper works for all
        // four pages. It returns the adapter's live data list.
        RecyclerView list = page.getView().findViewById(R.id.recycler_attention_all);
        return ((BaseQuickAdapter<DynamicTableInfo.ListBean, ?>) list.getAdapter()).getData();
    }

    /** The row of the first item that matches, scrolled into view. */
    static View row(Fragment page, Predicate<DynamicTableInfo.ListBean> which) {
        // The first matching item wins; with no match the AssertionError fails the caller.
        RecyclerView list = page.getView().findViewById(R.id.recycler_attention_all);
        List<DynamicTableInfo.ListBean> items = items(page);
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) {
                return holder(list, i);
            }
        }
        throw new AssertionError("no such row");
    }

    /** The view of list's item at position, scrolled into view. */
    static View holder(RecyclerView list, int position) {
        // A view holder exists only after layout, so the scroll is followed by a wait until the
        // position is bound.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean follows(ApiServer server, String userId, String targetId) {
        // A linear scan of the server's follows table; userId and targetId are compared as
        // strings.
        for (JsonElement e : server.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(userId) && f.get("targetId").getAsString().equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedShowsWhatFollowedUsersDidWithTopicsAndBadges() {
        MainActivity main = openTab(App.server(), "1001");
        AllAttentionFragment all = page(main, AllAttentionFragment.class);
        App.until(() -> !items(all).isEmpty());
        Set<Integer> types = new HashSet<>();
        for (DynamicTableInfo.ListBean item : items(all)) {
            types.add(item.getItemType());
            // 1001 follows 1002 and 1003 (the stores 2002 and 2001 are theirs)
            assertTrue(item.getCreateBy(), Arrays.asList("1002", "1003", "2001", "2002").contains(item.getCreateBy()));
        }
        // Types 2, 3 and 4 are all present, and no other type appears.
        assertEquals(new HashSet<>(Arrays.asList(2, 3, 4)), types);
        // a store row drawn again keeps a single add-commodity tile
        RecyclerView list = all.getView().findViewById(R.id.recycler_attention_all);
        int store = 0;
        // This finds the first store row, of type 4; if there is none the index runs past the list
        // and the test fails.
        while (items(all).get(store).getItemType() != 4) {
            store++;
        }
        holder(list, store);
        // The rebind draws the store row a second time; entries of type -1 are the add-commodity
        // tiles, counted below.
        list.getAdapter().notifyItemChanged(store);
        holder(list, store);
        int tiles = 0;
        for (DynamicTableInfo.ListBean.FwDynamicCommoditiesBean c : items(all).get(store).getFwDynamicCommodities()) {
            tiles += c.getType() == -1 ? 1 : 0;
        }
        assertEquals(1, tiles);

        View root = page(main, AttentionFragment.class).getView();
        // The message badge appears after its count loads; by then the cart badge is checked
        // without a wait.
        App.until(() -> root.findViewById(R.id.cmv_message_counts).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cmv_cart_counts).getVisibility());
        assertEquals("#晒出你的周末早餐", text(root, R.id.tv_left_topic));
        assertEquals("#城市骑行路线分享", text(root, R.id.tv_right_topic));
        // Tapping the left topic routes to its details with id 4001.
        App.click(root.findViewById(R.id.rly_left_topic));
        Intent topic = App.routed("/publish/topic_details");
        assertEquals("4001", topic.getStringExtra("id"));
        App.click(root.findViewById(R.id.tv_look_more));
        // The look-more, search, message and cart buttons each route to their own page; reaching
        // the route is the whole check.
        App.routed("/publish/topic_all");
        App.click(root.findViewById(R.id.img_search));
        App.routed("/search/index");
        App.click(root.findViewById(R.id.img_wallet_message));
        App.routed("/message/message_index");
        App.click(root.findViewById(R.id.img_wallet_cart));
        App.routed("/cart/shopping");
    }

    @Test
    public void eachTabAsksForItsOwnKindAndPagesOn() {
        ApiServer server = App.server();
        // twelve more text posts of 1003: 18 entries, two pages of 10
        for (int i = 0; i < 12; i++) {
            JsonObject d = new JsonObject();
            // The ids run from "590" to "5911", and the days cycle through 1–9 via i % 9, so i =
            // 10 gets day 2.
            d.addProperty("id", "59" + i);
            d.addProperty("userId", "1003");
            d.addProperty("category", 1);
            d.addProperty("content", "茶桌一角 " + i);
            d.add("pics", new com.google.gson.JsonArray());
            d.addProperty("status", 1);
            d.addProperty("createTime", "2024-04-0" + (1 + i % 9) + " 10:00:00");
            server.table("dynamics").add(d);
        }
        MainActivity main = openTab(server, "1001");
        AllAttentionFragment all = page(main, AllAttentionFragment.class);
        // The first page holds 10 of the 18 entries.
        App.until(() -> items(all).size() == 10);
        RecyclerView list = all.getView().findViewById(R.id.recycler_attention_all);
        // A scroll far past the end triggers load-more; the second page adds the remaining 8.
        list.scrollBy(0, 100000);
        App.until(() -> items(all).size() == 18);

        RecyclerView tabs = page(main, AttentionFragment.class).getView().findViewById(R.id.recycler_attention_table);
        List<Class<? extends Fragment>> pages = Arrays.asList(DynamicAttentionFragment.class,
                RedpackAttentionFragment.class, OnlineAttentionFragment.class);
        List<Set<Integer>> kinds = Arrays.asList(new HashSet<>(Arrays.asList(1, 2)),
                new HashSet<>(Arrays.asList(3)), new HashSet<>(Arrays.asList(4)));
        // Tab positions 1–3 select pages and kinds at index tab − 1. For example, tab 2 opens
        // RedpackAttentionFragment, whose items must all be type 3.
        for (int tab = 1; tab <= 3; tab++) {
            holder(tabs, tab).performClick();
            Class<? extends Fragment> type = pages.get(tab - 1);
            // The page is created after the click and its list loads later, so both must hold.
            App.until(() -> page(main, type) != null && !items(page(main, type)).isEmpty());
            Set<Integer> seen = new HashSet<>();
            for (DynamicTableInfo.ListBean item : items(page(main, type))) {
                seen.add(item.getItemType());
            }
            assertEquals(kinds.get(tab - 1), seen);
        }
        // the posts tab has the text-only posts too (the first page of its 14)
        assertEquals(10, items(page(main, DynamicAttentionFragment.class)).size());
    }

    @Test
    public void emptyFeedRecommendsUsersAndFollowingThenUnfollowingChangesIt() {
        ApiServer server = App.server();
        // User 1004 follows nobody, so the feed is replaced by four recommended users.
        MainActivity main = openTab(server, "1004");
        View root = page(main, AttentionFragment.class).getView();
        RecyclerView recommend = root.findViewById(R.id.recycler_recommend);
        App.until(() -> recommend.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, root.findViewById(R.id.lly_recommend).getVisibility());
        // While recommendations show, the feed pager is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.attention_page).getVisibility());
        // most fans first: 1003, 1002, 1001, 1005
        RecommendAttentionInfo second = ((BaseQuickAdapter<RecommendAttentionInfo, ?>) recommend.getAdapter()).getData().get(1);
        assertEquals("1002", second.getId());
        View user = holder(recommend, 1);
        // Following from the card adds a follows record and changes the button text to "已关注".
        user.findViewById(R.id.tv_add_friend).performClick();
        App.until(() -> follows(server, "1004", "1002"));
        assertEquals("已关注", text(user, R.id.tv_add_friend));

        // a double tap on the tab refreshes it: now 1002's post, red packet and store
        App.idleFor(400);
        tap(main.findViewById(R.id.tv_attention));
        tap(main.findViewById(R.id.tv_attention));
        AllAttentionFragment all = page(main, AllAttentionFragment.class);
        // After the refresh the feed pager replaces the recommendations and must also hold items.
        App.until(() -> root.findViewById(R.id.attention_page).getVisibility() == View.VISIBLE && !items(all).isEmpty());
        assertEquals(View.GONE, root.findViewById(R.id.lly_recommend).getVisibility());
        // 5002 is 1002's post, and its card shows the same followed state.
        View post = row(all, i -> "5002".equals(i.getId()));
        assertEquals("已关注", text(post, R.id.tv_add_friend));

        // unfollowing from the card asks first; the refreshed feed is empty again
        post.findViewById(R.id.tv_add_friend).performClick();
        CoustomAttentionDialog ask = (CoustomAttentionDialog) ShadowDialog.getLatestDialog();
        // The confirm button of the ask dialog sends the unfollow.
        ask.findViewById(R.id.tv_subimt).performClick();
        App.until(() -> !follows(server, "1004", "1002"));
        // The card already read is updated in place to "加关注".
        assertEquals("加关注", text(post, R.id.tv_add_friend));
        // The same 400 ms wait keeps the next double tap apart from the last one.
        App.idleFor(400);
        tap(main.findViewById(R.id.tv_attention));
        tap(main.findViewById(R.id.tv_attention));
        App.until(() -> root.findViewById(R.id.lly_recommend).getVisibility() == View.VISIBLE);
    }
}
