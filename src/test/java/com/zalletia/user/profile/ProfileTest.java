/*
 * Checks the user tab's summary and the profile and account screens behind it, against the
 * in-process ApiServer and logged in as 1001. Some tests open the tab through UserScreens.userTab
 * and follow its entries. Others start a screen directly after App.login. Badge counts are worked
 * out from the server's orders. Profile edits are read back from the users row that me() returns,
 * and the tests also change that row to drive reloads. Each form screen is first shown refusing
 * bad input with a toast while nothing is stored, then submitted complete.
 */
package com.zalletia.user.profile;

import static com.zalletia.user.profile.UserScreens.root;
import static com.zalletia.user.profile.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.base.utils.ConstantsUtils;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.library_res.UserItemView;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.BindPhoneActivity;
import com.zalletia.user.activity.EditUserInfoActivity;
import com.zalletia.user.activity.ServiceUserActivity;
import com.zalletia.user.activity.SettingActivity;
import com.zalletia.user.activity.UpFeedbackActivity;
import com.zalletia.user.activity.h5.CoustomProtocolH5Activity;
import com.zalletia.user.activity.h5.RedpackPlazaH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The user tab's summary and the screens of the profile and the account behind it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    /**
     * Counts 1001's orders that have the given orderStatus, read from the raw db array. The
     * summary test passes 1, 10 and 20 for its three badges.
     */
    private int orders(int status) {
        int n = 0;
        for (JsonElement o : server.db.getAsJsonArray("orders")) {
            n += o.getAsJsonObject().get("userId").getAsString().equals("1001")
                    && o.getAsJsonObject().get("orderStatus").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    /**
     * The live users row for 1001. Changing it, for example the nickname, changes what the next
     * profile request returns.
     */
    private JsonObject me() {
        return server.find("users", "id", "1001");
    }

    /** An entry of the user tab, once the screen it opens shows. */
    private static <T extends android.app.Activity> T open(MainActivity main, int entry) {
        // Clicks the entry on the user fragment's view and returns the screen that main started
        // next.
        App.click(root(main).findViewById(entry));
        return App.next(main);
    }

    @Test
    public void summaryShowsTheProfileBadgesAndEntriesAndADoubleTapReloadsIt() {
        ActivityController<MainActivity> c = UserScreens.userTab(server);
        MainActivity main = c.get();
        View root = root(main);
        assertTrue(text(root, R.id.tv_link_name).startsWith("林小满"));
        assertEquals("24岁", text(root, R.id.tv_user_age));
        assertEquals("浙江省杭州市", text(root, R.id.tv_user_city));
        assertEquals("36", text(root, R.id.tv_attention_counts));
        assertEquals("128", text(root, R.id.tv_fans_counts));
        assertEquals("1", text(root, R.id.tv_colloect_shop));
        int[] badges = {R.id.cmv_unpay, R.id.cmv_unship, R.id.cmv_receipt};
        int[] states = {1, 10, 20};
        // Badges and states pair up by index. For example, two unpaid orders make the first badge
        // read [2], while a state with no orders leaves its badge with no text, [].
        for (int i = 0; i < badges.length; i++) {
            int n = orders(states[i]);
            assertEquals(n == 0 ? "[]" : "[" + n + "]", App.texts(root.findViewById(badges[i])).toString());
        }
        App.until(() -> App.texts(root.findViewById(R.id.cmv_cart_counts)).contains("1"));
        assertEquals("[2]", App.texts(root.findViewById(R.id.cmv_message_counts)).toString());
        App.until(() -> root.findViewById(R.id.img_redpack_open).getVisibility() == View.VISIBLE);

        // Entries that belong to other modules are checked by the route they request, not by an
        // opened screen.
        App.click(root.findViewById(R.id.tv_message_tip));
        App.routed("/message/message_index");
        App.click(root.findViewById(R.id.rly_cart));
        App.routed("/cart/shopping");
        App.click(root.findViewById(R.id.rly_store));
        App.routed("/homepage/open_store");
        App.click(root.findViewById(R.id.rly_link_phone));
        // The phone entry starts the dialer with the number filled in rather than placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        assertTrue(open(main, R.id.img_redpack_open) instanceof RedpackPlazaH5Activity);

        // the tab's double tap reloads the profile
        me().addProperty("nickname", "小满同学");
        // t lies seconds after the tap userTab made at uptime plus 1000. So only these two taps,
        // 100 ms apart, pair up as one double tap.
        long t = SystemClock.uptimeMillis() + 5000;
        UserScreens.tap(main.findViewById(R.id.tv_user), t);
        UserScreens.tap(main.findViewById(R.id.tv_user), t + 100);
        App.until(() -> text(root, R.id.tv_link_name).startsWith("小满同学"));
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheTab() {
        ActivityController<MainActivity> c = UserScreens.userTab(server);
        EditUserInfoActivity edit = open(c.get(), R.id.img_user_avatar);
        UserItemView phone = edit.findViewById(R.id.uiv_phone);
        // The phone line filling in shows the profile has loaded into the form before it is
        // changed.
        App.until(() -> "13800001001".equals(text(phone, R.id.tv_right_title)));
        EditText name = edit.findViewById(R.id.edit_name);

        // the form's check: no nickname, nothing is sent
        name.setText("");
        App.click(edit.findViewById(R.id.rly_submit));
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
        // The server row keeps the old nickname, so the empty name was never sent.
        assertEquals("林小满", me().get("nickname").getAsString());

        name.setText("小满同学");
        App.click(edit.findViewById(R.id.uiv_gender).findViewById(R.id.rly_root_view));
        // tv_commodity in the gender dialog is the choice that the server later stores as sex 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commodity).performClick();
        App.click(edit.findViewById(R.id.uiv_loaction).findViewById(R.id.rly_root_view));
        // The region picker's confirm view exists only once the picker has opened, so the test
        // waits for it. Confirming without scrolling gives the region and district asserted below.
        App.until(() -> edit.findViewById(R.id.tv_sure) != null);
        edit.findViewById(R.id.tv_sure).performClick();
        // 10001 is the request code under which the edit screen takes the photo picker's result.
        UserScreens.result(edit, 10001, UserScreens.pickedPhoto());
        // The picture is uploaded before the submit. Waiting for the adjuncts row and the hidden
        // loading view ensures the new headPic goes out with the form.
        App.until(() -> server.table("adjuncts").size() == 1
                && edit.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
        App.click(edit.findViewById(R.id.rly_submit));
        App.until(edit::isFinishing);

        // The edit screen finishes with result code 1000 after a successful save.
        assertEquals(1000, shadowOf(edit).getResultCode());
        assertEquals("小满同学", me().get("nickname").getAsString());
        assertEquals(1, me().get("sex").getAsInt());
        // The region is stored with a space between its two parts, while the tab shows them joined
        // without one.
        assertEquals("北京市 北京市", me().get("region").getAsString());
        assertEquals("东城区", me().get("district").getAsString());
        assertTrue(me().get("headPic").getAsString().startsWith(server.url() + "/files/"));
        // Pausing and resuming main makes the tab show the edited profile.
        c.pause().resume();
        View root = root(c.get());
        App.until(() -> text(root, R.id.tv_link_name).startsWith("小满同学"));
        assertEquals("北京市北京市", text(root, R.id.tv_user_city));
    }

    @Test
    public void settingsOpenTheirPagesAndLogOutEndsTheSession() {
        MainActivity main = UserScreens.userTab(server).get();
        SettingActivity setting = open(main, R.id.rly_setting);
        App.click(setting.findViewById(R.id.uiv_user_protocol).findViewById(R.id.rly_root_view));
        CoustomProtocolH5Activity page = App.next(null);
        // The protocol page is recognised by its title among the window's texts.
        assertTrue(App.texts(page.getWindow().getDecorView()).contains("用户协议"));
        App.click(setting.findViewById(R.id.uiv_bind_accout).findViewById(R.id.rly_root_view));
        assertTrue(App.next(setting) instanceof BindPhoneActivity);

        // Logging out must drop every server session and set the stored token to an empty string,
        // then route to the main screen.
        App.click(setting.findViewById(R.id.rly_bottom));
        App.until(() -> server.db.getAsJsonObject("sessions").size() == 0);
        App.until(() -> "".equals(PreferencesUtils.getString(App.app(), ConstantsUtils.TOKEN, null)));
        App.routed("/main/Main");
        MainActivity again = UserScreens.start(MainActivity.class);
        // On a fresh main screen with no token, tapping the user tab routes to login instead of
        // showing the profile.
        UserScreens.tap(again.findViewById(R.id.tv_user), SystemClock.uptimeMillis() + 1000);
        App.routed("/sign/Login");
    }

    @Test
    public void boundPhoneCantBeUnboundAndAMissingOneIsBound() {
        App.login("1001");
        BindPhoneActivity bind = UserScreens.start(BindPhoneActivity.class);
        View phone = bind.findViewById(R.id.uiv_bind_phone);
        // The bound number is shown masked, keeping the first three and last four digits:
        // 13800001001 becomes 138****1001.
        App.until(() -> "138****1001".equals(text(phone, R.id.img_right)));
        assertEquals("未绑定", text(bind.findViewById(R.id.uiv_bind_wechat), R.id.img_right));
        phone.findViewById(R.id.rly_root_view).performClick();
        assertEquals("暂不支持解绑手机号", ShadowToast.getTextOfLatestToast());

        // With the phone emptied and an openId set, the account's phone line reads unbound and the
        // other line reads bound.
        me().addProperty("phone", "");
        me().addProperty("openId", "wx-1001");
        // A new screen is started because the first one has already shown the old row.
        BindPhoneActivity unbound = UserScreens.start(BindPhoneActivity.class);
        View none = unbound.findViewById(R.id.uiv_bind_phone);
        App.until(() -> "未绑定".equals(text(none, R.id.img_right)));
        assertEquals("已绑定", text(unbound.findViewById(R.id.uiv_bind_wechat), R.id.img_right));
        none.findViewById(R.id.rly_root_view).performClick();
        App.routed("/sign/bind_platform");
    }

    @Test
    public void serviceProviderCodeIsCheckedConfirmedAndBound() {
        App.login("1001");
        ServiceUserActivity service = UserScreens.start(ServiceUserActivity.class);
        // The test starts from the state where no code is bound, shown by the unbind layout.
        App.until(() -> service.findViewById(R.id.rly_unbind_service).getVisibility() == View.VISIBLE);
        App.click(service.findViewById(R.id.rly_bottom));
        // An empty code is refused with a toast before anything reaches the server.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        EditText code = service.findViewById(R.id.edit_input_code);
        code.setText("NOPE");
        App.click(service.findViewById(R.id.rly_bottom));
        // An unknown code is refused by the server. Its answer arrives as a toast later, so the
        // test waits for it.
        App.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("ZL8888");
        App.click(service.findViewById(R.id.rly_bottom));
        // A known code first opens a confirm dialog naming the provider. The code is bound only
        // after tv_sure_service.
        App.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("苏禾", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_name_service));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_service).performClick();
        App.until(() -> service.findViewById(R.id.rly_bind_service).getVisibility() == View.VISIBLE);
        assertEquals("ZL8888", me().get("agentCode").getAsString());
        assertEquals("苏禾", text(service, R.id.tv_name));
        assertEquals("邀请码：ZL8888", text(service, R.id.tv_code));
    }

    @Test
    public void feedbackChecksItsFieldsThenSendsTextContactAndPhoto() {
        App.login("1001");
        UpFeedbackActivity feedback = UserScreens.start(UpFeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.edit_input);
        EditText contact = feedback.findViewById(R.id.edit_input_link);
        View send = feedback.findViewById(R.id.rly_bottom);
        App.click(send);
        // Each check stops the send with its own toast, in this order: description, contact,
        // contact format.
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        text.setText("订单页打不开");
        App.click(send);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        contact.setText("13800");
        App.click(send);
        // A five-digit contact fails the format check, and no feedback row is written by any of
        // the refused sends.
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("feedbacks").size());

        contact.setText("xiaoman@example.com");
        // The photo arrives as the result of request 10001, the same code the edit screen uses.
        UserScreens.result(feedback, 10001, UserScreens.pickedPhoto());
        App.click(send);
        App.until(feedback::isFinishing);
        JsonObject sent = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("订单页打不开", sent.get("intro").getAsString());
        assertEquals("xiaoman@example.com", sent.get("contactWay").getAsString());
        // The feedback row carries exactly the one uploaded picture.
        assertEquals(1, sent.getAsJsonArray("pics").size());
        assertEquals("反馈成功，我们会采纳您的建议并给予回复", ShadowToast.getTextOfLatestToast());
    }
}
