/*
 * Tests the cart checkout screen and the after-payment screen against the in-process ApiServer,
 * reading its db JSON arrays directly to check orders, balances, carts and addresses. checkout
 * drives the cart screen to the confirm screen and waits for its data, while typePassword taps
 * digits into the payment keypad. Each test then submits, answers the password or address flow,
 * and checks the order row's status and the screen started next.
 */
package com.zalletia.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.shoppingcart.activity.ConfirmOrderActivity;
import com.zalletia.shoppingcart.activity.PayMoneySuccessActivity;
import com.zalletia.shoppingcart.activity.ShoppingCartActivity;
import com.zalletia.testing.App;
import com.zalletia.user.activity.LookAddressActivity;
import com.zalletia.user.order.OrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** Checking out the cart and the screen after paying, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    /**
     * Set at the start of each test from App.server(); the private helpers read it.
     */
    private ApiServer server;
    private ConfirmOrderActivity confirm;

    /** user's whole cart, settled from the cart screen (home tab's cart button), on the confirm screen. */
    public static ConfirmOrderActivity checkout(ApiServer server, String user) {
        // Selects the whole cart and settles it. The confirm screen starts later, so this waits
        // for that start, then for the loading view to hide and the pay amount to fill.
        ShoppingCartActivity cart = ShoppingCartTest.cart(server, user);
        App.click(cart.findViewById(R.id.tv_select_all));
        App.click(cart.findViewById(R.id.tv_settlement));
        App.until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = App.next(cart);
        App.until(() -> confirm.findViewById(R.id.base_loadingview).getVisibility() == View.GONE
                && ((TextView) confirm.findViewById(R.id.tv_pay_money)).length() > 0);
        return confirm;
    }

    /** Types the 6 digits into the payment password dialog that is showing. */
    public static void typePassword(String digits) {
        App.until(() -> ShadowDialog.getLatestDialog() instanceof InputPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Keys 1–9 are RecyclerView rows at position digit − 1 (for example '7' → 6), while 0 is a
        // separate view.
        RecyclerView keys = dialog.findViewById(com.zalletia.library_res.R.id.rv_keyboard);
        for (char c : digits.toCharArray()) {
            if (c == '0') {
                dialog.findViewById(com.zalletia.library_res.R.id.tv_zero).performClick();
            } else {
                int position = c - '1';
                // A keyboard row may not be bound yet, so each one is awaited before its click.
                App.until(() -> keys.findViewHolderForAdapterPosition(position) != null);
                keys.findViewHolderForAdapterPosition(position).itemView.findViewById(com.zalletia.library_res.R.id.tv_number).performClick();
            }
        }
    }

    private List<String> texts() {
        return App.texts(confirm.getWindow().getDecorView());
    }

    private JsonObject lastOrder() {
        // The newest order is taken to be the last element of the orders array.
        JsonElement last = server.db.getAsJsonArray("orders").get(server.db.getAsJsonArray("orders").size() - 1);
        return last.getAsJsonObject();
    }

    private JsonObject user(String id) {
        // A linear scan by id; an unknown id fails the test.
        for (JsonElement e : server.db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void walletPaysTheOrderAfterThePaymentPassword() {
        server = App.server();
        confirm = checkout(server, "1001");
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("买家：林小满13800001001", "地址：浙江省杭州市西湖区文三路 100 号 3 幢 501 室",
                "禾木茶器", "柴烧品茗杯 两只装", "两只装", "x1", "包邮", "共1件", "￥0.00", "59.90")));
        // The order count before submitting, so the test can prove that exactly one order is
        // added.
        int orders = server.db.getAsJsonArray("orders").size();

        App.click(confirm.findViewById(R.id.tv_subimt));
        typePassword("123456");
        App.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMoneySuccessActivity done = App.next(confirm);
        assertTrue(App.texts(done.getWindow().getDecorView()).containsAll(Arrays.asList("交易成功", "本次订单中使用红包已节省59.90元 赶快分享给好友一起来买吧！")));
        JsonObject order = lastOrder();
        assertEquals(orders + 1, server.db.getAsJsonArray("orders").size());
        assertEquals(10, order.get("orderStatus").getAsInt());
        assertEquals(59.90, order.get("balancePrice").getAsDouble(), 0.001);
        // Worked number: 66.80 − 59.90 = 6.90, and 66.80 is the balance the failed-password test
        // finds untouched.
        assertEquals(6.90, user("1001").get("balance").getAsDouble(), 0.001);
        assertEquals(order.get("id").getAsString(), done.getIntent().getStringExtra("orderId"));
        // Paying removes every cart row belonging to 1001 from the server.
        for (JsonElement e : server.db.getAsJsonArray("carts")) {
            assertTrue(!e.getAsJsonObject().get("userId").getAsString().equals("1001"));
        }
    }

    @Test
    public void wrongPasswordsAskAgainUntilTheLockOpensTheOrder() {
        server = App.server();
        confirm = checkout(server, "1001");
        App.click(confirm.findViewById(R.id.tv_subimt));
        typePassword("111111");
        App.until(() -> "支付密码错误，还可输入2次".equals(ShadowToast.getTextOfLatestToast()));
        typePassword("222222");
        App.until(() -> "支付密码错误，还可输入1次".equals(ShadowToast.getTextOfLatestToast()));
        // The third wrong code locks: the screen finishes instead of asking again.
        typePassword("123450");
        App.until(confirm::isFinishing);
        assertEquals("支付密码错误次数过多，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The order already exists but is unpaid (status 1), the screen routes to its details, and
        // the wallet is not charged.
        Intent details = App.routed("/user/order_details");
        assertEquals(lastOrder().get("id").getAsString(), details.getStringExtra("orderId"));
        assertEquals(1, lastOrder().get("orderStatus").getAsInt());
        assertEquals(66.80, user("1001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void withoutPasswordTheSettingOpensAndAClosedKeypadLeavesTheOrderUnpaid() {
        server = App.server();
        // Without payPassword, submitting first asks the user to set one.
        user("1001").remove("payPassword");
        confirm = checkout(server, "1001");
        App.click(confirm.findViewById(R.id.tv_subimt));
        App.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(App.texts(ask.getWindow().getDecorView()).contains("您还未设置支付密码，请先设置"));
        ask.findViewById(com.zalletia.library_res.R.id.tv_operating).performClick();
        Intent setting = App.routed("/wallet/setting_password");
        assertTrue(setting.getBooleanExtra("isPay", false));

        // the password was set there: the keypad comes, and closing it leaves the order unpaid
        user("1001").addProperty("payPassword", "123456");
        Intent result = new Intent().putExtra("isPayResult", true);
        // Delivered directly with request code 1000 and result code 0, carrying only the
        // isPayResult extra; the keypad still comes.
        shadowOf(confirm).callOnActivityResult(1000, 0, result);
        App.until(() -> ShadowDialog.getLatestDialog() instanceof InputPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.iv_close_key).performClick();
        // Closing the keypad finishes the screen and routes to the order's details, with the order
        // still at status 1.
        assertTrue(confirm.isFinishing());
        App.routed("/user/order_details");
        assertEquals(1, lastOrder().get("orderStatus").getAsInt());
    }

    @Test
    public void theChosenAddressIsShownSettledAndOrdered() {
        server = App.server();
        confirm = checkout(server, "1001");
        App.click(confirm.findViewById(R.id.rly_is_address));
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        // The address list is started from the captured intent, so its result can be fed back by
        // hand.
        LookAddressActivity list = (LookAddressActivity) App.start(pick.intent);
        RecyclerView rows = list.findViewById(com.zalletia.user.R.id.recycler_address_list);
        App.until(() -> rows.getAdapter().getItemCount() == 2);
        // Row 1 is the second address; tapping its root view selects it and sets the list's
        // result.
        App.click(OrderTest.row(rows, 1).findViewById(com.zalletia.user.R.id.rly_root_view));
        // receiveResult matches the request by its intent and passes on the list's own result code
        // and data.
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        App.until(() -> confirm.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
        assertTrue(texts().toString(), texts().contains("地址：浙江省宁波市海曙区中山西路 8 号"));

        // the address list's start is taken off the started list: the wait below is for the payment's end
        assertEquals(pick.intent.getComponent(), shadowOf(confirm).getNextStartedActivity().getComponent());
        App.click(confirm.findViewById(R.id.tv_subimt));
        typePassword("123456");
        App.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMoneySuccessActivity done = App.next(confirm);
        assertEquals(10, lastOrder().get("orderStatus").getAsInt());
        assertEquals(lastOrder().get("id").getAsString(), done.getIntent().getStringExtra("orderId"));
        // The order's delivery keeps the street part of the chosen address.
        assertEquals("中山西路 8 号", lastOrder().getAsJsonObject("delivery").get("receiptAddress").getAsString());
    }

    @Test
    public void submitNeedsAnAddress() {
        server = App.server();
        // With the third address row removed, 1004 has no address, as the visible add-address row
        // shows.
        server.db.getAsJsonArray("addresses").remove(2);
        confirm = checkout(server, "1004");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rly_add_address).getVisibility());
        int orders = server.db.getAsJsonArray("orders").size();
        App.click(confirm.findViewById(R.id.tv_subimt));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No order is created without an address.
        assertEquals(orders, server.db.getAsJsonArray("orders").size());
    }

    @Test
    public void afterPayingTheOrderAndTheShareOpen() {
        App.server();
        App.login("1001");
        Intent intent = new Intent(App.app(), PayMoneySuccessActivity.class).putExtra("isMoney", "0.00").putExtra("orderId", "9103");
        PayMoneySuccessActivity done = (PayMoneySuccessActivity) App.start(intent);
        // With isMoney at 0.00, the money line keeps only the share sentence, unlike the 59.90
        // wording after a wallet payment.
        assertEquals("赶快分享给好友一起来买吧！", ((TextView) done.findViewById(R.id.tv_money)).getText().toString());
        App.click(done.findViewById(R.id.tv_share_text));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.zalletia.sign.activity.ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The look-order button finishes this screen and routes to the details with the same
        // orderId.
        App.click(done.findViewById(R.id.tv_look_order));
        assertTrue(done.isFinishing());
        Intent details = App.routed("/user/order_details");
        assertEquals("9103", details.getStringExtra("orderId"));
    }
}
