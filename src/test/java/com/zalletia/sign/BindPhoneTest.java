/*
 * Tests the phone-binding screen in both of its modes. In normal mode it opens after a WeChat
 * sign-in with a bind token; in intercept mode it opens through the router for a user who is
 * already logged in. Codes are asked for on the screen and then read back from the server's
 * smsCodes table, so a test can type the exact code that was issued. Success is judged by the
 * server's sessions and users tables, the saved token and the next activity started.
 */
package com.zalletia.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.sign.activity.LoginActivity;
import com.zalletia.sign.activity.OntherPlatformActivity;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Binding a phone: after a WeChat sign-in of a new account (normal mode) or when asked (intercept). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private ApiServer server;

    /**
     * Clears the saved access token and the stored WeChat login info, so each test starts logged
     * out.
     */
    @Before
    public void setUp() {
        server = App.server();
        PreferencesUtils.putString(App.app(), "accessToken", "");
        NetworkManager.getNetworkManager().setWechatLoginfo(null, App.app());
    }

    /** The bind screen as a WeChat sign-in of openId (no account yet) opens it. */
    private OntherPlatformActivity normalMode(String openId) {
        // Registers the bind token "b-" + openId as mapping to openId, which is how the screen's
        // bind_token extra is resolved on the server. The bindTokens object is added anew on every
        // call.
        server.db.add("bindTokens", new JsonObject());
        server.db.getAsJsonObject("bindTokens").addProperty("b-" + openId, openId);
        return (OntherPlatformActivity) App.start(new Intent(App.app(), OntherPlatformActivity.class)
                .putExtra("is_normal_login", true).putExtra("bind_token", "b-" + openId));
    }

    /**
     * Only valid after sendCode for the same phone; before that, smsCodes or its entry is absent.
     */
    private String code(String phone) {
        return server.db.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    /**
     * Sets the text directly, with no key events, which is enough for the screen to read the field
     * when a button is clicked.
     */
    private static void type(OntherPlatformActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Asks for a code for phone and waits for the answer. */
    private void sendCode(OntherPlatformActivity a, String phone) {
        type(a, R.id.edit_phone, phone);
        App.click(a.findViewById(R.id.tv_check_verify));
        // The code request is done once the loading view is hidden again; a rejected phone shows
        // its dialog by then.
        App.until(() -> a.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
    }

    @Test
    public void normalModeBindsThePhonesAccountWhichWeChatThenLogsInto() throws Exception {
        OntherPlatformActivity bind = normalMode("wx-open-3");
        // The skip button is shown only in normal mode; intercept mode hides it.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_unsubimt).getVisibility());
        sendCode(bind, "13800001003");
        type(bind, R.id.edit_verify_code, code("13800001003"));
        App.click(bind.findViewById(R.id.tv_subimt));
        App.until(() -> !LoginTest.token().isEmpty());

        // 13800001003 already belongs to user 1003, so binding signs into that existing account
        // rather than creating one.
        assertEquals("1003", server.db.getAsJsonObject("sessions").get(LoginTest.token()).getAsString());
        assertEquals("1003", NetworkManager.getNetworkManager().getWechatLoginfo(App.app()).getLoginBean().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());

        // the WeChat account now logs straight in
        PreferencesUtils.putString(App.app(), "accessToken", "");
        LoginActivity login = (LoginActivity) App.start(new Intent(App.app(), LoginActivity.class));
        App.click(login.findViewById(R.id.tv_wechat_login));
        // Simulates the WeChat callback, because no WeChat app is present to run the real one.
        LoginTest.weChatSignedIn("wx-open-3");
        App.until(() -> !LoginTest.token().isEmpty());
        assertEquals("1003", server.db.getAsJsonObject("sessions").get(LoginTest.token()).getAsString());
    }

    @Test
    public void skippingTheBindLogsIntoANewAccountWithoutPhone() {
        OntherPlatformActivity bind = normalMode("wx-open-4");
        // Skipping creates a new user that holds the openId and an empty phone, and logs into it.
        App.click(bind.findViewById(R.id.tv_unsubimt));
        App.until(() -> !LoginTest.token().isEmpty());
        String id = server.db.getAsJsonObject("sessions").get(LoginTest.token()).getAsString();
        assertEquals("wx-open-4", server.find("users", "id", id).get("openId").getAsString());
        assertEquals("", server.find("users", "id", id).get("phone").getAsString());
        assertEquals(MainActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interceptModeBindsAPhoneToTheLoggedInUser() {
        App.login("1004");
        // Intercept mode is opened through the router with is_normal_login false; App.next(null)
        // picks up the screen it started.
        ARouter.getInstance().build("/sign/bind_platform").withBoolean("is_normal_login", false).navigation();
        OntherPlatformActivity bind = App.next(null);
        assertEquals(View.GONE, bind.findViewById(R.id.tv_unsubimt).getVisibility());

        // another account's phone
        sendCode(bind, "13800001001");
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号已绑定其他账号"));

        sendCode(bind, "13900000004");
        String code = code("13900000004");
        // Picks a code that is always different from the one issued: 222222 when the issued code
        // is 111111, otherwise 111111.
        type(bind, R.id.edit_verify_code, code.equals("111111") ? "222222" : "111111");
        App.click(bind.findViewById(R.id.tv_subimt));
        App.until(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open so the user can retry.
        assertFalse(bind.isFinishing());

        type(bind, R.id.edit_verify_code, code);
        App.click(bind.findViewById(R.id.tv_subimt));
        App.until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000004", server.find("users", "id", "1004").get("phone").getAsString());
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnythingIsSent() {
        OntherPlatformActivity bind = normalMode("wx-open-5");
        // A 7-digit phone fails the local format check, so no code is requested.
        type(bind, R.id.edit_phone, "1380000");
        App.click(bind.findViewById(R.id.tv_check_verify));
        assertEquals("请输入正确有效的手机号", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.edit_phone, "13800001005");
        App.click(bind.findViewById(R.id.tv_subimt));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A 5-digit code is rejected locally. Since smsCodes was never created, none of these
        // steps reached the server.
        type(bind, R.id.edit_verify_code, "12345");
        App.click(bind.findViewById(R.id.tv_subimt));
        assertEquals("验证码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(server.db.has("smsCodes"));
        assertEquals(View.GONE, bind.findViewById(R.id.base_loadingview).getVisibility());
    }
}
