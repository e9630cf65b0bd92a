/*
 * Exercises the all-topics list and a topic's page under Robolectric against the server that App
 * provides. child() scrolls a RecyclerView to a position and waits for its holder; has() scans a
 * server table under the server's monitor for a record whose two named fields equal the given
 * strings. The tests check that a like from the list updates the count without a toast, that a
 * topic's posts open as type 4, that a merchant can be collected and a topic joined, and that a
 * guest who tries to join is sent to the login.
 */
package com.zalletia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.publish.activity.AllTopicActivity;
import com.zalletia.publish.activity.TopicDetailsActivity;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** All topics (AllTopicActivity) and a topic's page (TopicDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    /**
     * Scrolls first because RecyclerView has no holder for positions that are not laid out.
     */
    private static View child(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean has(String table, String field, String value, String field2, String value2) {
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                JsonObject o = e.getAsJsonObject();
                // Every record in the table must have both fields: a missing one makes get()
                // return null, and getAsString then throws.
                if (o.get(field).getAsString().equals(value) && o.get(field2).getAsString().equals(value2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void allTopicsShowTheirPostsWhichAreLikedQuietly() {
        App.login("1004");
        AllTopicActivity screen = Robolectric.buildActivity(AllTopicActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_all_topic);
        // The three fixture topics must all be loaded before rows are read.
        App.until(() -> list.getAdapter().getItemCount() == 3);
        View first = child(list, 0);
        assertEquals("# 晒出你的周末早餐", ((TextView) first.findViewById(R.id.tv_topic_title)).getText().toString());
        RecyclerView posts = first.findViewById(R.id.recycler_topic);
        View post = child(posts, 0);
        // Clears earlier toasts so that only a toast caused by the like would be seen.
        ShadowToast.reset();
        post.findViewById(R.id.img_zan_click).performClick();
        App.until(() -> has("likes", "userId", "1004", "dynamicId", "5001"));
        // Idles after the record appears, so a toast posted after the server write would still be
        // caught.
        App.idleFor(100);
        // a like that went through is no failure: no toast
        assertNull(ShadowToast.getTextOfLatestToast());
        // After the like the count label reads 19.
        assertEquals("19", ((TextView) post.findViewById(R.id.tv_zan_counts)).getText().toString());

        post.findViewById(R.id.img_cover_activities).performClick();
        Intent open = App.routed("/publish/dynamic");
        assertEquals("5001", open.getStringExtra("dynamicid"));
        // Posts opened from a topic carry dynamicType 4; getIntExtra falls back to 0 if the extra
        // is absent.
        assertEquals(4, open.getIntExtra("dynamicType", 0));
        first.findViewById(R.id.img_topic_cover).performClick();
        assertEquals("4001", App.routed("/publish/topic_details").getStringExtra("id"));
    }

    @Test
    public void aTopicShowsItsPostsAndItsMerchantIsCollected() {
        App.login("1004");
        TopicDetailsActivity screen = (TopicDetailsActivity) App.start(new Intent(App.app(), TopicDetailsActivity.class).putExtra("id", "4001"));
        TextView title = screen.findViewById(R.id.tv_topic_title);
        // A non-empty title is the sign that the topic has loaded.
        App.until(() -> title.getText().length() > 0);
        // Unlike the list row, this title has no space after the mark.
        assertEquals("#晒出你的周末早餐", title.getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_hot_value)).getText().toString());
        assertEquals("小满的厨房", ((TextView) screen.findViewById(R.id.tv_commodity_name)).getText().toString());

        // the hot tab lists the topic's posts; a post opens as type 4
        RecyclerView hot = screen.findViewById(R.id.recycler_max_hot);
        App.until(() -> hot.getAdapter().getItemCount() == 1);
        child(hot, 0).findViewById(R.id.img_cover_dynamic).performClick();
        assertEquals(4, App.routed("/publish/dynamic").getIntExtra("dynamicType", 0));

        TextView collect = screen.findViewById(R.id.tv_collection_store);
        assertEquals("收藏店铺", collect.getText().toString());
        App.click(collect);
        // Collecting stores a record linking user 1004 to store 2003.
        App.until(() -> has("storeCollects", "userId", "1004", "storeId", "2003"));
        App.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", collect.getText().toString());

        App.click(screen.findViewById(R.id.tv_jion_topic));
        Intent join = App.routed("/publish/edit_dynamic");
        // The join route must carry a topicInfo extra with a non-empty string form.
        assertTrue(join.getExtras().get("topicInfo").toString().length() > 0);
    }

    @Test
    public void aGuestJoiningATopicIsSentToTheLogin() {
        // The topic is opened without a login.
        TopicDetailsActivity screen = (TopicDetailsActivity) App.start(new Intent(App.app(), TopicDetailsActivity.class).putExtra("id", "4002"));
        App.until(() -> ((TextView) screen.findViewById(R.id.tv_topic_title)).getText().length() > 0);
        // Topic 4002 has no store, so the store block stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rly_store_info).getVisibility());
        App.click(screen.findViewById(R.id.tv_jion_topic));
        assertNotNull(App.routed("/sign/Login"));
    }
}
