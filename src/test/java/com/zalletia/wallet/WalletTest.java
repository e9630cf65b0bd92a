/*
 * Robolectric tests drive MainActivity's wallet tab and the wallet screens against the in-process
 * ApiServer, whose users, wallets, walletLogs and notices rows each test edits before or between
 * steps. Every test first takes App.server(), then logs in and opens either the main activity
 * through open or a wallet screen directly. A change to a server row reaches the wallet tab only
 * after reload, which double-taps the tab and waits until the fragment holds a new config object.
 * The helpers row, submitDialog and fill act on the screens, and the assertions read toasts,
 * started or routed intents, screen texts and the server rows.
 */
package com.zalletia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalletia.base.utils.LoginClickLisenter;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.wallet.activity.BindAccountActivity;
import com.zalletia.wallet.activity.CouponRecordActivity;
import com.zalletia.wallet.activity.IncomeRecordActivity;
import com.zalletia.wallet.activity.RedpackRecordActivity;
import com.zalletia.wallet.activity.SettingPasswordActivity;
import com.zalletia.wallet.activity.WithdrawRecordActivity;
import com.zalletia.wallet.activity.WithdrawResultActivity;
import com.zalletia.wallet.fragment.WalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ApiServer;

/** The wallet tab, withdrawing, the withdraw account and the payment password. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** MainActivity, logged in as userId, on its wallet tab with the wallet loaded. */
    static MainActivity open(String userId) {
        // The session for userId is set before MainActivity starts, and the location grant is
        // given before start as well.
        App.login(userId);
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = (MainActivity) App.start(new Intent(App.app(), MainActivity.class));
        // A single tap at the current uptime selects the wallet tab.
        tap(main, SystemClock.uptimeMillis());
        // The wait needs both an attached WalletFragment and a non-empty balance text, so open
        // returns only once the wallet data has been shown.
        App.until(() -> wallet(main) != null && text(wallet(main).getView(), R.id.tv_withdraw_money).length() > 0);
        return main;
    }

    /**
     * Returns the first WalletFragment that has a view, or null while none is attached; the wait
     * loops in open and reload depend on that null.
     */
    static WalletFragment wallet(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WalletFragment && f.getView() != null) {
                return (WalletFragment) f;
            }
        }
        return null;
    }

    /** A tap on the wallet tab at the given time (two within 300 ms: the tab's refresh). */
    private static void tap(MainActivity main, long time) {
        // Only an ACTION_UP is sent, with both down and event time set to the given time, so the
        // caller controls how far apart two taps are.
        main.findViewById(R.id.tv_wallet).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        App.idleFor(10);
    }

    /** The double tap on the wallet tab, waiting for the wallet config to come again. */
    private static void reload(MainActivity main, String balance) throws Exception {
        // A reload is detected through the private walletConfigInfoNew field, read by reflection.
        Field config = WalletFragment.class.getDeclaredField("walletConfigInfoNew");
        config.setAccessible(true);
        Object before = config.get(wallet(main));
        // Starting 1000 ms past now keeps the first tap more than 300 ms after any earlier tap,
        // such as the one in open. The second tap, 100 ms later, then falls inside the 300 ms
        // window and counts as the double tap.
        long t = SystemClock.uptimeMillis() + 1000;
        tap(main, t);
        tap(main, t + 100);
        // The check compares by reference, so a reloaded config counts even when its content is
        // equal to the old one.
        App.until(() -> {
            try {
                return config.get(wallet(main)) != before;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The balance is shown with two decimals, so 88 on the server reads "88.00".
        assertEquals(balance, text(wallet(main).getView(), R.id.tv_withdraw_money));
    }

    /**
     * Throws a ClassCastException if the id is not a TextView and a NullPointerException if the id
     * is not under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on a wallet row (UserItemView) or button. */
    static void row(MainActivity main, int id) {
        // Wallet rows are compound views whose clickable part is rly_root_view. A plain button has
        // no such child, so the view itself is clicked.
        View v = wallet(main).getView().findViewById(id);
        View inner = v.findViewById(R.id.rly_root_view);
        App.click(inner != null ? inner : v);
    }

    private static void submitDialog(int button) {
        // Waits for the most recent dialog to be showing, because a dialog opened by a click may
        // appear only after pending work has run.
        App.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        App.until(() -> true);
    }

    private static String today() {
        // Gives the current local time in the createTime format of walletLogs rows, so a row with
        // this stamp is dated today; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    @Test
    public void walletTabShowsTheWalletAndEachRowOpensItsPage() throws Exception {
        ApiServer server = App.server();
        // The copy is assigned to user 1002 and the original notice row is left unchanged; the new
        // row is what makes the message count badge visible.
        JsonObject notice = server.find("notices", "id", "7801").deepCopy();
        notice.addProperty("userId", "1002");
        server.table("notices").add(notice);
        MainActivity main = open("1002");
        View page = wallet(main).getView();
        App.until(() -> page.findViewById(R.id.cmv_message_counts).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.cmv_cart_counts).getVisibility());
        List<String> texts = App.texts(page);
        // These are the seeded figures and labels of user 1002. Printing the list in the message
        // shows every text on the page when one is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("210.00", "1.70", "45.00", "5.60",
                "待结算", "129.00", "红包券", "15.00", "已提现", "50.00", "支付密码", "未设置", "提现账户", "已绑定", "提现")));

        // Each entry holds a row id, the activity that row must start and the expected "position"
        // extra; -1 matches the getIntExtra default, so the extra must be absent or -1.
        Object[][] opens = {{R.id.tv_out_record, IncomeRecordActivity.class, -1}, {R.id.rly_receive, RedpackRecordActivity.class, 0},
                {R.id.rly_send_money, RedpackRecordActivity.class, 1}, {R.id.rly_reward_money, RedpackRecordActivity.class, 2},
                {R.id.uiv_redpack, CouponRecordActivity.class, -1}, {R.id.uiv_withdraw, WithdrawRecordActivity.class, -1},
                {R.id.uiv_setting_password, SettingPasswordActivity.class, -1}, {R.id.uiv_bind_platform, BindAccountActivity.class, -1}};
        for (Object[] o : opens) {
            row(main, (int) o[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) o[1]).getName(), next.getComponent().getClassName());
            assertEquals((int) o[2], next.getIntExtra("position", -1));
            // The defaults are the opposite of the checked values, so each intent passes only if
            // isModify is absent or false and isBind is absent or true.
            assertFalse(next.getBooleanExtra("isModify", false));
            assertTrue(next.getBooleanExtra("isBind", true));
        }
        // The unsettled row shows a toast instead of starting a page.
        row(main, R.id.uiv_un_settle);
        assertEquals("请前往商家端查看详细订单", ShadowToast.getTextOfLatestToast());
        row(main, R.id.img_wallet_message);
        App.routed("/message/message_index");
        row(main, R.id.img_wallet_cart);
        App.routed("/cart/shopping");

        // the tab's double tap reloads the wallet (WalletEvents)
        server.find("users", "id", "1002").addProperty("balance", 88);
        reload(main, "88.00");
    }

    @Test
    public void withdrawingTakesTheWholeBalanceAndShowsTheOutcome() throws Exception {
        ApiServer server = App.server();
        MainActivity main = open("1002");
        row(main, R.id.tv_withdraw_click);
        submitDialog(R.id.tv_subimt);
        // The withdrawal request answers asynchronously, so the result page is awaited before it
        // is taken.
        App.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        WithdrawResultActivity result = App.next(main);
        App.until(() -> text(result.getWindow().getDecorView(), R.id.tv_success_tip).length() > 0);
        assertEquals("提现申请已提交", text(result.getWindow().getDecorView(), R.id.tv_success_tip));
        assertEquals("我们将在1-3个工作日内办理转账业务，请耐心等待", text(result.getWindow().getDecorView(), R.id.tv_reson));
        // The whole balance of 210 is withdrawn, leaving 0 on the server.
        assertEquals(0, server.find("users", "id", "1002").get("balance").getAsDouble(), 0.001);

        reload(main, "0.00");
        // The withdrawn total is the seeded 50.00 plus the 210.00 just taken, which gives 260.00.
        assertTrue(App.texts(wallet(main).getView().findViewById(R.id.uiv_withdraw)).contains("260.00"));
        // After this single withdrawal today, the button text changes to the limit message.
        assertEquals("今日提现次数已用完", text(wallet(main).getView(), R.id.tv_withdraw_click));
    }

    @Test
    public void withdrawChecksRunInOrder() throws Exception {
        ApiServer server = App.server();
        JsonObject user = server.find("users", "id", "1002");
        JsonObject account = server.find("wallets", "userId", "1002");
        // The setup fails every withdraw check at once: a balance of 5 is below the minimum, the
        // phone is empty, there is no cashOpenId, and a cashout row dated today reaches the limit.
        user.addProperty("balance", 5);
        user.addProperty("phone", "");
        account.remove("cashOpenId");
        JsonObject cashed = new JsonObject();
        cashed.addProperty("userId", "1002");
        cashed.addProperty("type", "cashout");
        cashed.addProperty("price", -10);
        cashed.addProperty("createTime", today());
        server.table("walletLogs").add(cashed);
        MainActivity main = open("1002");

        // limit reached, no account, below the minimum: the limit speaks first
        row(main, R.id.tv_withdraw_click);
        // With all checks failing, only the limit toast appears, which shows that the limit is
        // checked first.
        assertEquals("今日提现次数已用完", ShadowToast.getTextOfLatestToast());
        // then the account: the dialog leads to binding one
        server.table("walletLogs").remove(cashed);
        reload(main, "5.00");
        row(main, R.id.tv_withdraw_click);
        submitDialog(R.id.tv_subimt);
        assertEquals(BindAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // then the minimum
        account.addProperty("cashOpenId", "wx-open-1002");
        reload(main, "5.00");
        row(main, R.id.tv_withdraw_click);
        // With the account bound, a balance of 5 now meets the minimum check and gets the minimum
        // toast.
        assertEquals("必须满10元才能提现哦~", ShadowToast.getTextOfLatestToast());
        // then, confirmed, the phone: none bound leads to binding one
        user.addProperty("balance", 50);
        reload(main, "50.00");
        row(main, R.id.tv_withdraw_click);
        // The first dialog confirms the withdrawal, and the second dialog's tv_operating button
        // follows up on the missing phone.
        submitDialog(R.id.tv_subimt);
        submitDialog(R.id.tv_operating);
        Intent bind = App.routed("/sign/bind_platform");
        assertFalse(bind.getBooleanExtra("is_normal_login", true));
        // Nothing was started besides the routed phone binding, so no withdrawal result page
        // opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachOutcomeCodeHasItsPage() {
        ApiServer server = App.server();
        App.login("1002");
        JsonObject user = server.find("users", "id", "1002");
        JsonObject account = server.find("wallets", "userId", "1002");
        // The states build on each other, and each one is applied to the server before its result
        // page is opened.
        Runnable[] states = {
            () -> account.remove("cashOpenId"),
            () -> { account.addProperty("cashOpenId", "wx"); user.addProperty("balance", 9.99); },
            () -> user.addProperty("balance", 100),
            () -> user.addProperty("balance", 100),
        };
        String[][] pages = {{"提现失败", "未绑定提现账号"}, {"提现失败", "未达最小提现金额"},
            {"提现成功", "打开微信钱包查看"}, {"提现失败", "已达提现次数上限"}};
        // Expected balances after each step. No account leaves 210, and 9.99 is just under the
        // minimum, so it stays. The 100 is withdrawn to 0 on the first try. The second 100 stays
        // because that withdrawal has used up the limit.
        double[] left = {210, 9.99, 0, 100};
        for (int i = 0; i < states.length; i++) {
            states[i].run();
            // Each result page is started directly, without the wallet tab, and it makes its
            // request when it opens.
            Activity a = App.start(new Intent(App.app(), WithdrawResultActivity.class));
            App.until(() -> text(a.getWindow().getDecorView(), R.id.tv_success_tip).length() > 0);
            assertEquals(Arrays.asList(pages[i]), Arrays.asList(text(a.getWindow().getDecorView(), R.id.tv_success_tip),
                    text(a.getWindow().getDecorView(), R.id.tv_reson)));
            assertEquals(left[i], user.get("balance").getAsDouble(), 0.001);
        }
    }

    @Test
    public void bindingTheWithdrawAccountGoesThroughWeChat() throws Exception {
        ApiServer server = App.server();
        server.find("wallets", "userId", "1002").remove("cashOpenId");
        MainActivity main = open("1002");
        // With cashOpenId removed, the account row of the wallet shows its unbound label.
        assertTrue(App.texts(wallet(main).getView()).contains("未绑定"));
        row(main, R.id.uiv_bind_platform);
        BindAccountActivity bind = App.next(main);
        View page = bind.getWindow().getDecorView();
        assertEquals("点击授权", text(page, R.id.tv_bind_click));

        App.click(bind.findViewById(R.id.tv_bind_click));
        // No WeChat package is installed yet, so the first click gets this toast.
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast());
        // The private listener of the ShareUtils instance is taken by reflection, so the sign-in
        // callbacks can be called directly.
        Field f = ShareUtils.class.getDeclaredField("loginClickLisenter");
        f.setAccessible(true);
        LoginClickLisenter weChat = (LoginClickLisenter) f.get(ShareUtils.getShareUtils());
        weChat.OnAuthCancle(SHARE_MEDIA.WEIXIN);
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
        // with WeChat there, the stand-in's sign-in fails
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        // Installing a package with this name in the shadow package manager makes the installed
        // check pass on the next click.
        shadowOf(App.app().getPackageManager()).installPackage(weChatApp);
        App.click(bind.findViewById(R.id.tv_bind_click));
        // The click shows a loading view that hides again once the sign-in attempt ends.
        App.until(() -> bind.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);

        // the success branch, as the WeChat sign-in would end
        Map<String, String> data = new HashMap<>();
        data.put("openid", "wx-open-new");
        data.put("accessToken", "wx-access");
        // Calling the success callback with an openid and an access token binds the account on the
        // server.
        weChat.OnAuthSuccess(SHARE_MEDIA.WEIXIN, data);
        App.until(() -> "已绑定".equals(text(page, R.id.tv_bind_click)));
        assertEquals(View.GONE, bind.findViewById(R.id.tv_tips).getVisibility());
        // The server stores the openid from the callback as the wallet's cashOpenId.
        assertEquals("wx-open-new", server.find("wallets", "userId", "1002").get("cashOpenId").getAsString());
        App.click(bind.findViewById(R.id.tv_bind_click));
        // Once bound, a click only shows this toast and leaves the binding as it is.
        assertEquals("已绑定,暂不支持解绑", ShadowToast.getTextOfLatestToast());
        weChat.OnAuthSuccess(SHARE_MEDIA.WEIXIN, data);
        // A second successful sign-in is refused by the server with its already-bound message, and
        // that toast arrives asynchronously.
        App.until(() -> "当前账户已绑定提现账户，请勿重复操作。".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills in the old password, the new one and its confirmation, then submits. The old field is
     * filled even when it is hidden.
     */
    private static void fill(Activity a, String old, String first, String second) {
        ((EditText) a.findViewById(R.id.edit_password)).setText(old);
        ((EditText) a.findViewById(R.id.edit_password1)).setText(first);
        ((EditText) a.findViewById(R.id.edit_password2)).setText(second);
        App.click(a.findViewById(R.id.rly_submit));
    }

    @Test
    public void thePaymentPasswordIsSetThenChanged() throws Exception {
        ApiServer server = App.server();
        MainActivity main = open("1002");
        row(main, R.id.uiv_setting_password);
        SettingPasswordActivity set = App.next(main);
        // With no password set yet, the old-password field is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.edit_password).getVisibility());
        assertEquals("设置支付密码", text(set.getWindow().getDecorView(), R.id.tv_psw_tip));
        fill(set, "", "246810", "246810");
        App.until(set::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", server.find("users", "id", "1002").get("payPassword").getAsString());

        // The wallet shows the password as set only after reload.
        reload(main, "210.00");
        assertTrue(App.texts(wallet(main).getView()).contains("已设置"));
        row(main, R.id.uiv_setting_password);
        SettingPasswordActivity change = App.next(main);
        assertEquals("修改支付密码", text(change.getWindow().getDecorView(), R.id.tv_psw_tip));
        // The old password's checks run on the form: empty first, then a length other than six, as
        // "2468" shows.
        fill(change, "", "135790", "135790");
        assertEquals("初始密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(change, "2468", "135790", "135790");
        assertEquals("初始密码格式不正确", ShadowToast.getTextOfLatestToast());
        fill(change, "111111", "135790", "135790");
        // A well-formed but wrong old password is rejected by the server, so the toast is awaited
        // and the form stays open.
        App.until(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        fill(change, "246810", "135790", "135790");
        App.until(change::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", server.find("users", "id", "1002").get("payPassword").getAsString());
    }

    @Test
    public void withoutAPhoneThePasswordOpensPhoneBinding() {
        App.server();
        MainActivity main = open("1005");
        row(main, R.id.uiv_setting_password);
        fill(App.next(main), "", "246810", "246810");
        // For user 1005, submitting the password routes to phone binding with is_normal_login
        // false instead of saving the password.
        assertFalse(App.routed("/sign/bind_platform").getBooleanExtra("is_normal_login", true));
    }

    @Test
    public void thePasswordFormChecksItsInputAndAnswersThePayment() {
        App.server();
        App.login("1002");
        // The navigation puts isModify false and isPay true on the intent that App.routed then
        // returns, and starting that intent hands the extras to the form.
        ARouter.getInstance().build("/wallet/setting_password").withBoolean("isModify", false).withBoolean("isPay", true).navigation();
        SettingPasswordActivity form = (SettingPasswordActivity) App.start(App.routed("/wallet/setting_password"));
        // Each entry holds the first field, the second field and the expected toast, in the order
        // the form checks them: empty, malformed, empty confirmation, malformed confirmation,
        // mismatch.
        String[][] checks = {{"", "", "密码不能为空"}, {"12345", "", "密码格式不正确"}, {"123456", "", "确认密码不能为空"},
            {"123456", "1234", "确认密码格式不正确"}, {"123456", "654321", "请保持俩次输入密码一致"}};
        for (String[] c : checks) {
            fill(form, "", c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        EditText first = form.findViewById(R.id.edit_password1);
        // The first field checks its input as it is typed, so setting the text alone raises the
        // toast.
        first.setText("\ud83d\ude00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        first.setText("密码");
        assertEquals("密码不允许输入中文", ShadowToast.getTextOfLatestToast());
        // The field keeps at most six characters, so "12345678" is cut to "123456".
        first.setText("12345678");
        assertEquals("123456", first.getText().toString());

        fill(form, "", "123456", "123456");
        App.until(form::isFinishing);
        // When opened for a payment, the form returns result code 1000, with isPayResult true and
        // the success message in the result intent.
        assertEquals(1000, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("isPayResult", false));
        assertEquals("支付密码设置成功", shadowOf(form).getResultIntent().getStringExtra("msg"));

        // leaving by back tells the payment it was not set
        ARouter.getInstance().build("/wallet/setting_password").withBoolean("isPay", true).navigation();
        SettingPasswordActivity left = (SettingPasswordActivity) App.start(App.routed("/wallet/setting_password"));
        // Leaving with the back key still returns 1000, with isPayResult false.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1000, shadowOf(left).getResultCode());
        assertFalse(shadowOf(left).getResultIntent().getBooleanExtra("isPayResult", true));
    }
}
