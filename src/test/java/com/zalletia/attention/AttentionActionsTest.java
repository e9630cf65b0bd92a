/*
 * Robolectric tests that act on rows of the attention tab's "all" feed for user 1001 and check
 * both the row views and the in-process ApiServer's tables. setUp opens the tab through
 * AttentionFeedTest's helpers and waits for the feed's first load. post(id) then finds a row by
 * item id. The tests like, comment and share a post and follow its links to routed screens. They
 * also start a video post's player and buy goods through the SKU dialog until a settle record and
 * the confirm-order route appear.
 */
package com.zalletia.attention;

import static com.zalletia.attention.AttentionFeedTest.openTab;
import static com.zalletia.attention.AttentionFeedTest.page;
import static com.zalletia.attention.AttentionFeedTest.row;
import static com.zalletia.attention.AttentionFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalletia.attention.fragment.index_table.AllAttentionFragment;
import com.zalletia.base.utils.TextMsgInputDialog;
import com.zalletia.library_res.FlowLayout;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.sign.activity.ShareDialog;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Acting on a followed post in the attention tab's feed (1001 follows 1002 and 1003). */
@RunWith(RobolectricTestRunner.class)
public class AttentionActionsTest {
    /**
     * The fake backend the app talks to; assertions read its tables to see what the app sent.
     */
    private ApiServer server;
    /**
     * The feed page found once the tab is open; post() and the shared helpers read its
     * RecyclerView.
     */
    private AllAttentionFragment all;

    @Before
    public void setUp() {
        server = App.server();
        MainActivity main = openTab(server, "1001");
        all = page(main, AllAttentionFragment.class);
        // The feed loads asynchronously, so without this wait a row lookup would find no items and
        // throw "no such row".
        App.until(() -> !AttentionFeedTest.items(all).isEmpty());
    }

    /**
     * Each call looks the row up afresh from the adapter data, so a call made after an update gets
     * the row as it is bound then.
     */
    private View post(String id) {
        return row(all, i -> id.equals(i.getId()));
    }

    @Test
    public void likeCommentShareAndTheLinksOfFollowedPosts() {
        View post = post("5002");
        post.findViewById(R.id.tv_dynamic_zan).performClick();
        // The like is sent asynchronously; only once the server holds a "likes" record for 5002
        // can its count be compared.
        App.until(() -> server.find("likes", "dynamicId", "5002") != null);
        // 241 is the post's count in the server after this like, and the row's like label shows
        // the same number.
        assertEquals(241, server.find("dynamics", "id", "5002").get("likeCount").getAsInt());
        assertEquals("241", text(post, R.id.tv_dynamic_zan));

        // an empty comment is refused; a sent one shows as the row's newest comment
        post.findViewById(R.id.tv_comment_click).performClick();
        // The comment click opens the input dialog, which is then the latest dialog shown.
        TextMsgInputDialog input = (TextMsgInputDialog) ShadowDialog.getLatestDialog();
        input.findViewById(R.id.confrim_btn).performClick();
        assertEquals("输入的评价不能空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("骑得真远");
        input.findViewById(R.id.confrim_btn).performClick();
        // Each poll finds the row again, because the list is redrawn when the new comment arrives.
        App.until(() -> "查看13条评论".equals(text(post("5002"), R.id.tv_look_more)));
        // The newest comment goes into the row's first comment slot as "name: text", using the
        // name the server holds for 1001.
        assertEquals("林小满: 骑得真远", text(post("5002"), R.id.tv_comment_name1));
        assertEquals("5002", server.find("dynamicComments", "content", "骑得真远").get("dynamicId").getAsString());
        // the keyboard's done key sends as well
        post("5002").findViewById(R.id.tv_comment_click).performClick();
        input = (TextMsgInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("下次同行");
        ((EditText) input.findViewById(R.id.et_input_message)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Only the server is checked here: a record with this content shows the IME done action
        // sent it without the confirm button.
        App.until(() -> server.find("dynamicComments", "content", "下次同行") != null);

        App.click(post("5002").findViewById(R.id.tv_look_more));
        // The look-more link opens the comment page by route, with the post id passed as
        // dynamicId.
        Intent comments = App.routed("/publish/comment");
        assertEquals("5002", comments.getStringExtra("dynamicId"));
        post("5002").findViewById(R.id.img_share_click).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The share dialog is closed before moving on to the post's other links.
        ShadowDialog.getLatestDialog().dismiss();

        // the sponsors of its red packets, the goods shown with it, a store's "共N个商品" tile
        RecyclerView gifts = post("5002").findViewById(R.id.recycler_publish_dynamic_redpack);
        // Position 1 of the post's red packet list routes to the sponsor page with the same
        // dynamicId.
        AttentionFeedTest.holder(gifts, 1).performClick();
        Intent sponsors = App.routed("/publish/sponsor");
        assertEquals("5002", sponsors.getStringExtra("dynamicId"));
        RecyclerView goods = post("5002").findViewById(R.id.recycler_dynamic_commodity);
        // The first goods row of 5002 routes to commodity details with commodity_id 3003.
        AttentionFeedTest.holder(goods, 0).performClick();
        Intent commodity = App.routed("/publish/commodity_details");
        assertEquals("3003", commodity.getStringExtra("commodity_id"));
        RecyclerView news = post("2001").findViewById(R.id.recycler_type_uprefresh);
        // 2001 is a store row; position 2 of its list is the count tile, labelled with the number
        // of the store's goods ("共2个商品").
        View tile = AttentionFeedTest.holder(news, 2).findViewById(R.id.tv_counts_commodity);
        assertEquals("共2个商品", ((TextView) tile).getText().toString());
        tile.performClick();
        // The tile routes to store details, and the id travels under the extra key spelled
        // "stroeId".
        assertEquals("2001", App.routed("/user/store_details").getStringExtra("stroeId"));
        // 6001 is a red packet row; its red packet area routes to the details page with redpack_id
        // 6001.
        post("6001").findViewById(R.id.rly_redpack).performClick();
        Intent redpack = App.routed("/publish/redpack_details");
        assertEquals("6001", redpack.getStringExtra("redpack_id"));
    }

    @Test
    public void videoPostPlaysItsUrlInTheRealPlayer() {
        View video = post("5002").findViewById(R.id.supplay_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        try {
            // The play button reaches the player's native code, which cannot load under
            // Robolectric, so an UnsatisfiedLinkError is the expected outcome. The AssertionError
            // below is not caught by this catch, so it fails the test if no error came.
            video.findViewById(R.id.img_play_start).performClick();
            throw new AssertionError("the player started");
        } catch (UnsatisfiedLinkError e) {
            // the real Tencent player was asked to startPlay: its native code has no desktop build
        }
        // The URL is logged under this tag before the native call, so the first log entry proves
        // which URL was passed.
        assertEquals("http://127.0.0.1/video/dynamic_5002.mp4", ShadowLog.getLogsForTag("播放==>").get(0).msg);
    }

    @Test
    public void buyingFromAPostChecksTheSkuThenConfirmsTheOrder() {
        // Post 5003's first goods row carries the buy button.
        RecyclerView goods = post("5003").findViewById(R.id.recycler_dynamic_commodity);
        App.idleFor(1100);
        AttentionFeedTest.holder(goods, 0).findViewById(R.id.tv_go_store).performClick();
        // The SKU dialog appears only after a server round trip, hence the wait.
        App.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmSkuDialog);
        ConfirmSkuDialog sku = (ConfirmSkuDialog) ShadowDialog.getLatestDialog();
        sku.findViewById(R.id.rly_submit).performClick();
        // Submitting before a spec is chosen is refused with a toast.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        sku.findViewById(R.id.img_delect_cart).performClick();
        // The count starts at 1, so the first decrement is refused.
        assertEquals("商品数量不能低于1", ShadowToast.getTextOfLatestToast());
        // 青灰釉 has 3 in stock
        ((FlowLayout) sku.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        // From 1, two clicks reach 3, the stock of the chosen SKU; the third click is refused with
        // the over-stock toast.
        for (int i = 0; i < 3; i++) {
            sku.findViewById(R.id.img_add_cart).performClick();
        }
        assertEquals("3", ((TextView) sku.findViewById(R.id.tv_commodity_counts)).getText().toString());
        assertEquals("不能超过库存", ShadowToast.getTextOfLatestToast());
        sku.findViewById(R.id.rly_submit).performClick();
        // Submitting closes the dialog at once; the settle request completes afterwards.
        assertFalse(sku.isShowing());
        // This is the server's live table array, so the wait below sees the record once it is
        // added.
        JsonArray settles = server.table("settles");
        App.until(() -> settles.size() == 1);
        JsonObject settle = settles.get(0).getAsJsonObject();
        assertEquals(3, settle.getAsJsonArray("items").get(0).getAsJsonObject().get("amount").getAsInt());
        Intent order = App.routed("/cart/confirm_order");
        // The confirm-order route gets the new settle record's id as orderIdTemp.
        assertEquals(settle.get("id").getAsString(), order.getStringExtra("orderIdTemp"));
    }
}
