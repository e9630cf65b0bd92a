/*
 * Tests the login screen's phone and SMS-code path and its WeChat path against the server tables.
 * askCode opens the code screen from the phone field's keyboard send action. A test then types a
 * code taken from the server's smsCodes, or a code made to be wrong. The WeChat sign-in is
 * simulated by calling the listener that the login screen stored in ShareUtils, read by
 * reflection. token and weChatSignedIn are package-visible, so BindPhoneTest reuses them.
 */
package com.zalletia.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalletia.base.utils.LoginClickLisenter;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.sign.activity.LoginActivity;
import com.zalletia.sign.activity.OntherPlatformActivity;
import com.zalletia.sign.activity.VerifyCodeActivity;
import com.zalletia.testing.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;

/** Log in by phone and SMS code; WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
        // logged out, as a log-out leaves the app
        PreferencesUtils.putString(App.app(), "accessToken", "");
        NetworkManager.getNetworkManager().setWechatLoginfo(null, App.app());
    }

    /**
     * The saved access token, or an empty string when logged out; tests wait until it is non-empty
     * to detect a login.
     */
    static String token() {
        return PreferencesUtils.getString(App.app(), "accessToken", "");
    }

    /** Types phone on the login screen and sends it from the keyboard: the code screen opens. */
    private VerifyCodeActivity askCode(String phone) {
        // The send action on the phone field asks for a code, and the code screen is started only
        // after the server answers, hence the wait.
        LoginActivity login = (LoginActivity) App.start(new Intent(App.app(), LoginActivity.class));
        EditText phoneEd = login.findViewById(R.id.edit_phone);
        phoneEd.setText(phone);
        phoneEd.onEditorAction(EditorInfo.IME_ACTION_SEND);
        App.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return App.next(login);
    }

    private void enterCode(VerifyCodeActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.edit_phone)).setText(code);
        App.click(verify.findViewById(R.id.tv_login));
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        VerifyCodeActivity verify = askCode("13800001002");
        assertTrue(App.texts(verify.getWindow().getDecorView()).contains("+86 13800001002"));
        // the resend sends a new code to the same phone
        server.db.getAsJsonObject("smsCodes").remove("13800001002");
        App.click(verify.findViewById(R.id.tv_check_verify));
        App.until(() -> server.db.getAsJsonObject("smsCodes").has("13800001002"));
        enterCode(verify, server.db.getAsJsonObject("smsCodes").get("13800001002").getAsString());
        App.until(() -> !token().isEmpty());

        assertEquals("1002", server.db.getAsJsonObject("sessions").get(token()).getAsString());
        // the other screens' reader of user_info sees the user
        assertEquals("1002", NetworkManager.getNetworkManager().getWechatLoginfo(App.app()).getLoginBean().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheSixDigitCodeSentLogsIn() {
        VerifyCodeActivity verify = askCode("13900000001");
        String code = server.db.getAsJsonObject("smsCodes").get("13900000001").getAsString();

        // A 3-digit code is refused locally, with the same toast as an empty code.
        enterCode(verify, "123");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A code picked to differ from the issued one gets an error dialog from the server, and no
        // token is saved.
        enterCode(verify, code.equals("111111") ? "222222" : "111111");
        App.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误，请重新输入"));
        assertEquals("", token());
    }

    /** The listener the login screen gave the WeChat sign-in. */
    static LoginClickLisenter weChatListener() throws Exception {
        // The listener sits in a private field of the ShareUtils singleton and is read by
        // reflection; it is set only after a WeChat login button has been clicked.
        Field f = ShareUtils.class.getDeclaredField("loginClickLisenter");
        f.setAccessible(true);
        return (LoginClickLisenter) f.get(ShareUtils.getShareUtils());
    }

    /** What the WeChat sign-in hands the login screen on success. */
    static void weChatSignedIn(String openId) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("accessToken", "wx-access");
        // Passes the keys openid and accessToken, the same map that the login screen's success
        // handler receives.
        weChatListener().OnAuthSuccess(SHARE_MEDIA.WEIXIN, data);
    }

    @Test
    public void weChatLoginWithoutWeChatEndsAndAnUnknownAccountGoesToBinding() throws Exception {
        LoginActivity login = (LoginActivity) App.start(new Intent(App.app(), LoginActivity.class));
        // Without WeChat installed the click ends at once with a toast and hides the loading view
        // again.
        App.click(login.findViewById(R.id.tv_wechat_login));
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.base_loadingview).getVisibility());

        // the success branch, as the WeChat sign-in would end: no account has this openId yet
        weChatSignedIn("wx-open-9");
        App.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(OntherPlatformActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("is_normal_login", false));
        // An unknown openId yields a server bind token that maps back to it, passed to the bind
        // screen in normal mode. The user stays logged out on the login screen, and no WeChat
        // login info is stored.
        assertEquals("wx-open-9", server.db.getAsJsonObject("bindTokens").get(bind.getStringExtra("bind_token")).getAsString());
        assertEquals("", token());
        assertFalse(login.isFinishing());
        assertNull(NetworkManager.getNetworkManager().getWechatLoginfo(App.app()));
    }
}
