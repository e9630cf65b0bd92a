/*
 * Drives the shopping cart screen through the app's own path: log in, open the home tab, tap its
 * cart button, then wait for the cart list to finish loading. The tests check the cart against the
 * rows held in the in-memory server database. They cover per-shop rows and the off-shelf block,
 * selection totals and the settle count, quantity limits, changing an SKU, the settle checks and
 * deletion. Each test calls open first, which fills the shared server, cart and list fields that
 * the helpers read. The helper cartRow reads the server tables directly to confirm what each
 * action stored.
 */
package com.zalletia.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.shoppingcart.activity.ConfirmOrderActivity;
import com.zalletia.shoppingcart.activity.ShoppingCartActivity;
import com.zalletia.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** The cart, opened from the home tab's cart button, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    /**
     * Set by open; cartRow, the settle checks and the stock change read and write its db directly.
     */
    private ApiServer server;
    private ShoppingCartActivity cart;
    private RecyclerView list;

    /** The cart of user (logged in), opened from the home tab's cart button, once loaded. */
    public static ShoppingCartActivity cart(ApiServer server, String user) {
        // Location is granted before MainActivity starts, so no permission prompt appears during
        // setup.
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        App.login(user);
        // no task award waiting: its icon on the home tab would shake (frames) without end
        for (JsonElement e : server.table("taskAwards")) {
            e.getAsJsonObject().addProperty("status", 1);
        }
        // setup() runs the activity through create, start and resume, so the cart button can be
        // clicked right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.click(main.findViewById(com.zalletia.home.R.id.img_wallet_cart));
        // App.next returns the activity that main started, which here is the cart opened by the
        // click.
        ShoppingCartActivity cart = App.next(main);
        RecyclerView list = cart.findViewById(R.id.recycler_shopping_cart);
        // Hiding the loading view alone is not enough; the adapter count must be above zero too,
        // or the cart could count as loaded before its rows are bound.
        App.until(() -> cart.findViewById(R.id.base_loadingview).getVisibility() == View.GONE
                && list.getAdapter().getItemCount() > 0);
        return cart;
    }

    /**
     * Must run first in every test: it sets server, cart and list, which the other helpers
     * dereference.
     */
    private void open(String user) {
        server = App.server();
        cart = cart(server, user);
        list = cart.findViewById(R.id.recycler_shopping_cart);
    }

    /**
     * Used after any action that makes the cart reload, so the next assertion sees the refreshed
     * rows.
     */
    private void loaded() {
        App.until(() -> cart.findViewById(R.id.base_loadingview).getVisibility() == View.GONE
                && list.getAdapter().getItemCount() > 0);
    }

    /** The commodity row index of the shop block group. */
    private View row(int group, int index) {
        // The outer list is laid out lazily, so the shop block's view holder can be missing until
        // layout runs; the inner list is waited on for the same reason.
        App.until(() -> list.findViewHolderForAdapterPosition(group) != null);
        // Each outer position holds one shop, whose items sit in a nested RecyclerView; group 0 is
        // the first shop and group 1 the second.
        RecyclerView inner = list.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.recycler_commodity_sup);
        App.until(() -> inner.findViewHolderForAdapterPosition(index) != null);
        return inner.findViewHolderForAdapterPosition(index).itemView;
    }

    private List<String> texts() {
        // Collects every text under the whole window, so text in dialogs attached to other windows
        // is not included.
        return App.texts(cart.getWindow().getDecorView());
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    /** The caller's cart row of skuId on the server, or null. */
    private JsonObject cartRow(String skuId) {
        for (JsonElement e : server.db.getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals("1004") && c.get("skuId").getAsString().equals(skuId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Taps the button with this id in the most recent dialog, then waits for the cart to reload
     * after the server call that the button starts.
     */
    private void confirmDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        loaded();
    }

    @Test
    public void cartShowsShopsAndOffShelfItemsAndSettlesTheSelection() {
        // Nothing is selected yet, so the settle button shows a count of 0.
        open("1004");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("共2件商品", "禾木茶器", "粗陶侧把壶 手工拉坯", "米白釉",
                "山野骑行装备", "轻量骑行头盔", "结算(0)")));
        assertEquals("￥3.20", text(R.id.tv_withdraw_money));
        // The off-shelf block is the third outer position and is only bound once it is scrolled
        // into view.
        list.scrollToPosition(2);
        App.until(() -> texts().containsAll(Arrays.asList("已下架商品", "老坛辣椒酱（已停售）")));
        list.scrollToPosition(0);

        // Selecting the pot entry (2 pieces in the cart) gives 336.00, which is 168.00 each.
        App.click(row(0, 0).findViewById(R.id.img_select_commodity));
        assertEquals("￥336.00", text(R.id.tv_total_money));
        assertEquals("结算(1)", text(R.id.tv_settlement));
        App.click(cart.findViewById(R.id.tv_settlement));
        App.until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The settle record that the server created holds the id passed to the confirm screen as
        // orderIdTemp, and holds only the selected SKU 3101.
        JsonObject settle = server.db.getAsJsonArray("settles").get(0).getAsJsonObject();
        assertEquals(settle.get("id").getAsString(), next.getStringExtra("orderIdTemp"));
        assertEquals("3101", settle.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsString());
    }

    @Test
    public void totalsFollowTheSelectionAndLeaveOffShelfItemsOut() {
        open("1004");
        App.click(row(0, 0).findViewById(R.id.img_select_commodity));
        // Selecting the second shop adds its helmet entry: 1831.00 − 336.00 = 1495.00, which is 5
        // helmets at 299.00.
        App.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_select_store));
        assertEquals("￥1831.00", text(R.id.tv_total_money));
        assertEquals("结算(2)", text(R.id.tv_settlement));
        // Clearing the pot leaves only the helmet: 1495.00 and a count of 1.
        App.click(row(0, 0).findViewById(R.id.img_select_commodity));
        assertEquals("￥1495.00", text(R.id.tv_total_money));
        assertEquals("结算(1)", text(R.id.tv_settlement));

        // select all: both shops, not the off-shelf item (19.90)
        App.click(cart.findViewById(R.id.tv_select_all));
        assertEquals("￥1831.00", text(R.id.tv_total_money));
        assertEquals("结算(2)", text(R.id.tv_settlement));
        // A second tap on select-all clears every entry, so the count falls back to 0.
        App.click(cart.findViewById(R.id.tv_select_all));
        assertEquals("结算(0)", text(R.id.tv_settlement));
    }

    @Test
    public void aReloadCountsEachSelectedEntryOnce() {
        open("1004");
        App.click(row(0, 0).findViewById(R.id.img_select_commodity));
        // Plus raises the pot from 2 to 3 and makes the cart reload. The total must become 3 ×
        // 168.00 = 504.00 while the count stays 1, so the reloaded entry is not counted twice.
        App.click(row(0, 0).findViewById(R.id.img_add_cart));
        App.until(() -> text(R.id.tv_total_money).equals("￥504.00"));
        assertEquals("结算(1)", text(R.id.tv_settlement));
    }

    @Test
    public void plusAndMinusStopAtTheStockAndAtOneAndTheSkuCanChange() {
        open("1004");
        // Plus raises the pot from 2 to 3 on the server.
        App.click(row(0, 0).findViewById(R.id.img_add_cart));
        loaded();
        assertEquals(3, cartRow("3101").get("amount").getAsInt());
        App.until(() -> ((TextView) row(0, 0).findViewById(R.id.tv_commodity_counts)).getText().toString().equals("3"));
        // Each minus is its own server round trip, so the cart must reload before the next click
        // or the row could be stale.
        for (int i = 0; i < 2; i++) {
            App.click(row(0, 0).findViewById(R.id.img_delect_cart));
            loaded();
        }
        assertEquals(1, cartRow("3101").get("amount").getAsInt());
        App.until(() -> ((TextView) row(0, 0).findViewById(R.id.tv_commodity_counts)).getText().toString().equals("1"));
        // At an amount of 1, minus is refused locally with a toast, and the server amount stays 1.
        App.click(row(0, 0).findViewById(R.id.img_delect_cart));
        assertEquals("商品数量不能低于1", ShadowToast.getTextOfLatestToast());
        // the helmet's 5 are all the stock: + is ignored
        App.click(row(1, 0).findViewById(R.id.img_add_cart));
        // Idles long enough for any request to arrive, so the unchanged amount proves the plus was
        // ignored rather than still pending.
        App.idleFor(600);
        assertEquals(5, cartRow("3104").get("amount").getAsInt());

        App.click(row(0, 0).findViewById(R.id.tv_modify_sku));
        App.until(() -> ShadowDialog.getLatestDialog() instanceof ModiftySkuDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sku = ShadowDialog.getLatestDialog();
        // Submitting before any spec tag is chosen is refused with a toast.
        sku.findViewById(R.id.rly_submit).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        ViewGroup tags = sku.findViewById(R.id.flow_layout);
        assertEquals("青灰釉", ((TextView) tags.getChildAt(1)).getText().toString());
        // The second tag is the other glaze. Choosing it swaps cart row 3101 for 3102 and keeps
        // the amount of 1 set above, and the dialog closes.
        tags.getChildAt(1).performClick();
        sku.findViewById(R.id.rly_submit).performClick();
        App.until(() -> cartRow("3101") == null);
        loaded();
        assertEquals(1, cartRow("3102").get("amount").getAsInt());
        assertFalse(sku.isShowing());
        App.until(() -> texts().contains("青灰釉"));
    }

    @Test
    public void settleNeedsASelectionAndItemsStillInStock() {
        open("1004");
        // With nothing selected, settling is refused before any request is sent.
        App.click(cart.findViewById(R.id.tv_settlement));
        assertEquals("请选择需要购买的商品", ShadowToast.getTextOfLatestToast());

        App.click(row(0, 0).findViewById(R.id.img_select_commodity));
        // meanwhile the stock of the pot fell below the 2 in the cart
        server.db.getAsJsonArray("commodities").get(0).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("inventory", 1);
        // Settling now fails on the server side: a dialog says the contents changed, and its
        // button makes the cart reload and show the remaining stock.
        App.click(cart.findViewById(R.id.tv_settlement));
        App.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("内容已发生变化，请刷新后再试"));
        confirmDialog(com.zalletia.library_res.R.id.tv_operating);
        App.until(() -> texts().contains("库存仅剩1件"));
        // No confirm screen was started and no settle record was written.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(server.db.getAsJsonArray("settles").isEmpty());
    }

    @Test
    public void deleteAsksFirstAndTheOffShelfBlockClears() {
        open("1004");
        // Delete with nothing selected only shows a toast.
        cart.findViewById(com.zalletia.library_res.R.id.tv_right_title).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        App.click(row(0, 0).findViewById(R.id.img_select_commodity));
        cart.findViewById(com.zalletia.library_res.R.id.tv_right_title).performClick();
        // The delete waits for the dialog's confirm button; once the pot row is gone, its shop
        // block disappears.
        confirmDialog(com.zalletia.library_res.R.id.tv_subimt);
        App.until(() -> cartRow("3101") == null);
        App.until(() -> !texts().contains("禾木茶器"));

        // With the first shop removed, the off-shelf block moves up to outer position 1.
        App.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_clear).performClick();
        confirmDialog(com.zalletia.library_res.R.id.tv_subimt);
        App.until(() -> cartRow("3110") == null);
        App.until(() -> !texts().contains("已下架商品"));
        // Clearing the off-shelf block removes only its entry, 3110; the helmet row 3104 survives.
        assertEquals("3104", cartRow("3104").get("skuId").getAsString());
    }
}
