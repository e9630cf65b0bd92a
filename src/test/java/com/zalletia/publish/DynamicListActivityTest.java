/*
 * Drives DynamicListActivity under Robolectric against the ApiServer that App hands out, and
 * checks both what the screen shows and what the server has stored. Each test opens the screen
 * through open(), which waits for the loading view to go away before any row is read. ids() then
 * reads the adapter's data in display order, and row() scrolls a position into view before
 * returning its bound item view. The tests cover liking, commenting and following from the home
 * feed, the feed chosen by each dynamicType, buying through the spec dialog, a post's sponsors,
 * and a guest being sent to the login.
 */
package com.zalletia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.home.adapter.HomeAdapter;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.publish.activity.DynamicListActivity;
import com.zalletia.publish.activity.RedpackSponsorActivity;
import com.zalletia.publish.adapter.DynamicListAdapter;
import com.zalletia.publish.utils.DynamicConfirmSkuDialog;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** A post and the feed after it (DynamicListActivity), against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {
    /**
     * Set in setUp before each test; record() and has() read the tables through it.
     */
    private ApiServer server;
    /**
     * Replaced on every open(); ids() and row() go through screen and list, so calling them before
     * open() throws a NullPointerException.
     */
    private DynamicListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = App.server();
    }

    private void open(Intent intent) {
        // The cast requires the intent to target DynamicListActivity; any other screen fails here
        // with a ClassCastException.
        screen = (DynamicListActivity) App.start(intent);
        list = screen.findViewById(R.id.recycler_publish_dynamic);
        // Gone loading view is the sign that the first page has arrived; without this wait ids()
        // could read an empty adapter.
        App.until(() -> screen.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
    }

    /**
     * The userId extra may be null, as several rows of the case table pass it.
     */
    private void open(String id, int type, String userId) {
        open(new Intent(App.app(), DynamicListActivity.class).putExtra("dynamicid", id)
                .putExtra("dynamicType", type).putExtra("userId", userId));
    }

    private List<String> ids() {
        List<String> out = new ArrayList<>();
        for (DynamicListInfo d : ((DynamicListAdapter) list.getAdapter()).getData()) {
            out.add(d.getId());
        }
        return out;
    }

    private View row(int position) {
        // RecyclerView binds holders only for laid-out positions, so
        // findViewHolderForAdapterPosition returns null until the row has been scrolled in.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The returned view can be rebound later, so tests fetch row(0) again after the data
        // changes rather than keeping an old reference.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject record(String table, String field, String value) {
        return server.find(table, field, value);
    }

    /** Whether a record of table holds the fields of json (read under the server's lock). */
    private boolean has(String table, String json) {
        // parseString reads leniently, so a pattern such as {userId:'1001',dynamicId:'5004'} with
        // unquoted keys and single quotes becomes an object with two string fields.
        JsonObject want = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                boolean all = true;
                for (String k : want.keySet()) {
                    // JsonElement.equals compares both type and value: a stored number 1001 does
                    // not match the string '1001', and a missing field gives null and fails the
                    // match.
                    all &= want.get(k).equals(e.getAsJsonObject().get(k));
                }
                // One record holding every pattern field is enough; its other fields are ignored.
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void postOpenedFromTheHomeFeedIsLikedCommentedAndItsAuthorFollowed() {
        org.robolectric.Shadows.shadowOf(App.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        App.login("1001");
        // the award taken: its icon's endless shake would keep the looper from idling
        server.find("taskAwards", "id", "6801").addProperty("status", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(com.zalletia.home.R.id.recycler_home);
        HomeAdapter feed = (HomeAdapter) home.getAdapter();
        App.until(() -> !feed.getData().isEmpty());
        int index = 0;
        // Finds the entry of type 1 whose post is 5004; if there is none, index runs past the end
        // and get() throws, which fails the test.
        while (!(feed.getData().get(index).getType() == 1 && feed.getData().get(index).getDynamic().getId().equals("5004"))) {
            index++;
        }
        // Data index plus header count gives the adapter position; for example index 2 with one
        // header is position 3.
        int position = index + feed.getHeaderLayoutCount();
        home.scrollToPosition(position);
        App.until(() -> home.findViewHolderForAdapterPosition(position) != null);
        home.findViewHolderForAdapterPosition(position).itemView.findViewById(com.zalletia.home.R.id.img_cover_dynamic).performClick();
        // The click is expected to route to the post screen; the routed intent is then started by
        // this test.
        Intent intent = App.routed("/publish/dynamic");
        open(intent);
        // the post, then the recommended feed after it
        App.until(() -> ids().size() == 4);
        // The opened post comes first, followed by three recommended posts.
        assertEquals(Arrays.asList("5004", "5001", "5002", "5003"), ids());

        View post = row(0);
        TextView like = post.findViewById(R.id.tv_dynamic_zan);
        like.performClick();
        App.until(() -> has("likes", "{userId:'1001',dynamicId:'5004'}"));
        // The stored count and the label must both read 6, so the label has to follow the server's
        // count.
        assertEquals(6, record("dynamics", "id", "5004").get("likeCount").getAsInt());
        assertEquals("6", like.getText().toString());

        TextView follow = post.findViewById(R.id.tv_add_friend);
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        // The follow is stored against 1004, the author of post 5004.
        App.until(() -> has("follows", "{userId:'1001',targetId:'1004'}"));
        assertEquals("已关注", follow.getText().toString());

        post.findViewById(R.id.tv_comment_click).performClick();
        // Tapping the comment area opens an input dialog, which is the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("好看[img_1]");
        input.findViewById(R.id.confrim_btn).performClick();
        App.until(() -> has("dynamicComments", "{userId:'1001',dynamicId:'5004',content:'好看[img_1]'}"));
        assertEquals(1, record("dynamics", "id", "5004").get("commentCount").getAsInt());
        // row(0) is looked up again on each poll because the row is rebound once the comment
        // lands.
        App.until(() -> ((TextView) row(0).findViewById(R.id.tv_look_more)).getText().toString().equals("查看1条评论"));
        assertEquals("林小满: 好看[img_1]", ((TextView) row(0).findViewById(R.id.tv_comment_name1)).getText().toString());
    }

    @Test
    public void theFeedAfterThePostComesFromTheCallOfItsType() {
        // two more posts of topic 4001: one older and much liked, one newer and not liked
        JsonObject hot = record("dynamics", "id", "5004").deepCopy();
        // Works on a deep copy, so the fixture record 5004 is not changed.
        hot.addProperty("id", "5100");
        hot.addProperty("topicId", "4001");
        hot.addProperty("likeCount", 500);
        // Copied from hot, so fresh shares topic 4001 and differs only in id, likes and creation
        // time.
        JsonObject fresh = hot.deepCopy();
        fresh.addProperty("id", "5101");
        fresh.addProperty("likeCount", 0);
        fresh.addProperty("createTime", "2024-05-06 09:00:00");
        server.table("dynamics").add(hot);
        server.table("dynamics").add(fresh);
        // Each row holds the post id, the dynamicType, the userId extra and the ids expected in
        // order. Type 4 puts 5100 (500 likes) ahead of 5101 (0 likes); type 5 puts the newer 5101
        // first.
        Object[][] cases = {
                {"5003", 2, "1002", Arrays.asList("5003", "5001")},          // what 1002 likes
                {"5001", 3, "1001", Arrays.asList("5001", "5005")},          // what 1001 posted
                {"5001", 4, null, Arrays.asList("5001", "5100", "5101")},    // topic, most liked first
                {"5001", 5, null, Arrays.asList("5001", "5101", "5100")},    // topic, newest first
                {"5001", 6, null, Arrays.asList("5001")},                    // the post alone
        };
        for (Object[] c : cases) {
            open((String) c[0], (Integer) c[1], (String) c[2]);
            // The lambda reads c, which is effectively final inside each pass of the loop.
            App.until(() -> ids().size() == ((List<?>) c[3]).size());
            // Idles a little after the count first matches, so rows that arrive later still show
            // up in the assert.
            App.idleFor(200);
            assertEquals(c[3], ids());
        }
    }

    /**
     * Looks up a spec by its shown text; contentEquals also works when the text is a styled
     * CharSequence. Every child must be a TextView, or the cast throws.
     */
    private static View spec(ViewGroup specs, String name) {
        for (int i = 0; i < specs.getChildCount(); i++) {
            if (name.contentEquals(((TextView) specs.getChildAt(i)).getText())) {
                return specs.getChildAt(i);
            }
        }
        throw new AssertionError("no spec " + name);
    }

    @Test
    public void buyingChecksTheSpecAndTheCountThenOpensTheOrder() {
        App.login("1004");
        // Type 6 shows the post alone, so row(0) is post 5003.
        open("5003", 6, null);
        RecyclerView goods = row(0).findViewById(R.id.recycler_dynamic_commodity);
        App.until(() -> goods.getChildCount() > 0);
        App.allowFlow();
        goods.getChildAt(0).findViewById(R.id.tv_go_store).performClick();
        App.until(() -> ShadowDialog.getLatestDialog() instanceof DynamicConfirmSkuDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.tv_commodity_counts);

        // Submitting before a spec is chosen, and pressing minus at the starting count, are both
        // refused with a toast.
        dialog.findViewById(R.id.rly_submit).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.img_delect_cart).performClick();
        assertEquals("商品数量不能低于1", ShadowToast.getTextOfLatestToast());
        ViewGroup specs = dialog.findViewById(R.id.flow_layout);
        // 5 of 米白釉 (12 in stock); 青灰釉 (3 in stock) then holds the count to its stock
        spec(specs, "米白釉").performClick();
        // Four presses take the count from 1 to 5.
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(R.id.img_add_cart).performClick();
        }
        assertEquals("5", count.getText().toString());
        // Switching to a spec with 3 in stock clamps the count from 5 to 3.
        spec(specs, "青灰釉").performClick();
        assertEquals("3", count.getText().toString());
        // Two minus presses go 3 to 1; then three plus presses go 1 to 2 to 3, and the third is
        // refused with a stock toast.
        dialog.findViewById(R.id.img_delect_cart).performClick();
        dialog.findViewById(R.id.img_delect_cart).performClick();
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.img_add_cart).performClick();
        }
        assertEquals("3", count.getText().toString());
        assertEquals("不能超过库存", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.rly_submit).performClick();
        // Exactly one settle record must be created, carrying sku 3102 with amount 3.
        App.until(() -> server.table("settles").size() == 1);
        JsonObject settle = server.table("settles").get(0).getAsJsonObject();
        assertEquals("3102", settle.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsString());
        assertEquals(3, settle.getAsJsonArray("items").get(0).getAsJsonObject().get("amount").getAsInt());
        Intent order = App.routed("/cart/confirm_order");
        assertNotNull(order);
        // The order screen receives the settle record's id as orderIdTemp.
        assertEquals(settle.get("id").getAsString(), order.getStringExtra("orderIdTemp"));
    }

    @Test
    public void sponsorsOfAPostAreListedAndFollowed() {
        App.login("1004");
        open("5002", 6, null);
        // Post 5002 has sponsors, so its red-pack area must be visible.
        View gifts = row(0).findViewById(R.id.ctl_redpack);
        assertEquals(View.VISIBLE, gifts.getVisibility());
        RecyclerView strip = gifts.findViewById(R.id.recycler_publish_dynamic_redpack);
        App.until(() -> strip.findViewHolderForAdapterPosition(1) != null);
        // Tapping the item at position 1 of the strip opens the sponsor list.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lly_root_view).performClick();
        RedpackSponsorActivity sponsors = App.next(screen);
        RecyclerView rows = sponsors.findViewById(R.id.recycler_spnosor);
        // Waits for both the adapter data and the laid-out child, so getChildAt(0) is a bound row.
        App.until(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        View first = rows.getChildAt(0);
        assertEquals("陈一舟", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10.00", ((TextView) first.findViewById(R.id.tv_sponsor_money)).getText().toString());
        first.findViewById(R.id.tv_collection_store).performClick();
        // The follow is stored as 1004 following sponsor 1002.
        App.until(() -> has("follows", "{userId:'1004',targetId:'1002'}"));
        App.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) first.findViewById(R.id.tv_collection_store)).getText().toString().contains("已关注"));
    }

    @Test
    public void actionsOfAGuestOpenTheLogin() {
        // No login in this test, so actions come from a guest.
        open("5001", 6, null);
        row(0).findViewById(R.id.tv_dynamic_zan).performClick();
        assertNotNull(App.routed("/sign/Login"));
        row(0).findViewById(R.id.tv_add_friend).performClick();
        assertNotNull(App.routed("/sign/Login"));
        // Neither tap may reach the server: the stored like count stays at 18.
        assertEquals(18, record("dynamics", "id", "5001").get("likeCount").getAsInt());
    }
}
