/*
 * Covers the user module's order screens against the ApiServer seed as user 1001:
 * OrderAllActivity's status tabs, acting on orders from their rows, OrderDetailsActivity and the
 * logistics screen. It also holds helpers that AddressTest and PayOrderTest share. fromUserTab
 * reaches a screen through MainActivity's user tab, shownList waits for the list of the tab shown,
 * row lays a list out so its holders exist, and order reads an order record. Tests set up cases by
 * writing to the server's records directly, then check both what the screens show and how the
 * records changed.
 */
package com.zalletia.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookOrderLogisticsActivity;
import com.zalletia.user.activity.OrderAllActivity;
import com.zalletia.user.activity.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServer;

/** My orders by status, acting on them, details and logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // App.server() is what resets the seed, so every test starts with the same seven orders
        // for 1001.
        server = App.server();
        App.login("1001");
    }

    /** The user tab of the main screen, logged in as 1001 and loaded, then a tap on one of its views. */
    public static Activity fromUserTab(ApiServer server, int id) {
        // the home tab's task award icon shakes for ever while an award waits: take them
        for (com.google.gson.JsonElement award : server.table("taskAwards")) {
            // Done before MainActivity is built, so the screen loads with every award already
            // taken.
            award.getAsJsonObject().addProperty("status", 1);
        }
        shadowOf(App.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs the whole create, start and resume cycle before the tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long t = SystemClock.uptimeMillis() + 1000;
        // The user tab is given one ACTION_UP touch event, timed 1000 ms after the current uptime,
        // rather than a click.
        main.findViewById(com.zalletia.main.R.id.tv_user).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Both parts must hold: the target view is shown, and tv_link_name has text, so the user's
        // data has arrived before the tap.
        App.until(() -> main.findViewById(id) != null && main.findViewById(id).isShown()
                && ((TextView) main.findViewById(R.id.tv_link_name)).length() > 0);
        App.click(main.findViewById(id));
        // App.next takes the activity the main screen started, or, for ARouter navigations, the
        // one the application started.
        return App.next(main);
    }

    /** The list of the order tab shown, once loaded. */
    public static RecyclerView shownList(OrderAllActivity orders) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // The fragment comes from the pager's adapter at the current item, so a later
        // setCurrentItem changes which list this returns.
        Fragment f = ((OrderStatusAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView list = f.getView().findViewById(R.id.recycler_order);
        // An empty tab also passes: the empty-orders test finds its empty text inside this list
        // once the count is above zero.
        App.until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the list measures itself without a
        // parent bound.
        list.measure(0, 0);
        // Unlike App.row, it does not scroll: a 1080 x 100000 px layout gives every row above that
        // height a view holder, so all seven seed orders can be reached by position.
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static JsonObject order(ApiServer server, String id) {
        // Gives null when no order has that id, as the address test's deleted record shows.
        return server.find("orders", "id", id);
    }

    @Test
    public void ordersByStatusFromTheUserTabAndARowOpensItsDetails() {
        OrderAllActivity all = (OrderAllActivity) fromUserTab(server, R.id.tv_look_all_order);
        RecyclerView list = shownList(all);
        // All seven of 1001's seed orders are in the "all" tab.
        assertEquals(7, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // newest first: the unpaid order 9102, its pay / cancel buttons
        List<String> first = App.texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("山野骑行装备", "待付款", "付款", "取消订单", "x2")));

        // Entering through the unpaid shortcut selects pager item 1, which lists 2 orders (9101
        // and 9102).
        OrderAllActivity unpaid = (OrderAllActivity) fromUserTab(server, R.id.rly_uppay);
        assertEquals(1, ((ViewPager) unpaid.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) shownList(unpaid).getAdapter()).getData().size());

        // The first screen's list still answers after the second screen has been opened, and the
        // details intent is read from that first screen.
        App.click(row(list, 0).findViewById(R.id.cly_root_view));
        Intent details = shadowOf(all).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9102", details.getStringExtra("orderId"));
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyView() {
        // Logging in again replaces the token, so the screen loads orders for 1004, who has none.
        App.login("1004");
        OrderAllActivity all = (OrderAllActivity) App.start(new Intent(App.app(), OrderAllActivity.class).putExtra("show_page", 3));
        RecyclerView list = shownList(all);
        assertTrue(App.texts(list).contains("暂无数据"));
    }

    /** Cancel (with a reason), remind, confirm receipt and buy again, from the order lists. */
    @Test
    public void actingOnOrdersMovesThemBetweenStates() {
        // The stock of 3001's first sku is read first, so the cancel can be shown to put one unit
        // back.
        int stock = server.find("commodities", "id", "3001").getAsJsonArray("skus").get(0).getAsJsonObject().get("inventory").getAsInt();
        OrderAllActivity unpaid = (OrderAllActivity) App.start(new Intent(App.app(), OrderAllActivity.class).putExtra("show_page", 1));
        RecyclerView list = shownList(unpaid);
        // In the unpaid tab, row 1 is 9101, and the right button is the cancel button.
        App.click(row(list, 1).findViewById(R.id.tv_button_right));
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.rly_reason_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_sure_cancle).performClick();
        // Status 0 is a cancelled order; the stored reason is the first option's text.
        App.until(() -> order(server, "9101").get("orderStatus").getAsInt() == 0);
        assertEquals("我不想买了", order(server, "9101").get("cancelReason").getAsString());
        assertEquals(stock + 1, server.find("commodities", "id", "3001").getAsJsonArray("skus").get(0).getAsJsonObject().get("inventory").getAsInt());
        // The cancelled order leaves the unpaid tab, so 2 rows become 1.
        App.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        OrderAllActivity toShip = (OrderAllActivity) App.start(new Intent(App.app(), OrderAllActivity.class).putExtra("show_page", 2));
        // In tab 2 (to ship), the right button asks the seller to ship.
        App.click(row(shownList(toShip), 0).findViewById(R.id.tv_button_right));
        App.until(() -> "已提醒商家尽快发货".equals(ShadowToast.getTextOfLatestToast()));

        OrderAllActivity toReceive = (OrderAllActivity) App.start(new Intent(App.app(), OrderAllActivity.class).putExtra("show_page", 3));
        App.click(row(shownList(toReceive), 0).findViewById(R.id.tv_button_right));
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_subimt).performClick();
        // In tab 3, confirming receipt moves 9104 to status 30 and stamps receiptTime.
        App.until(() -> order(server, "9104").get("orderStatus").getAsInt() == 30);
        assertTrue(order(server, "9104").getAsJsonObject("delivery").get("receiptTime").getAsLong() > 0);
        App.until(() -> shadowOf(App.app()).peekNextStartedActivity() != null);
        // Confirming receipt also navigates to the cart module's pay_order route with the order's
        // id.
        assertEquals("9104", App.routed("/cart/pay_order").getStringExtra("orderId"));

        // the finished list: buy again gives a new settlement for the confirm page
        ViewPager pager = toReceive.findViewById(R.id.viewpager);
        // Pager item 4 is the finished tab.
        pager.setCurrentItem(4);
        RecyclerView done = shownList(toReceive);
        List<?> finished = ((BaseQuickAdapter<?, ?>) done.getAdapter()).getData();
        // 9105's position is found by id, not fixed, so the test does not depend on the finished
        // list's order.
        int order9105 = finished.indexOf(finished.stream().filter(o -> ((com.zalletia.base.moduleInfo.OrderListInfo.ListBean) o).getId().equals("9105")).findFirst().get());
        App.click(row(done, order9105).findViewById(R.id.tv_button_right));
        App.until(() -> shadowOf(App.app()).peekNextStartedActivity() != null);
        String settleId = App.routed("/cart/confirm_order").getStringExtra("orderIdTemp");
        // orderIdTemp names a new settle record, which holds 2 items.
        assertEquals(2, server.find("settles", "id", settleId).getAsJsonArray("items").size());
    }

    /** The server acts only in the order's state and only on the caller's orders. */
    @Test
    public void theServerActsOnlyInTheRightStateAndOnTheCallersOrders() {
        OrderDetailsActivity details = details("9103");
        // shipped meanwhile: the remind button of the screen is out of date
        order(server, "9103").addProperty("orderStatus", 20);
        App.click(details.findViewById(R.id.tv_order_details_right));
        App.until(() -> "订单状态已变更，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        // The stale request is refused, and reminded stays false.
        assertEquals(false, order(server, "9103").get("reminded").getAsBoolean());

        App.login("1004");
        // 9104 belongs to 1001, so the server answers 1004 with "数据不存在", and the screen has no
        // order number to copy.
        OrderDetailsActivity other = (OrderDetailsActivity) App.start(new Intent(App.app(), OrderDetailsActivity.class).putExtra("orderId", "9104"));
        App.until(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        App.click(other.findViewById(R.id.tv_copy_orderid));
        assertEquals("无效的订单号", ShadowToast.getTextOfLatestToast());
    }

    static OrderDetailsActivity details(String orderId) {
        OrderDetailsActivity d = (OrderDetailsActivity) App.start(new Intent(App.app(), OrderDetailsActivity.class).putExtra("orderId", orderId));
        // The status text is filled only once the details have arrived, which is the sign that the
        // screen has loaded.
        App.until(() -> ((TextView) d.findViewById(R.id.tv_order_status)).length() > 0);
        return d;
    }

    @Test
    public void detailsShowTheOrderAndItsLogistics() {
        OrderDetailsActivity d = details("9104");
        List<String> texts = App.texts(d.getWindow().getDecorView());
        // The prices add up: goods 299.00 plus 10.00 is the 309.00 total.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("待收货", "买家：林小满13800001001",
                "地址：浙江省杭州市西湖区文三路 100 号 3 幢 501 室", "山野骑行装备", "轻量骑行头盔", "￥299.00", "￥10.00", "￥309.00",
                "订单号： 202405010010001", "查看物流", "确认收货", "退款")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("发货时间：")));
        // 9104 is shipped but not yet received, so the screen shows a shipping time but no receipt
        // time.
        assertTrue(texts.stream().noneMatch(t -> t.startsWith("收货时间：")));
        App.click(d.findViewById(R.id.tv_copy_orderid));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) App.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the bare order number on the clipboard, without the label.
        assertEquals("202405010010001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        App.click(d.findViewById(R.id.tv_order_details_left));
        LookOrderLogisticsActivity logistics = App.next(d);
        RecyclerView traces = logistics.findViewById(R.id.recycler_logistics);
        // The logistics screen loads the three seed traces of 9104's waybill.
        App.until(() -> traces.getAdapter().getItemCount() == 3);
        List<String> shown = App.texts(logistics.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("顺丰速运", "运单号：SF1400000001",
                "2024-05-04 09:30:00  【杭州市】快件正在派送中，派送员 王师傅 13900000000")));
    }
}
