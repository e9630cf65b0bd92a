/*
 * Pays user 1001's unpaid orders from the unpaid tab. Order 9101 is paid from the wallet by typing
 * on InputPasswordDialog's keypad; order 9102 goes to the pay-way screen, whose result comes back
 * as a PayResultEvent on EventBus. setUp gives the user a 500.00 balance and clears the pay
 * button's throttle, so every test starts from the same wallet. Outcomes are read from the
 * server's order and user records and from the navigations that follow.
 */
package com.zalletia.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalletia.base.events.PayResultEvent;
import com.zalletia.testing.App;
import com.zalletia.user.InputPasswordDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.OrderAllActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Paying an unpaid order: the wallet with the payment password, or the pay-way screen. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    private ApiServer server;
    /**
     * The server's own user record, held across the test: the balance the server takes off later
     * shows up in it.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        // Reset first, since the balance written below would otherwise be lost in the next reset.
        server = App.server();
        App.login("1001");
        user = server.find("users", "id", "1001");
        user.addProperty("balance", 500.00);
        // the pay button's 1 s throttle (TimeUtils.Utils.isShowLogin)
        App.allowFlow();
    }

    /** The unpaid tab, then "付款" on its row position (0 = 9102 by WeChat/Alipay, 1 = 9101 by wallet). */
    private static OrderAllActivity pay(int position) {
        // In the unpaid tab, the left button of a row is "付款".
        OrderAllActivity unpaid = (OrderAllActivity) App.start(new Intent(App.app(), OrderAllActivity.class).putExtra("show_page", 1));
        RecyclerView list = OrderTest.shownList(unpaid);
        App.click(OrderTest.row(list, position).findViewById(R.id.tv_button_left));
        return unpaid;
    }

    /**
     * Keys 1 to 9 are positions 0 to 8 of rv_keyboard (c - '1'; "3" is position 2), and zero is
     * its own view; six digits make one try.
     */
    private static void typePassword(String digits) {
        // Waits for a dialog that is showing, so a second call waits for the dialog to come back
        // after a wrong try.
        App.until(() -> ShadowDialog.getLatestDialog() instanceof InputPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView keys = dialog.findViewById(com.zalletia.library_res.R.id.rv_keyboard);
        for (char c : digits.toCharArray()) {
            if (c == '0') {
                dialog.findViewById(com.zalletia.library_res.R.id.tv_zero).performClick();
            } else {
                // Each key waits for its view holder, since the keypad list may not be laid out
                // yet.
                App.until(() -> keys.findViewHolderForAdapterPosition(c - '1') != null);
                keys.findViewHolderForAdapterPosition(c - '1').itemView.findViewById(com.zalletia.library_res.R.id.tv_number).performClick();
            }
        }
    }

    @Test
    public void aWrongPasswordAsksAgainThenTheRightOnePaysFromTheWallet() {
        pay(1);
        typePassword("111111");
        // After one wrong try the server allows two more, so three wrong tries in all end the
        // payment.
        App.until(() -> "支付密码错误，还可输入2次".equals(ShadowToast.getTextOfLatestToast()));
        typePassword("123456");
        App.until(() -> OrderTest.order(server, "9101").get("orderStatus").getAsInt() == 10);
        // 500.00 minus 332.00 leaves 168.00 taken from the wallet, which the order records as
        // balancePrice.
        assertEquals(332.00, user.get("balance").getAsDouble(), 0.001);
        assertEquals(168.00, OrderTest.order(server, "9101").get("balancePrice").getAsDouble(), 0.001);
        App.until(() -> org.robolectric.Shadows.shadowOf(App.app()).peekNextStartedActivity() != null);
        assertEquals("9101", App.routed("/cart/pay_order").getStringExtra("orderId"));
    }

    @Test
    public void tooManyWrongPasswordsEndWithoutAskingAgain() {
        pay(1);
        typePassword("111111");
        typePassword("222222");
        typePassword("333333");
        App.until(() -> "支付密码错误次数过多，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the delayed tasks of the next 600 ms, after which the dialog has closed.
        App.idleFor(600);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The order stays in status 1, unpaid.
        assertEquals(1, OrderTest.order(server, "9101").get("orderStatus").getAsInt());
    }

    @Test
    public void withoutAPasswordTheSettingOpensAndOtherWaysGoToThePayWayScreen() {
        // With no payPassword on the user, the wallet path asks for one to be set instead of
        // showing the keypad.
        user.remove("payPassword");
        pay(1);
        App.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(App.texts(ask.getWindow().getDecorView()).contains("您还未设置支付密码，请先设置"));
        // (the setting screen comes with the wallet module)

        // all orders: 9102 was last tried by WeChat/Alipay; their result comes back as an event
        App.idleFor(2000);
        // The "all" tab, where row 0 is 9102.
        OrderAllActivity orders = (OrderAllActivity) App.start(new Intent(App.app(), OrderAllActivity.class));
        App.click(OrderTest.row(OrderTest.shownList(orders), 0).findViewById(R.id.tv_button_left));
        Intent select = org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity();
        // 9102 goes to the pay-way screen with its id rather than to the password dialog.
        assertEquals("9102", select.getStringExtra("orderId"));
        assertEquals("com.zalletia.pay.PayPlatformActivity", select.getComponent().getClassName());
        EventBus.getDefault().post(new PayResultEvent(2, "支付失败"));
        // Checked straight after the post, with no wait.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // (screens of earlier tests are still registered too: look for this one's start)
        EventBus.getDefault().post(new PayResultEvent(1, ""));
        java.util.List<String> paid = new java.util.ArrayList<>();
        // Every pending start is taken from the application's queue, and the check looks for
        // 9102's success screen among them, not just at the first.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(App.app()).getNextStartedActivity()) != null; ) {
            paid.add(i.getComponent().getClassName() + " " + i.getStringExtra("orderId"));
        }
        assertTrue(paid.toString(), paid.contains("com.zalletia.shoppingcart.activity.PayMoneySuccessActivity 9102"));
    }
}
