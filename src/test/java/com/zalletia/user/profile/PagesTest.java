/*
 * Drives the user centre's people screens under Robolectric against the in-process ApiServer: your
 * own and other users' home pages, following and unfollowing, the follows and fans lists, and the
 * phone book. Each test reaches a screen in one of two ways. It either goes through
 * UserScreens.userTab, which logs in as 1001 and opens the main screen's user tab, or it routes
 * straight to the screen. It then checks what the views show against the server's tables. The
 * follows and tabs helpers compute the expected values from those tables, so a change to the
 * dynamics or likes fixtures moves the expectations with it.
 */
package com.zalletia.user.profile;

import static com.zalletia.user.profile.UserScreens.root;
import static com.zalletia.user.profile.UserScreens.row;
import static com.zalletia.user.profile.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.FansIndexActivity;
import com.zalletia.user.activity.LookIndexActivity;
import com.zalletia.user.activity.MutualAttentionActivity;
import com.zalletia.user.activity.PhoneBookActivity;
import com.zalletia.user.activity.ShowIndexActivity;
import com.zalletia.user.activity.StoreDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Home pages, follows and fans, the phone book. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * The helpers read this server's tables. The screens talk to the same server, so a tap's
     * effect can be checked in its rows.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    /**
     * Scans the follows table for a row from user to target. An empty table gives false, and
     * duplicate rows still count as a single follow.
     */
    private boolean follows(String user, String target) {
        for (JsonElement e : server.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(user) && f.get("targetId").getAsString().equals(target)) {
                return true;
            }
        }
        return false;
    }

    /** The tabs a user's page shows: its posts and the posts it liked (as the server has them). */
    private String tabs(String user) {
        int posts = 0;
        int likes = 0;
        for (JsonElement e : server.table("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            // Only posts with status 1 count. For example, three rows by the user, one of them
            // with status 0, give 发布 2.
            posts += d.get("userId").getAsString().equals(user) && d.get("status").getAsInt() == 1 ? 1 : 0;
        }
        for (JsonElement e : server.table("likes")) {
            likes += e.getAsJsonObject().get("userId").getAsString().equals(user) ? 1 : 0;
        }
        // The label uses the tab strip's own format so tests can compare it to the strip's texts.
        // A user with no rows gets 发布 0, 点赞 0.
        return "发布 " + posts + ", 点赞 " + likes;
    }

    /**
     * Opens another user's page through the router. It returns only once the name view has text,
     * so later reads see the loaded profile.
     */
    private static LookIndexActivity lookIndex(String userId) {
        ARouter.getInstance().build("/user/look_index").withString("userId", userId).navigation();
        LookIndexActivity page = App.next(null);
        App.until(() -> text(page, R.id.tv_link_name).length() > 0);
        return page;
    }

    /** Taps the page's follow button, confirming the dialog when one opens. */
    private static void follow(LookIndexActivity page, boolean confirm) {
        // Unfollowing asks for confirmation and following does not. That is why callers pass true
        // only when the button shows a followed state.
        App.click(page.findViewById(R.id.tv_attention));
        if (confirm) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_subimt).performClick();
        }
        // As in UserScreens.tap, an always-true wait follows the tap so pending work gets a turn
        // before the caller checks.
        App.until(() -> true);
    }

    @Test
    public void myHomePageShowsTheProfileAndMyPostsAndLikes() {
        MainActivity main = UserScreens.userTab(server).get();
        App.click(root(main).findViewById(R.id.tv_my_index));
        ShowIndexActivity show = App.next(main);
        // Waiting on the nickname means the profile request has answered before the other labels
        // are read.
        App.until(() -> text(show, R.id.tv_link_name).equals("林小满"));
        assertEquals("24岁", text(show, R.id.tv_user_age));
        assertEquals("36 关注", text(show, R.id.tv_attention_counts));
        // The strip's texts are compared as a list's toString. With one tab the expected string is
        // [发布 n, 点赞 m].
        App.until(() -> App.texts(show.findViewById(R.id.tl_table)).toString().equals("[" + tabs("1001") + "]"));
        View posts = UserScreens.page(show, 0).findViewById(R.id.recycler_show_publish);
        // shown counts adapter data only, so the first page of posts must agree with the tab's
        // post count. The trailing comma stops a count of 1 from matching 12.
        App.until(() -> tabs("1001").startsWith("发布 " + UserScreens.shown(posts) + ","));
    }

    @Test
    public void userPagesFollowAndUnfollowAfterTheConfirm() {
        // Logs in directly because these pages are routed to without the main screen.
        App.login("1001");
        // mutual (3): unfollowing leaves them following me (2); following again is mutual
        LookIndexActivity friend = lookIndex("1002");
        assertEquals("互相关注", text(friend, R.id.tv_attention));
        follow(friend, true);
        // Both the server row and the button must change after the confirm, so a label that flips
        // without the request does not pass.
        App.until(() -> !follows("1001", "1002") && text(friend, R.id.tv_attention).equals("加关注"));
        follow(friend, false);
        // Following again needs no dialog. The label returns to mutual because 1002 still follows
        // 1001.
        App.until(() -> follows("1001", "1002") && text(friend, R.id.tv_attention).equals("互相关注"));

        // followed (1): unfollow (0), follow again; the page shows the store and its goods tab
        LookIndexActivity owner = lookIndex("1003");
        assertEquals("已关注", text(owner, R.id.tv_attention));
        // A user with a store gets a goods tab, here holding two goods, in front of the same
        // posts-and-likes tab.
        App.until(() -> App.texts(owner.findViewById(R.id.tl_table)).toString().equals("[商品 2, " + tabs("1003") + "]"));
        follow(owner, true);
        App.until(() -> !follows("1001", "1003") && text(owner, R.id.tv_attention).equals("加关注"));
        follow(owner, false);
        App.until(() -> follows("1001", "1003") && text(owner, R.id.tv_attention).equals("已关注"));
        assertEquals("禾木茶器", text(owner, R.id.tv_store_name));
        App.click(owner.findViewById(R.id.tv_introduction_shop));
        StoreDetailsActivity store = App.next(owner);
        // The store id travels under the key spelled stroeId, the same key StoreTest uses to open
        // a store.
        assertEquals("2001", store.getIntent().getStringExtra("stroeId"));

        // no store: no goods tab, no store link
        LookIndexActivity other = lookIndex("1004");
        assertEquals("加关注", text(other, R.id.tv_attention));
        App.until(() -> App.texts(other.findViewById(R.id.tl_table)).toString().equals("[" + tabs("1004") + "]"));
        // A user without a store has the store link hidden, not just emptied.
        assertEquals(View.GONE, other.findViewById(R.id.tv_introduction_shop).getVisibility());
    }

    @Test
    public void followsFansAndMutualFollowsAreListed() {
        MainActivity main = UserScreens.userTab(server).get();
        App.click(root(main).findViewById(R.id.rly_fans));
        FansIndexActivity fans = App.next(main);
        // show_page 1 picks the pager's second page. In the checks below, the fans list is on page
        // 1 and the followed list on page 0.
        assertEquals(1, fans.getIntent().getIntExtra("show_page", -1));
        RecyclerView fanList = UserScreens.page(fans, 1).findViewById(R.id.recycler_fans_index);
        // row 0 is the mutual-follow header
        View fan = row(fanList, 1);
        assertEquals("陈一舟", text(fan, R.id.tv_name));
        assertEquals("互相关注", text(fan, R.id.tv_collection_store));
        View header = row(fanList, 0);
        // The header's rly_all can start hidden, so the test waits for it before tapping
        // tv_all_type.
        App.until(() -> header.findViewById(R.id.rly_all).getVisibility() == View.VISIBLE);
        App.click(header.findViewById(R.id.tv_all_type));
        MutualAttentionActivity mutual = App.next(fans);
        assertEquals("陈一舟", text(row(mutual.findViewById(R.id.recycler_mutual), 0), R.id.tv_name));

        RecyclerView followed = UserScreens.page(fans, 0).findViewById(R.id.recycler_attention_index);
        // The followed list has no header row, so row 0 is the first followed user.
        assertEquals("苏禾", text(row(followed, 0), R.id.tv_friend_name));
        assertEquals("陈一舟", text(row(followed, 1), R.id.tv_friend_name));
    }

    /** The phone's contacts: a mutual friend, a user not followed, someone who is no user. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true lets the provider come up when the test creates it under
         * ContactsContract.AUTHORITY.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            // The spaced and dashed numbers exercise the screen's handling of formatting. The
            // invite check expects the dashed number to arrive at the server as 13912345678.
            c.addRow(new Object[]{"138 0000 1002", "一舟"});
            c.addRow(new Object[]{"13800001004", "木木"});
            c.addRow(new Object[]{"139-1234-5678", "王阿姨"});
            return c;
        }

        /**
         * The provider is only read. The other operations return null or 0 and store nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookFollowsUsersAndInvitesTheOthers() {
        // Registers the fake contacts and grants READ_CONTACTS before the screen starts, so the
        // phone book reads them without a permission prompt.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = UserScreens.userTab(server).get();
        App.click(root(main).findViewById(R.id.rly_attention));
        FansIndexActivity fans = App.next(main);
        App.click(UserScreens.page(fans, 0).findViewById(R.id.tv_invite_friend));
        PhoneBookActivity book = App.next(fans);
        RecyclerView list = book.findViewById(R.id.recycler_phone_book);
        // Row 0 comes from the first contact, a user who already follows back, so it shows the
        // mutual label.
        assertEquals("互相关注", text(row(list, 0), R.id.tv_collection_store));
        View user = row(list, 1);
        assertEquals("木木", text(user, R.id.tv_name));
        assertEquals("加关注", text(user, R.id.tv_collection_store));
        user.findViewById(R.id.tv_collection_store).performClick();
        // The label is checked only after the follows row exists, so the tap's request has
        // completed.
        App.until(() -> follows("1001", "1004"));
        assertEquals("已关注", text(user, R.id.tv_collection_store));

        View other = row(list, 2);
        assertEquals("邀请", text(other, R.id.tv_collection_store));
        other.findViewById(R.id.tv_collection_store).performClick();
        // Exactly one invite row is expected, and it carries the contact's number with its dashes
        // removed.
        App.until(() -> server.table("invites").size() == 1);
        assertEquals("13912345678", server.table("invites").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
