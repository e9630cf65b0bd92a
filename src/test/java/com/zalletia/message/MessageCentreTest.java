/*
 * Checks the message centre, opened from MainActivity's home tab, and its system, interaction,
 * trade and red-packet screens against the test server's "notices" rows while logged in as 1001.
 * openCentre builds the main screen, waits for its count and taps through to the centre. openKind
 * repeats that tap-and-wait step for one kind. The helpers find a screen's list by trying each
 * known RecyclerView id, turn data indexes into adapter positions past the header, and read counts
 * as text or "gone". Tests edit server rows before opening screens, then poll the rows to see what
 * the app wrote back.
 */
package com.zalletia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.message.activity.ChatlineMessageActivity;
import com.zalletia.message.activity.LogisticsMessageActivity;
import com.zalletia.message.activity.MessageIndexActivity;
import com.zalletia.message.activity.RedpackNotifyActivity;
import com.zalletia.message.activity.SystemMessageActivity;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ApiServer;

/** The message centre and its four kinds, opened from the home tab's message button, logged in as 1001. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * The server for this test; its rows are edited before screens load and read back afterwards.
     */
    private ApiServer server;
    /**
     * Kept so that a test can pause and resume the main screen and then see the home count
     * refreshed.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = App.server();
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        App.login("1001");
        // the task award's icon shakes without end and would keep the looper busy
        server.find("taskAwards", "id", "6801").addProperty("status", 1);
    }

    /** The home tab's message count once it shows. */
    private String homeCount() {
        // Polls until the count view has any text and returns the first one, so it is only called
        // where a count is expected to show.
        View count = main.get().findViewById(R.id.cmv_message_counts);
        App.until(() -> !App.texts(count).isEmpty());
        return App.texts(count).get(0);
    }

    /** The main screen's home tab, then the message centre from its message button, with its list. */
    private MessageIndexActivity openCentre() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the home count makes sure the main screen has loaded before its message
        // button is tapped.
        homeCount();
        App.click(main.get().findViewById(R.id.img_wallet_message));
        MessageIndexActivity centre = App.next(main.get());
        // An item count above one is taken as a sign that the centre's first page has arrived.
        App.until(() -> list(centre).getAdapter().getItemCount() > 1);
        return centre;
    }

    /** A kind's screen from the centre's entry, with its list. */
    private <T extends Activity> T openKind(Activity centre, int entry) {
        // The type is chosen by the caller's assignment; the method returns only once the kind's
        // adapter holds at least one data row.
        App.click(centre.findViewById(entry));
        T kind = App.next(centre);
        App.until(() -> adapter(kind).getData().size() > 0);
        return kind;
    }

    /**
     * Tries each screen's list id in turn, so one helper serves the centre and all four kinds; an
     * activity with none of these ids fails with "no list".
     */
    private static RecyclerView list(Activity a) {
        int[] ids = {R.id.recycler_message_index, R.id.recycler_system_message, R.id.recycler_chatline_message,
                R.id.recycler_logistics_message, R.id.recycler_redpack_notify};
        for (int id : ids) {
            if (a.findViewById(id) != null) {
                return a.findViewById(id);
            }
        }
        throw new AssertionError("no list");
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a) {
        return (BaseQuickAdapter<?, ?>) list(a).getAdapter();
    }

    /** The view of the data row at index, scrolled into view. */
    private static View row(Activity a, int index) {
        RecyclerView list = list(a);
        // Header views come first in adapter positions; with one header, data index 1 is adapter
        // position 2.
        int position = index + adapter(a).getHeaderLayoutCount();
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the row is
        // scrolled to and then polled for.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A count's text ("" for none), "gone" while hidden. */
    private static String count(View v) {
        // All texts of the view are joined, so a count split over several TextViews reads as one
        // string, and a visible count with no text gives "".
        return v.getVisibility() == View.VISIBLE ? String.join("", App.texts(v)) : "gone";
    }

    private static String count(Activity a, int id) {
        return count(a.findViewById(id));
    }

    /** The red-packet header's count. */
    private static String giftCount(Activity centre) {
        // The red-packet count sits in the adapter's header layout, not in the activity's own
        // views.
        return count(adapter(centre).getHeaderLayout().findViewById(R.id.cmv_counts));
    }

    private JsonObject notice(String id) {
        return server.find("notices", "id", id);
    }

    /** The red-packet details opened for id, from a message. */
    private static void redpack(String id) {
        // Checks the routed red-packet details intent for the expected id and for message_open set
        // to true.
        Intent details = App.routed("/publish/redpack_details");
        assertEquals(id, details.getStringExtra("redpack_id"));
        assertTrue(details.getBooleanExtra("message_open", false));
    }

    /** n older copies of the message id. */
    private void addCopies(String id, int n) {
        for (int i = 0; i < n; i++) {
            // A deep copy keeps the original row unchanged; the id becomes "79" plus the index, so
            // the first copy is "790". createTime is built as "0" plus i + 1, so n stays at most 9
            // here.
            JsonObject o = notice(id).deepCopy();
            o.addProperty("id", "79" + i);
            o.addProperty("createTime", "2024-01-0" + (i + 1) + " 10:00:00");
            server.table("notices").add(o);
        }
    }

    @Test
    public void centreShowsTheCountsPagesItsListAndATapReadsTheMessage() {
        // 7812 is made unread so that its row shows a count and the tap can be seen to read it.
        notice("7812").addProperty("read", false);
        // With eight copies the list holds 13 rows: 10 load first and 3 more after scrolling.
        addCopies("7814", 8);
        MessageIndexActivity centre = openCentre();
        App.until(() -> "1".equals(giftCount(centre)));
        assertEquals("1", count(centre, R.id.cmv_system));
        assertEquals("", count(centre, R.id.cmv_chatline));
        assertEquals("", count(centre, R.id.cmv_charge));
        assertEquals(10, adapter(centre).getData().size());
        View shared = row(centre, 1);
        assertEquals(Arrays.asList("陈一舟", "陈一舟分享给你一条内容"), App.texts(shared).subList(0, 2));
        assertEquals(View.VISIBLE, shared.findViewById(R.id.cmv_counts).getVisibility());
        assertEquals(View.GONE, row(centre, 0).findViewById(R.id.cmv_counts).getVisibility());

        // A large scroll reaches the end of the list, which loads the next page.
        list(centre).scrollBy(0, 10000);
        App.until(() -> adapter(centre).getData().size() == 13);

        // The tap hides the row's count at once, and the server's read flag is polled. The home
        // count still reads 3 until the main screen is paused and resumed, and then reads 2.
        row(centre, 1).performClick();
        assertEquals(View.GONE, row(centre, 1).findViewById(R.id.cmv_counts).getVisibility());
        App.until(() -> notice("7812").get("read").getAsBoolean());
        assertEquals("3", homeCount());
        main.pause().resume();
        App.until(() -> homeCount().equals("2"));
    }

    @Test
    public void aKindMarksItselfReadAndPagesItsListWithAOneTimeTip() {
        // Six copies give 11 system rows: 10 on the first page and one more after scrolling.
        addCopies("7805", 6);
        MessageIndexActivity centre = openCentre();
        SystemMessageActivity system = openKind(centre, R.id.rly_message_system);
        // Opening the kind hides its count in the centre, marks 7801 read on the server and, after
        // a resume, lowers the home count to 1.
        App.until(() -> "gone".equals(count(centre, R.id.cmv_system)));
        assertTrue(notice("7801").get("read").getAsBoolean());
        main.pause().resume();
        App.until(() -> homeCount().equals("1"));

        assertEquals(10, adapter(system).getData().size());
        assertEquals("系统通知", App.texts(row(system, 0)).get(1));
        list(system).scrollBy(0, 10000);
        App.until(() -> adapter(system).getData().size() == 11);

        View tip = system.findViewById(R.id.rly_bottom);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Closing the tip hides it, and reopening the same kind keeps it hidden, so the choice
        // lasts beyond the screen.
        App.click(system.findViewById(R.id.img_close));
        assertEquals(View.GONE, tip.getVisibility());
        SystemMessageActivity again = openKind(centre, R.id.rly_message_system);
        assertEquals(View.GONE, again.findViewById(R.id.rly_bottom).getVisibility());
    }

    @Test
    public void giftHeaderMarksRedPacketsReadAndHidesOnlyItsOwnCount() {
        // 7803 is made unread and must stay unread, which keeps the trade count at "1" while the
        // gift header's count goes.
        notice("7803").addProperty("read", false);
        MessageIndexActivity centre = openCentre();
        App.until(() -> "1".equals(count(centre, R.id.cmv_charge)));
        // The red-packet entry is in the adapter header, so it is clicked there instead of through
        // openKind.
        adapter(centre).getHeaderLayout().findViewById(R.id.rly_root_view).performClick();
        RedpackNotifyActivity gifts = App.next(centre);
        App.until(() -> giftCount(centre).equals("gone"));
        assertEquals("1", count(centre, R.id.cmv_charge));
        assertTrue(notice("7802").get("read").getAsBoolean());
        assertFalse(notice("7803").get("read").getAsBoolean());

        // The single red-packet row routes to the details of packet 6002.
        App.until(() -> adapter(gifts).getData().size() == 1);
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.rly_bottom).getVisibility());
        assertEquals(Arrays.asList("陈一舟", "你领取了陈一舟的红包 1.20 元。"), App.texts(row(gifts, 0)).subList(0, 2));
        row(gifts, 0).performClick();
        redpack("6002");
    }

    @Test
    public void eachContentOpensItsPageAndAMessageWhoseTargetIsGoneHasExpired() {
        MessageIndexActivity centre = openCentre();
        // Rows 0 to 4 are expected in this order: red packet, shared post, commodity, topic, and
        // then a message whose target is gone. The last one toasts and is still marked read.
        row(centre, 0).performClick();
        redpack("6002");
        row(centre, 1).performClick();
        Intent post = App.routed("/publish/dynamic");
        assertEquals("5002", post.getStringExtra("dynamicid"));
        assertEquals(6, post.getIntExtra("dynamicType", 0));
        row(centre, 2).performClick();
        Intent commodity = App.routed("/publish/commodity_details");
        assertEquals("3001", commodity.getStringExtra("commodity_id"));
        assertEquals("1003", commodity.getStringExtra("sendId"));
        row(centre, 3).performClick();
        assertEquals("4001", App.routed("/publish/topic_details").getStringExtra("id"));
        row(centre, 4).performClick();
        assertEquals("消息已失效", ShadowToast.getTextOfLatestToast());
        App.until(() -> notice("7815").get("read").getAsBoolean());

        // an interaction opens the post it is about
        ChatlineMessageActivity chatline = openKind(centre, R.id.rly_chatline);
        assertEquals(View.GONE, row(chatline, 0).findViewById(R.id.img_play_flag).getVisibility());
        row(chatline, 0).performClick();
        assertEquals("5001", App.routed("/publish/dynamic").getStringExtra("dynamicid"));
    }

    @Test
    public void lookMoreOpensThePageOfEachLinkType() {
        MessageIndexActivity centre = openCentre();
        LogisticsMessageActivity trade = openKind(centre, R.id.rly_charge);
        // The trade screen's first two rows link to a refund and an order, and each tv_look_more
        // routes with that id.
        row(trade, 0).findViewById(R.id.tv_look_more).performClick();
        assertEquals("9301", App.routed("/user/refund_details").getStringExtra("refund_id"));
        row(trade, 1).findViewById(R.id.tv_look_more).performClick();
        assertEquals("9104", App.routed("/user/order_details").getStringExtra("orderId"));

        SystemMessageActivity system = openKind(centre, R.id.rly_message_system);
        // newest first: 7 home, 0 red packet, 1 income, 8 coupons, 9 web page
        row(system, 1).findViewById(R.id.tv_look_more).performClick();
        redpack("6004");
        row(system, 2).findViewById(R.id.tv_look_more).performClick();
        App.routed("/wallet/income_record");
        row(system, 3).findViewById(R.id.tv_look_more).performClick();
        App.routed("/wallet/coupon_record");
        row(system, 4).findViewById(R.id.tv_look_more).performClick();
        // The web-page link is started as an ACTION_VIEW intent with the server's URL and does not
        // go through the router.
        Intent web = shadowOf(system).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/h5/activity_may.html", web.getDataString());
        // The home link finishes both the kind and the centre, then routes to Main with
        // select_table 3.
        row(system, 0).findViewById(R.id.tv_look_more).performClick();
        assertTrue(system.isFinishing() && centre.isFinishing());
        assertEquals(3, App.routed("/main/Main").getIntExtra("select_table", 0));
    }
}
