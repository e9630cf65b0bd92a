/*
 * Drives the red-packet payment screen through its outcomes against the in-process ApiServer,
 * whose JSON rows the tests read and edit directly. Each test builds a packet with Redpack.sent,
 * taps the pay bar, and then answers the dialog, keypad or WeChat entry that the screen opens.
 * Mid-test edits to the server rows, such as setting the password or lifting the lock, steer which
 * branch the screen takes next.
 */
package com.zalletia.publish.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.ConfirmPayRedpackActivity;
import com.zalletia.publish.activity.SendRedpackFailActivity;
import com.zalletia.testing.App;
import com.zalletia.wallet.activity.SettingPasswordActivity;
import com.zalletia.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Paying for a red packet: the payment password's branches, WeChat, giving up. */
@RunWith(RobolectricTestRunner.class)
public class RedpackPayTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    /**
     * Asserts that the screen gave up: it started SendRedpackFailActivity and is finishing.
     * getNextStartedActivity removes that start from the list, so any earlier start must be taken
     * off first or the assertion reads the wrong screen.
     */
    private static void failPageOpens(ConfirmPayRedpackActivity pay) {
        App.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(SendRedpackFailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void thePaymentPasswordIsSetThenAskedUntilItLocks() {
        // 10.00 for 20 people: the coupons (15.00) pay it all
        ConfirmPayRedpackActivity pay = Redpack.sent("1002", "20", "10");
        // The test edits this row, adding payPassword and later removing payLockUntil, to change
        // what the server answers on the next request.
        JsonObject user = server.find("users", "id", "1002");
        App.click(pay.findViewById(R.id.rly_bottom_view));
        App.until(() -> ShadowDialog.getLatestDialog() instanceof CoustomOnlyNoTitleSelectDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operating).performClick();
        ShadowActivity.IntentForResult setting = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(SettingPasswordActivity.class.getName(), setting.intent.getComponent().getClassName());
        // its start is taken off the started list too, so that failPageOpens waits for the fail page
        assertEquals(setting.intent.getComponent(), shadowOf(pay).getNextStartedActivity().getComponent());
        assertTrue(setting.intent.getBooleanExtra("isPay", false));
        // set there: the keypad comes
        user.addProperty("payPassword", "123456");
        // receiveResult pairs the result with the earlier request by its intent, and 1000 goes in
        // as the result code; the isPayResult extra tells the screen that a password now exists.
        shadowOf(pay).receiveResult(setting.intent, 1000, new Intent().putExtra("isPayResult", true));
        Redpack.typePassword("111111");
        App.until(() -> "支付密码错误，还可输入2次".equals(ShadowToast.getTextOfLatestToast()));
        Redpack.typePassword("222222");
        App.until(() -> "支付密码错误，还可输入1次".equals(ShadowToast.getTextOfLatestToast()));
        Redpack.typePassword("333333");
        // locked: only told, the keypad does not come again
        App.until(() -> "支付密码错误次数过多，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // giftMoneys holds exactly 4 rows after the lock, so none of the three failed tries
        // recorded a paid packet.
        assertEquals(0, server.table("giftMoneys").size() - 4);

        // Lifting the lock on the row lets the next tap reach the keypad again.
        user.remove("payLockUntil");
        App.click(pay.findViewById(R.id.rly_bottom_view));
        App.until(() -> ShadowDialog.getLatestDialog().isShowing());
        // Closing the keypad abandons payment: the fail page opens and the packet row stays at
        // payStatus 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_key).performClick();
        failPageOpens(pay);
        assertEquals("0", Redpack.last(server, "unpaidGiftMoneys").get("payStatus").getAsString());
    }

    @Test
    public void theRestGoesToWeChatAndGivingUpCancelsIt() {
        // 1004 has 3.20 and no coupons: 6.80 is left to WeChat or Alipay
        ConfirmPayRedpackActivity pay = Redpack.sent("1004", "20", "10");
        // Worked numbers: a 10.00 total, minus 0.00 in coupons, minus a 3.20 balance, leaves 6.80
        // to pay outside the wallet.
        assertTrue(App.texts(pay.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("￥6.80", "-￥0.00", "-￥3.20")));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rly_wechat_pay).getVisibility());
        App.click(pay.findViewById(R.id.rly_bottom_view));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        App.click(pay.findViewById(R.id.rly_wechat_pay));
        App.click(pay.findViewById(R.id.rly_bottom_view));
        JsonObject sent = Redpack.last(server, "unpaidGiftMoneys");
        // Waits for the unpaid row to gain payOPS before answering as the WeChat entry.
        App.until(() -> sent.has("payOPS"));
        // no WeChat here: its entry answers "cancelled"
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        failPageOpens(pay);
        // The cancelled payment took nothing from the wallet: the balance is still 3.20.
        assertEquals(3.2, server.find("users", "id", "1004").get("balance").getAsDouble(), 0.001);

        // A second packet is abandoned from the title's back arrow and its confirm dialog, which
        // routes to the main page.
        ConfirmPayRedpackActivity again = Redpack.sent("1004", "20", "10");
        JsonObject second = Redpack.last(server, "unpaidGiftMoneys");
        again.findViewById(R.id.base_title_confirm_pay).findViewById(R.id.img_return).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subimt).performClick();
        App.routed("/main/Main");
        // Giving up sets only the second packet to payStatus 2; the cancelled first one keeps 0.
        App.until(() -> "2".equals(second.get("payStatus").getAsString()));
        assertEquals("0", sent.get("payStatus").getAsString());
    }
}
