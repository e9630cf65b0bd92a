/*
 * Covers the commodity H5 page, the brand page it opens, and a commodity's review list. page()
 * passes JSON to the web view's script interface the way the page's script would, then idles the
 * looper so that any started screen is recorded. The first test checks the loaded URL and the
 * app-token cookie, and maps operation types 1, 2, 7, 5 and 6 to screens. It also shows that the
 * bridge starts nothing once its activity is destroyed. The second test likes review 5005,
 * comments on it and opens one of its photos.
 */
package com.zalletia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.moduleInfo.LookCommentVideoImgInfo;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.publish.activity.CommodityCommentActivity;
import com.zalletia.publish.activity.CommodityDetailsH5Activity;
import com.zalletia.publish.activity.LookBrandH5Activity;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The commodity page (H5 and its bridge), the brand page and the commodity's reviews. */
@RunWith(RobolectricTestRunner.class)
public class CommodityPagesTest {
    /**
     * A fresh server per test; its dynamics rows hold the like and comment counts read back.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    /** What the page's script hands the app through the bridge. */
    private static void page(SevenWebView web, int operation, String data) {
        // Keys are left unquoted and data is spliced in as it is, so callers pass an object
        // literal; h5Type is always 1 here.
        web.getH5JsInterface().getDataFromAndroid("{h5Type:1,operatingType:" + operation + ",data:" + data + "}");
        // Idling with zero time runs the tasks already due, such as a screen start posted from the
        // bridge.
        App.idleFor(0);
    }

    @Test
    public void commodityPageLoadsWithTheTokenAndItsBridgeOpensTheAppScreens() {
        App.login("1001");
        ActivityController<CommodityDetailsH5Activity> controller = Robolectric.buildActivity(CommodityDetailsH5Activity.class,
                new Intent(App.app(), CommodityDetailsH5Activity.class).putExtra("commodity_id", "3001")).setup();
        CommodityDetailsH5Activity screen = controller.get();
        SevenWebView web = screen.findViewById(R.id.webview);
        String url = "https://wap.store.example/#/goods/detail/3001";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The logged-in user's token must be set as a cookie for the page's URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("app-token=token-1001"));

        // Type 1 routes to the confirm order screen with orderIdTemp, 2 to the cart, 7 to login, 5
        // starts a screen with commodityId, and 6 opens the brand page.
        page(web, 1, "{orderIdTemp:'777'}");
        assertEquals("777", App.routed("/cart/confirm_order").getStringExtra("orderIdTemp"));
        page(web, 2, "{}");
        App.routed("/cart/shopping");
        page(web, 7, "{}");
        App.routed("/sign/Login");
        page(web, 5, "{id:'3001'}");
        // Type 5 starts its screen directly rather than through the router, so its intent is read
        // from the shadow.
        assertEquals("3001", shadowOf(screen).getNextStartedActivity().getStringExtra("commodityId"));

        page(web, 6, "{storeId:'2001',shopName:'禾木茶器',shopPic:'http%3A%2F%2F127.0.0.1%2Fimg%2Fstore_2001.png'}");
        LookBrandH5Activity brand = App.next(screen);
        TextView name = brand.findViewById(R.id.tv_store_name);
        // The brand screen's name is polled until it reads "禾木", not the shopName passed to it.
        App.until(() -> name.getText().toString().equals("禾木"));
        assertEquals("https://wap.shop.example/#/brand/2001", shadowOf((SevenWebView) brand.findViewById(R.id.webview)).getLastLoadedUrl());

        // once the page is closed its bridge no longer reaches it
        controller.pause().stop().destroy();
        // The web view held from before is called after destroy, and no activity may start from
        // it.
        page(web, 2, "{}");
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    @Test
    public void reviewsAreListedLikedCommentedAndTheirPhotosOpened() {
        App.login("1004");
        CommodityCommentActivity screen = (CommodityCommentActivity) App.start(
                new Intent(App.app(), CommodityCommentActivity.class).putExtra("commodityId", "3001"));
        RecyclerView list = screen.findViewById(R.id.recycler_comment);
        // Commodity 3001 is expected to have exactly one review row.
        App.until(() -> list.getChildCount() == 1);
        View review = list.getChildAt(0);
        assertEquals("全部评价 1", ((TextView) screen.findViewById(R.id.comment_counts)).getText().toString());
        assertEquals("规格：米白釉", ((TextView) review.findViewById(R.id.tv_sku)).getText().toString());

        review.findViewById(R.id.tv_dynamic_zan).performClick();
        // The like is polled on the server until 5005's likeCount reaches 3, and the button then
        // shows that number.
        App.until(() -> server.find("dynamics", "id", "5005").get("likeCount").getAsInt() == 3);
        assertEquals("3", ((TextView) review.findViewById(R.id.tv_dynamic_zan)).getText().toString());

        review.findViewById(R.id.tv_comment_click).performClick();
        // The comment input opens as a dialog; sending from it raises 5005's commentCount to 1 and
        // toasts.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("同款入手");
        input.findViewById(R.id.confrim_btn).performClick();
        App.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.find("dynamics", "id", "5005").get("commentCount").getAsInt());

        RecyclerView photos = review.findViewById(R.id.recycler_photo);
        // The review has two photos; tapping the second routes to the viewer with both photos and
        // position 1.
        App.until(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).findViewById(R.id.img_cover).performClick();
        LookCommentVideoImgInfo shown = (LookCommentVideoImgInfo) App.routed("/user/look_video").getSerializableExtra("string_photo");
        assertEquals(2, shown.getStringList().size());
        assertEquals(1, shown.getSelectPosition());
    }
}
