/*
 * Checks the user centre's web screens, which load pages of one site into SevenWebView: help
 * articles, the numbered protocol topics and the red-packet plaza. loaded reads the last URL the
 * WebView's shadow recorded, so the tests compare addresses without fetching anything. The plaza
 * test also feeds JSON messages to the page's JavaScript bridge. It checks which app screens those
 * messages start, and that one meant for another kind of page starts none.
 */
package com.zalletia.user.profile;

import static com.zalletia.user.profile.UserScreens.root;
import static com.zalletia.user.profile.UserScreens.row;
import static com.zalletia.user.profile.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.h5.CoustomProtocolH5Activity;
import com.zalletia.user.activity.h5.HelpActivity;
import com.zalletia.user.activity.h5.HelpDetailsH5Activity;
import com.zalletia.user.activity.h5.RedpackPlazaH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Help, the static pages and the red-packet plaza: web pages in SevenWebView. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Base address of every page under test. The page paths follow the hash.
     */
    private static final String SITE = "https://wap.portal.example/#/";

    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    /**
     * Gives null until the WebView has loaded something, which is why callers put the expected URL
     * on the left of equals.
     */
    private static String loaded(android.app.Activity page) {
        WebView web = page.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void helpListOpensTheArticlesPage() {
        MainActivity main = UserScreens.userTab(server).get();
        App.click(root(main).findViewById(R.id.rly_help));
        HelpActivity help = App.next(main);
        android.view.View first = row(help.findViewById(R.id.recycler_help), 0);
        assertEquals("如何发红包？", text(first, R.id.tv_title));
        first.performClick();
        HelpDetailsH5Activity article = App.next(help);
        // The article's URL ends in the help item's id.
        assertEquals(SITE + "help/7901", loaded(article));
        assertTrue(App.texts(article.getWindow().getDecorView()).contains("如何发红包？"));
    }

    @Test
    public void protocolPagesLoadTheirTopics() {
        String[] titles = {"隐私协议", "用户协议", "关于我们", "发评论教程", "移动互联网应用程序信息服务管理"};
        // Types start at 1, so titles[type - 1] is the heading for each type; type 2 gives the
        // second title.
        for (int type = 1; type <= titles.length; type++) {
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type", type).navigation();
            CoustomProtocolH5Activity page = App.next(null);
            assertTrue(App.texts(page.getWindow().getDecorView()).contains(titles[type - 1]));
            assertTrue(loaded(page).startsWith(SITE + "topic/"));
        }
    }

    @Test
    public void plazaSendsTheTokenAndItsBridgeOpensTheAppsPages() {
        App.login("1001");
        RedpackPlazaH5Activity plaza = UserScreens.start(RedpackPlazaH5Activity.class);
        App.until(() -> (SITE + "square").equals(loaded(plaza)));
        // The login token reaches the page as a cookie set for its URL.
        assertTrue(CookieManager.getInstance().getCookie(SITE + "square").contains("app-token=token-1001"));

        SevenWebView web = plaza.findViewById(R.id.webview);
        // An h5Type 3 message with operatingType 7 routes to login.
        web.getH5JsInterface().getDataFromAndroid("{\"h5Type\":3,\"operatingType\":7,\"data\":{}}");
        App.routed("/sign/Login");
        // operatingType 10 opens its URL-encoded link in the app's own topic page, which loads the
        // decoded address.
        web.getH5JsInterface().getDataFromAndroid(
                "{\"h5Type\":3,\"operatingType\":10,\"data\":{\"link\":\"https%3A%2F%2Fwap.portal.example%2F%23%2Ftopic%2F1\"}}");
        App.until(() -> shadowOf(App.app()).peekNextStartedActivity() != null);
        CoustomProtocolH5Activity topic = App.next(null);
        assertEquals(SITE + "topic/1", loaded(topic));
        // another kind of page's message is not the plaza's
        web.getH5JsInterface().getDataFromAndroid("{\"h5Type\":2,\"operatingType\":7,\"data\":{}}");
        // Lets queued work run before the check, so a screen started by the ignored message would
        // be seen.
        App.idleFor(0);
        assertEquals(null, shadowOf(App.app()).getNextStartedActivity());
    }
}
