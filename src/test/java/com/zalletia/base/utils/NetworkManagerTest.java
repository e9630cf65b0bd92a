package com.zalletia.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login state is the accessToken preference; the user is cached from the user_info preference. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private final NetworkManager manager = NetworkManager.getNetworkManager();

    @Test
    public void loginFlagFollowsTheToken() {
        assertFalse(manager.isLoginFlag(App.app()));
        PreferencesUtils.putString(App.app(), "accessToken", "");
        assertFalse(manager.isLoginFlag(App.app()));
        PreferencesUtils.putString(App.app(), "accessToken", "abc");
        assertTrue(manager.isLoginFlag(App.app()));
    }

    @Test
    public void userIsStoredThenCached() {
        manager.setUserInfo(null, App.app());
        assertEquals("", PreferencesUtils.getString(App.app(), "user_info", null));
        assertNull(manager.getUserInfo(App.app()));

        PreferencesUtils.putString(App.app(), "user_info", "{\"token\":\"t9\"}");
        UserInfo loaded = manager.getUserInfo(App.app());
        assertEquals("t9", loaded.getToken());
        // later writes that bypass setUserInfo are not seen
        PreferencesUtils.putString(App.app(), "user_info", "{\"token\":\"other\"}");
        assertSame(loaded, manager.getUserInfo(App.app()));

        UserInfo set = new UserInfo();
        set.setToken("t10");
        manager.setUserInfo(set, App.app());
        assertEquals("t10", GsonTools.changeGsonToBean(PreferencesUtils.getString(App.app(), "user_info", null), UserInfo.class).getToken());
        manager.setUserInfo(null, App.app());
    }
}
