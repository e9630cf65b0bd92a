/*
 * Checks the buyer's review centre. The to-review tab lists a finished order's commodity that has
 * no review yet and hands it to the review editor. The reviewed tab shows a review with its
 * follow-up, opens its media viewer and buys the item again. The tab helper switches the ViewPager
 * and waits for that tab fragment's list to reach an exact size before any row is read. The data
 * is the ApiServer's seeded rows plus one dynamics row that is added before the screen opens.
 */
package com.zalletia.user.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.EvaluationActivity;
import com.zalletia.user.activity.LookCommentImgVideoActivity;
import com.zalletia.user.order.OrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

/** Reviewing what I bought and my reviews, their photos. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    /** The list of a tab once it holds rows items (the to-review list has a header). */
    private static RecyclerView tab(EvaluationActivity evaluation, int index, int rows) {
        ViewPager pager = evaluation.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        // The tab's list sits in the view of the fragment that OrderStatusAdapter holds for that
        // index.
        RecyclerView list = ((OrderStatusAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_order);
        // The count must match exactly, so a list with more or fewer rows keeps the wait from
        // succeeding.
        App.until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void toReviewAndReviewedTabsWithTheirActions() {
        ApiServer server = App.server();
        App.login("1001");
        // the teapot of the finished order 9105 is reviewed (seed); a follow-up with a video
        server.table("dynamics").add(JsonParser.parseString("{\"id\": \"5902\", \"userId\": \"1001\", \"category\": 2, \"content\": \"用了几天依然好用\","
                + " \"pics\": [\"http://127.0.0.1/img/r3.png\"], \"videoUrl\": \"http://127.0.0.1/video/r3.mp4\", \"orderCommodityId\": \"9206\","
                + " \"status\": 1, \"createTime\": \"2024-04-27 12:00:00\"}"));

        // The dynamics row is added before the screen opens, so the reviewed tab's first load
        // includes the follow-up with its picture and video.
        EvaluationActivity evaluation = (EvaluationActivity) OrderTest.fromUserTab(server, R.id.rly_evaluation);
        // Two rows: the header and the one commodity still to review.
        RecyclerView toReview = tab(evaluation, 0, 2);
        // the header and the cups, the one commodity not reviewed yet
        assertTrue(App.texts(OrderTest.row(toReview, 1)).contains("柴烧品茗杯 两只装"));
        // The tab title carries the to-review count, here 1.
        App.until(() -> App.texts(evaluation.findViewById(R.id.tl_table)).contains("待评价1"));
        App.click(OrderTest.row(toReview, 1).findViewById(R.id.tv_comment));
        // Reviewing is handed to the publish module's editor route.
        App.routed("/publish/edit_dynamic");

        // One reviewed row holds the original review together with its follow-up.
        RecyclerView reviewed = tab(evaluation, 1, 1);
        List<String> texts = App.texts(OrderTest.row(reviewed, 0));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("林小满", "侧把壶收到了，出水利落，米白釉很耐看。", "规格：米白釉",
                "购买后3天追评", "用了几天依然好用", "再次购买")));

        RecyclerView photos = OrderTest.row(reviewed, 0).findViewById(R.id.recycler_photo);
        // Tapping the second media item opens the viewer on it, and 2/2 shows the review carries
        // two items.
        App.click(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_cover));
        LookCommentImgVideoActivity look = App.next(evaluation);
        assertEquals("2/2", ((TextView) look.findViewById(R.id.tv_page_size)).getText().toString());

        App.click(OrderTest.row(reviewed, 0).findViewById(R.id.tv_comment));
        // The rebuy's route start is waited for on the application's started-activity list.
        App.until(() -> org.robolectric.Shadows.shadowOf(App.app()).peekNextStartedActivity() != null);
        String settleId = App.routed("/cart/confirm_order").getStringExtra("orderIdTemp");
        // The settle created for the rebuy holds 2 items.
        assertEquals(2, server.find("settles", "id", settleId).getAsJsonArray("items").size());
    }
}
