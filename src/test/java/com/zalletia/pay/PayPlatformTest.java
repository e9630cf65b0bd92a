/*
 * Pays the rest of an order outside the wallet. choose() taps the confirm screen's submit, waits
 * for PayPlatformActivity to start and show its amount, and checks that confirming with no method
 * only toasts. It then picks a method, confirms, and hands the platform's result back to the
 * confirm screen by hand, since Robolectric does not deliver it. Each test starts from
 * ConfirmOrderTest.checkout for user 1004 and checks the server's newest order after a cancelled
 * payment.
 */
package com.zalletia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalletia.shoppingcart.ConfirmOrderTest;
import com.zalletia.shoppingcart.activity.ConfirmOrderActivity;
import com.zalletia.testing.App;
import com.zalletia.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Paying the rest outside the wallet: the platform screen, then WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayPlatformTest {

    /** The platform screen the confirm screen opened, with its choice made and confirmed. */
    private PayPlatformActivity choose(ConfirmOrderActivity confirm, int row) {
        App.click(confirm.findViewById(com.zalletia.shoppingcart.R.id.tv_subimt));
        // peekNextStartedActivity leaves the started intent in the queue for App.next to take.
        App.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayPlatformActivity platform = App.next(confirm);
        // A non-empty amount shows that the platform screen has its order before its buttons are
        // tried.
        App.until(() -> ((TextView) platform.findViewById(R.id.tv_pay_money)).length() > 0);
        App.click(platform.findViewById(R.id.rly_bottom_view));
        // Confirming before any method is chosen must stop at this toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        App.click(platform.findViewById(row));
        App.click(platform.findViewById(R.id.rly_bottom_view));
        assertTrue(platform.isFinishing());
        // receiveResult passes the platform's result code and data to the confirm screen as its
        // activity result.
        shadowOf(confirm).receiveResult(platform.getIntent(), shadowOf(platform).getResultCode(), shadowOf(platform).getResultIntent());
        return platform;
    }

    @Test
    public void weChatIsAskedToPayTheRestAndItsCancelLeavesTheOrderUnpaid() {
        ApiServer server = App.server();
        ConfirmOrderActivity confirm = ConfirmOrderTest.checkout(server, "1004");
        // 2 pots 336.00 + helmets 1495.00 + postage 10.00, less the wallet's 3.20
        assertEquals("3.20", ((TextView) confirm.findViewById(com.zalletia.shoppingcart.R.id.tv_balance_money)).getText().toString());
        PayPlatformActivity platform = choose(confirm, R.id.rly_wechat_pay);
        // 336.00 + 1495.00 + 10.00 = 1841.00, and less the wallet's 3.20 that leaves 1837.80 to
        // pay.
        assertEquals("待支付：1837.80", ((TextView) platform.findViewById(R.id.tv_pay_money)).getText().toString());
        JsonArray orders = server.db.getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // The newest order row is polled until payWay reads "1", which shows the chosen method
        // reached the server.
        App.until(() -> "1".equals(order.get("payWay").getAsString()));

        // WeChat's answer reaches the app's entry (the SDK's handleIntent calls onResp): cancelled
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Built without an SDK intent, the entry finishes at once, so onResp is called by hand.
        assertTrue(entry.isFinishing());
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // The cancel finishes the confirm screen, toasts and routes to order details. The order
        // stays at status 1 and the fourth user row keeps its 3.20 balance.
        App.until(confirm::isFinishing);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        App.routed("/user/order_details");
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals(3.20, server.db.getAsJsonArray("users").get(3).getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void alipayCancelShowsTheCancelAndOpensTheOrder() {
        ApiServer server = App.server();
        ConfirmOrderActivity confirm = ConfirmOrderTest.checkout(server, "1004");
        choose(confirm, R.id.rly_alipay_pay);
        JsonArray orders = server.db.getAsJsonArray("orders");
        App.until(() -> "1".equals(orders.get(orders.size() - 1).getAsJsonObject().get("payWay").getAsString()));
        // the SDK's answer, as the presenter hands it on (resultStatus, memo): cancelled
        confirm.onAliPayFail("6001", "用户中途取消");
        // Alipay's cancel toasts a different text than WeChat's, and it also finishes the screen
        // and routes to order details.
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        App.routed("/user/order_details");
    }
}
