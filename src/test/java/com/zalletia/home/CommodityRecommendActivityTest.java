/*
 * Robolectric tests of CommodityRecommendActivity against the in-process ApiServer, logged in as
 * 1001. open() starts the screen and waits for the first page. row, skuDialog and pick walk from a
 * commodity id to its buy dialog and a chosen SKU chip. skuName takes a chip's label from the
 * server's commodities table. The tests cover paging and the cart and buy-now requests, the five
 * sort choices and the sortParam each sets, a failed list load, and the dialog's input checks.
 */
package com.zalletia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.RecommendCommodityInfo;
import com.zalletia.home.activity.CommodityRecommendActivity;
import com.zalletia.home.activity.StoreRecommendActivity;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** The recommended commodities: stores, sorted and paged list, the SKU dialog's buy and cart. */
@RunWith(RobolectricTestRunner.class)
public class CommodityRecommendActivityTest {
    private ApiServer server;
    private CommodityRecommendActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = App.server();
        App.login("1001");
    }

    private void open() {
        // setup() runs the activity through its lifecycle; the list then loads asynchronously, so
        // open() waits for data.
        screen = Robolectric.buildActivity(CommodityRecommendActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_commodity_recommend_bottom);
        App.until(() -> !rows().getData().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<RecommendCommodityInfo.ListBean, ?> rows() {
        return (BaseQuickAdapter<RecommendCommodityInfo.ListBean, ?>) list.getAdapter();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (RecommendCommodityInfo.ListBean b : rows().getData()) {
            ids.add(b.getId());
        }
        return ids;
    }

    private View row(String commodityId) {
        // The id must be in the loaded data; indexOf gives the adapter position to scroll to.
        int position = ids().indexOf(commodityId);
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The SKU dialog of a commodity (its row's "buy"), once the spec has come. */
    private RecommendCommoditySkuDialog skuDialog(String commodityId) {
        App.click(row(commodityId).findViewById(R.id.tv_buy_commodity));
        // The dialog is shown only after the SKU data arrives, so the wait checks both its type
        // and that it is showing.
        App.until(() -> ShadowDialog.getLatestDialog() instanceof RecommendCommoditySkuDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (RecommendCommoditySkuDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(RecommendCommoditySkuDialog dialog, String skuName) {
        // Chips are matched by their text, which is the SKU's name; with no match the
        // AssertionError fails the test.
        ViewGroup chips = dialog.findViewById(R.id.flow_layout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (skuName.equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                chips.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no SKU " + skuName);
    }

    private String skuName(String skuId) {
        // Searches every commodity's skus in the server table, because chips show names while the
        // data uses SKU ids.
        for (JsonElement c : server.table("commodities")) {
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                    return k.getAsJsonObject().get("skuName").getAsString();
                }
            }
        }
        throw new AssertionError(skuId);
    }

    private static void toastIs(String text) {
        App.until(() -> ShadowToast.showedToast(text));
        // The reset is needed because several checks in a row expect the same text; without it an
        // earlier toast would satisfy the next wait.
        ShadowToast.reset();
    }

    @Test
    public void pagesThenAddsToCartAndBuysNow() {
        // 8 more commodities on sale, older than the rest: two pages of 10
        JsonObject old = server.find("commodities", "id", "3004");
        // The copies get ids 3900–3907 and dates 2023-01-01 to 08; with the 5 existing commodities
        // the list holds 13.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = old.deepCopy();
            copy.addProperty("id", "390" + i);
            copy.addProperty("createTime", "2023-01-0" + (i + 1) + " 10:00:00");
            server.table("commodities").add(copy);
        }
        open();
        RecyclerView stores = screen.findViewById(R.id.recycler_commodity_recommend);
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals(10, rows().getData().size());
        App.idleFor(1000);
        list.scrollBy(0, 100000);
        // Load-more fetches the remaining 3 of the 13.
        App.until(() -> rows().getData().size() == 13);

        RecommendCommoditySkuDialog dialog = skuDialog("3001");
        pick(dialog, skuName("3101"));
        dialog.findViewById(R.id.tv_add_cart).performClick();
        // Adding to the cart sends SKU 3101 with its commodity id, and the server stores them as a
        // cart record.
        toastIs("加入购物车成功");
        assertTrue(server.table("carts").toString().contains("\"skuId\":\"3101\",\"commodityId\":\"3001\""));

        dialog = skuDialog("3001");
        pick(dialog, skuName("3102"));
        // From the starting count of 1, one increment gives the amount of 2 that the settle record
        // must carry.
        dialog.findViewById(R.id.img_add_cart).performClick();
        dialog.findViewById(R.id.rly_submit).performClick();
        App.until(() -> server.table("settles").size() == 1);
        JsonObject settle = server.table("settles").get(0).getAsJsonObject();
        assertTrue(settle.toString().contains("\"skuId\":\"3102\",\"commodityId\":\"3001\",\"storeId\":\"2001\",\"amount\":2"));
        Intent confirm = App.routed("/cart/confirm_order");
        // Buying now routes to order confirmation with the settle record's id as orderIdTemp.
        assertEquals(settle.get("id").getAsString(), confirm.getStringExtra("orderIdTemp"));

        // the rows, the store strip, search and "more stores"
        App.click(row("3005").findViewById(R.id.rly_root_view));
        App.routed("/publish/commodity_details");
        stores.scrollToPosition(0);
        App.until(() -> stores.findViewHolderForAdapterPosition(0) != null);
        App.click(stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_store));
        App.routed("/user/store_details");
        App.click(screen.findViewById(R.id.tv_serach_click));
        Intent search = App.routed("/search/index");
        // The search opened from this screen sets isStore to true.
        assertTrue(search.getBooleanExtra("isStore", false));
        App.click(screen.findViewById(R.id.img_look_more_store));
        // "More stores" starts StoreRecommendActivity directly instead of by route.
        assertEquals(StoreRecommendActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSortChoiceSendsItsSortParam() throws Exception {
        // The raised saleAmount is reflected in the expected order for sortParam 3, which begins
        // with 3003.
        server.find("commodities", "id", "3003").addProperty("saleAmount", 1000);
        open();
        int[] options = {R.id.tv_select_all, R.id.tv_select_price_down, R.id.tv_select_price_up, R.id.tv_select_down, R.id.tv_select_online};
        String[] params = {null, "1", "2", "3", "4"};
        String[][] orders = {
                {"3005", "3003", "3001", "3002", "3004"},
                {"3003", "3001", "3004", "3002", "3005"},
                {"3005", "3002", "3004", "3001", "3003"},
                {"3003", "3005", "3002", "3004", "3001"},
                {"3005", "3003", "3001", "3002", "3004"}};
        // The popup and the chosen sort are private fields, so they are read by reflection.
        Field pop = CommodityRecommendActivity.class.getDeclaredField("selectConditionPop");
        Field sort = CommodityRecommendActivity.class.getDeclaredField("sortParam");
        pop.setAccessible(true);
        sort.setAccessible(true);
        // each choice shows its order; start from another one so that the change is seen
        for (int i : new int[]{1, 0, 2, 3, 4}) {
            App.click(screen.findViewById(R.id.tv_select_all));
            App.idleFor(600);
            PopupWindow window = (PopupWindow) pop.get(screen);
            assertTrue(window.isShowing());
            window.getContentView().findViewById(options[i]).performClick();
            // The "all" choice leaves sortParam null; the others set "1"–"4".
            assertEquals(params[i], sort.get(screen));
            List<String> expected = Arrays.asList(orders[i]);
            App.until(() -> ids().equals(expected));
        }
    }

    @Test
    public void aFailedListStopsTheRefresh() {
        // A bare number among the commodity objects is what makes the list call fail here.
        server.db.add("commodities", new JsonPrimitive(0));
        screen = Robolectric.buildActivity(CommodityRecommendActivity.class).setup().get();
        // The list never fills, so open() is not used.
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh);
        // a new refresh can start only once the failed one has been ended
        App.until(refresh::autoRefresh);
    }

    @Test
    public void skuDialogChecksItsInput() {
        open();
        RecommendCommoditySkuDialog dialog = skuDialog("3003");
        // Submit, add to cart and increment are each refused before a spec is chosen.
        for (int id : new int[]{R.id.rly_submit, R.id.tv_add_cart, R.id.img_add_cart}) {
            dialog.findViewById(id).performClick();
            toastIs("请选择商品规格");
        }
        // Choosing 3105 still leaves submit refused with the same toast.
        pick(dialog, skuName("3105"));
        dialog.findViewById(R.id.rly_submit).performClick();
        toastIs("请选择商品规格");

        pick(dialog, skuName("3104"));
        dialog.findViewById(R.id.img_delect_cart).performClick();
        toastIs("商品数量不能低于1");
        // From 1, four increments reach 5, the stock of 3104; the fifth click below is refused
        // with the over-stock toast.
        for (int i = 1; i < 5; i++) {
            dialog.findViewById(R.id.img_add_cart).performClick();
        }
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_commodity_counts)).getText().toString());
        dialog.findViewById(R.id.img_add_cart).performClick();
        toastIs("不能超过库存");

        // the stock went down meanwhile: the server says so and the app asks to refresh
        server.find("commodities", "id", "3003").getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("inventory", 2);
        // The dialog still asks for 5 while the server now has 2. The server refuses the order,
        // and the app shows a dialog with the refresh tip.
        dialog.findViewById(R.id.rly_submit).performClick();
        App.until(() -> ShadowDialog.getLatestDialog() instanceof CoustomOnlyNoTitleSelectDialog);
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.red_text_refresh_tip)));
        // No settle record was created.
        assertTrue(server.table("settles").isEmpty());

        // off the shelf: "buy now" says so and does nothing
        server.find("commodities", "id", "3001").addProperty("status", 0);
        // With status 0 the dialog labels its button as off the shelf.
        dialog = skuDialog("3001");
        assertEquals("该商品已下架", ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());
        pick(dialog, skuName("3101"));
        dialog.findViewById(R.id.rly_submit).performClick();
        App.idleFor(100);
        assertTrue(dialog.isShowing());
        // The toasts were reset by toastIs, so null means submitting showed no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
