/*
 * Exercises the store screens against the in-process ApiServer. It covers the collected-stores
 * list leading to a store's page, the page of a store id the server lacks, and sharing a store
 * with a mutual friend. Stores are opened either from the user tab's collected entry or directly
 * by id through store(). Results are checked on screen and in the server's storeCollects and
 * notices tables.
 */
package com.zalletia.user.profile;

import static com.zalletia.user.profile.UserScreens.root;
import static com.zalletia.user.profile.UserScreens.row;
import static com.zalletia.user.profile.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.AttentionFriendsActivity;
import com.zalletia.user.activity.CollectStoreActivity;
import com.zalletia.user.activity.StoreDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ApiServer;

/** Collected stores, a store's page, sharing it with a mutual friend. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    private static StoreDetailsActivity store(String id) {
        // Passes the id under the key spelled stroeId, the same key the follow page's store link
        // sets.
        return (StoreDetailsActivity) App.start(new Intent(App.app(), StoreDetailsActivity.class).putExtra("stroeId", id));
    }

    @Test
    public void collectedStoreOpensItsPageWhoseCollectAndEntriesWork() {
        MainActivity main = UserScreens.userTab(server).get();
        App.click(root(main).findViewById(R.id.rly_colloect_shop));
        CollectStoreActivity collected = App.next(main);
        View first = row(collected.findViewById(R.id.recycler_collection), 0);
        assertEquals("禾木茶器", text(first, R.id.tv_shop_name));
        // The row's goods count agrees with the two goods the store page lists below.
        assertEquals("2件商品", text(first, R.id.tv_shopping_counts));
        first.performClick();
        StoreDetailsActivity store = App.next(collected);

        App.until(() -> text(store, R.id.tv_shop_name).equals("禾木茶器"));
        assertEquals("收藏数356", text(store, R.id.tv_shop_counts));
        assertEquals("取消收藏", text(store, R.id.tv_collection_shop));
        // The category tabs are compared as a list, so their order matters as well as their names.
        App.until(() -> App.texts(store.findViewById(R.id.tl_table)).equals(Arrays.asList("全部", "茶壶", "茶杯")));
        View goods = UserScreens.page(store, 0).findViewById(R.id.recycler_store_table);
        App.until(() -> UserScreens.shown(goods) == 2);

        // Uncollecting lowers the shown count by one without a reload, 356 to 355, and removes the
        // only collect row on the server.
        App.click(store.findViewById(R.id.tv_collection_shop));
        App.until(() -> text(store, R.id.tv_collection_shop).equals("收藏店铺"));
        assertEquals("收藏数355", text(store, R.id.tv_shop_counts));
        assertEquals(0, server.table("storeCollects").size());

        // The page's icons lead to other modules and are checked by the route each requests.
        App.click(store.findViewById(R.id.img_shoppingcart));
        App.routed("/cart/shopping");
        App.click(store.findViewById(R.id.img_search));
        App.routed("/search/index");
        App.click(store.findViewById(R.id.tv_introduction_shop));
        App.routed("/publish/brand_details");
    }

    @Test
    public void aStoreTheServerDoesNotHaveIsReportedAndClosed() {
        App.login("1001");
        // 2999 is an id the server has no store for.
        StoreDetailsActivity store = store("2999");
        App.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("该店铺不存在或已被封禁", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operating).performClick();
        // Confirming the dialog's tv_operating action closes the page.
        assertTrue(store.isFinishing());
    }

    @Test
    public void storeIsSharedWithAMutualFriendAsAMessage() {
        App.login("1001");
        StoreDetailsActivity store = store("2001");
        App.until(() -> text(store, R.id.tv_shop_name).equals("禾木茶器"));
        store.findViewById(R.id.tv_right_icon).performClick();
        // The share dialog's friend option opens the list of friends to send to.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friend_share).performClick();
        AttentionFriendsActivity friends = App.next(null);
        // row 0 is the list's header
        View friend = row(friends.findViewById(R.id.recycler_attention_index), 1);
        assertEquals("陈一舟", text(friend, R.id.tv_name));
        friend.performClick();
        // Tapping a friend asks for confirmation in a dialog that names them.
        assertEquals("陈一舟", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_name));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subimt).performClick();
        App.until(friends::isFinishing);
        // The share is stored as a notice from 1001 to 1002 whose targetId is the store, with the
        // newsType and contentType values asserted below.
        JsonObject message = server.find("notices", "sendId", "1001");
        assertEquals("1002", message.get("userId").getAsString());
        assertEquals(4, message.get("newsType").getAsInt());
        assertEquals("5", message.get("contentType").getAsString());
        assertEquals("2001", message.get("targetId").getAsString());
    }
}
