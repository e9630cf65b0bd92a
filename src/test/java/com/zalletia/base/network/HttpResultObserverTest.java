/*
 * Robolectric tests that feed ResponseCustom answers to HttpResultObserver.onNext and onError, and
 * record which of onSuccess and onFail fires. A code in the 2020xx range clears the access token,
 * fails the call and starts LoginActivity. A code in the 1060xx range other than 106002 opens
 * OntherPlatformActivity with is_normal_login false. An error that is not an ApiException reaches
 * neither callback.
 */
package com.zalletia.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.main.activity.GuidActivity;
import com.zalletia.sign.activity.LoginActivity;
import com.zalletia.sign.activity.OntherPlatformActivity;
import com.zalletia.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How a server answer reaches the screens: by its code. */
@RunWith(RobolectricTestRunner.class)
public class HttpResultObserverTest {
    /**
     * Both fields stay null until a callback fires; each callback overwrites its field, so a check
     * sees the latest one.
     */
    private ResponseCustom<Object> success;
    private ApiException failure;

    private final HttpResultObserver<ResponseCustom<Object>> observer = new HttpResultObserver<ResponseCustom<Object>>() {
        @Override
        protected void onSuccess(ResponseCustom<Object> result) {
            success = result;
        }

        @Override
        protected void onFail(ApiException exception) {
            failure = exception;
        }
    };

    /**
     * An answer carries only a code and the message "msg" + code.
     */
    private static ResponseCustom<Object> answer(int code) {
        ResponseCustom<Object> r = new ResponseCustom<>();
        r.setCode(code);
        r.setMsg("msg" + code);
        return r;
    }

    @Test
    public void code2020xxLogsOut() {
        Robolectric.buildActivity(GuidActivity.class).setup(); // a screen in the foreground
        PreferencesUtils.putString(App.app(), "accessToken", "t1");
        observer.onNext(answer(202001));
        // The token is cleared to an empty string rather than removed, so the null default is not
        // returned.
        assertEquals("", PreferencesUtils.getString(App.app(), "accessToken", null));
        assertEquals(202001, failure.getCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());

        // 2020 itself is not a log-out code
        PreferencesUtils.putString(App.app(), "accessToken", "t2");
        // The four-digit code 2020 fails the call, but the token stays.
        observer.onNext(answer(2020));
        assertEquals("t2", PreferencesUtils.getString(App.app(), "accessToken", null));
        assertEquals(2020, failure.getCode());
    }

    @Test
    public void code1060xxButNot106002OpensPhoneBinding() {
        observer.onNext(answer(106001));
        // The started intent is taken off the queue here, which is why the later check can expect
        // null.
        Intent bind = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(OntherPlatformActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(bind.getBooleanExtra("is_normal_login", true));
        assertEquals(106001, failure.getCode());

        observer.onNext(answer(106002));
        // 106002 starts no activity, but it still reaches onFail.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        assertEquals(106002, failure.getCode());
    }

    @Test
    public void otherErrorsThanApiExceptionReachNoCallback() {
        // A plain RuntimeException leaves both fields null.
        observer.onError(new RuntimeException("x"));
        assertNull(failure);
        assertNull(success);
    }
}
