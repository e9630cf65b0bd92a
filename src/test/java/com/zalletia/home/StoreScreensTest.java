/*
 * Exercises StoreRecommendActivity and OpenStoreH5Activity under Robolectric against the shared
 * ApiServer, whose store tables are edited before and during the test. The list test pages through
 * the stores, collects and uncollects store 2002, follows its two links, and refreshes over an
 * emptied and then restored table. The web test checks the loaded URL, the login cookies, how
 * links are handled and the bottom bar's WeChat call.
 */
package com.zalletia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.home.activity.OpenStoreH5Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalletia.home.activity.StoreRecommendActivity;
import com.zalletia.testing.App;
import com.zalletia.testing.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The store list with collecting, and the open-a-store web page. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /**
     * Scrolls the position into view and waits for its holder, since
     * findViewHolderForAdapterPosition gives null for rows not laid out; returns that row's item
     * view.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void storeListPagesCollectsAndOpensStores() {
        ApiServer server = App.server();
        App.login("1001");
        JsonObject store = server.find("stores", "id", "2002");
        // Eight copies of 2002, with ids 2900 to 2907, make the table long enough for a second
        // page.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = store.deepCopy();
            copy.addProperty("id", "290" + i);
            server.table("stores").add(copy);
        }
        StoreRecommendActivity screen = Robolectric.buildActivity(StoreRecommendActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_store_recommend);
        App.until(() -> list.getAdapter().getItemCount() == 10);
        App.idleFor(1000);
        // The first page stops at 10 rows; scrolling far past the end asks for the next page,
        // which adds one more.
        list.scrollBy(0, 100000);
        App.until(() -> list.getAdapter().getItemCount() == 11);

        // 2002 (second row) is not collected by 1001: collect, then uncollect
        View row = row(list, 1);
        TextView collect = row.findViewById(R.id.tv_collection_shop);
        assertEquals("收藏店铺", collect.getText().toString());
        collect.performClick();
        App.until(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals("取消收藏", collect.getText().toString());
        // Collecting raises the count from 120 to 121, both on the row and in the stores table.
        assertEquals("121人已收藏", ((TextView) row.findViewById(R.id.tv_collection_store_number)).getText().toString());
        assertEquals(121, store.get("collectCount").getAsInt());
        assertTrue(server.table("storeCollects").toString().contains("\"userId\":\"1001\",\"storeId\":\"2002\""));
        collect.performClick();
        App.until(() -> ShadowToast.showedToast("已取消收藏"));
        assertEquals(120, store.get("collectCount").getAsInt());
        // Cleared so that later checks cannot match the toasts left by the collect steps.
        ShadowToast.reset();

        row.findViewById(R.id.tv_introduction_shop).performClick();
        Intent brand = App.routed("/publish/brand_details");
        // The introduction link opens brand details as an in-app page, with an H5Info naming store
        // 2002.
        assertTrue(brand.getBooleanExtra("isApp", false));
        assertEquals("2002", ((H5Info) brand.getSerializableExtra("h5info")).getStoreId());
        row.findViewById(R.id.tv_store_name).performClick();
        Intent details = App.routed("/user/store_details");
        assertEquals("2002", details.getStringExtra("stroeId"));

        // a refresh that finds no store ends all the same, so the next pull loads again
        JsonArray stores = server.table("stores");
        JsonArray kept = stores.deepCopy();
        // The server answers under its own lock, so the table is emptied while holding it and no
        // call sees it half cleared.
        synchronized (server) {
            while (stores.size() > 0) {
                stores.remove(0);
            }
        }
        SmartRefreshLayout pull = screen.findViewById(R.id.smart_refresh);
        pull.autoRefresh();
        TestApplication.settle();
        // Once the empty refresh settles, the 11 rows remain: a refresh that finds no store does
        // not clear the list.
        assertEquals(11, list.getAdapter().getItemCount());
        synchronized (server) {
            stores.addAll(kept);
        }
        // autoRefresh returns true only when a new refresh can start, which shows the empty one
        // has ended; the restored table then gives the first page of 10 again.
        assertTrue(pull.autoRefresh());
        App.until(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void openStorePageCarriesTheTokenAndTheBottomBarCallsWeChat() {
        App.server();
        App.login("1001");
        OpenStoreH5Activity screen = Robolectric.buildActivity(OpenStoreH5Activity.class).setup().get();
        String url = "https://wap.shop.example/#/enter";
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        // The cookies for that URL carry the logged-in user's token and the platform; passing them
        // as the message prints them if the check fails.
        assertTrue(cookies, cookies.contains("app-token=token-1001") && cookies.contains("environment=android"));
        // a link on the page's own site opens here, one to another site in the browser
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://wap.shop.example/#/enter/rules"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/"));
        // A link to another site is handed to another activity, with the URL as its data.
        assertEquals("https://other.example/", shadowOf(screen).getNextStartedActivity().getDataString());
        // the mini program is asked for through the real WeChat SDK: with no WeChat here it refuses
        screen.findViewById(R.id.rly_bottom).performClick();
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // Any log line under the SDK's tag that starts with the failure text counts.
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
    }
}
