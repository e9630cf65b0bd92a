/*
 * Drives EditDynamicActivity through publishing under Robolectric against the server that App
 * provides. Pickers that the editor starts for result are handled by pick(): it opens the picker,
 * lets the test act on it, waits for it to finish and hands its result back to the editor. sent()
 * types the text, taps send, waits for the next screen and returns the record appended to the
 * dynamics table. The tests cover a photo post with a topic and goods that reaches the home feed
 * and can be shared, a video post, the checks on text and pictures, and a review tied to an order
 * item with no topic.
 */
package com.zalletia.publish.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.utils.GsonTools;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.EditDynamicActivity;
import com.zalletia.testing.App;
import com.zalletia.video.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import server.ApiServer;

/** Publishing a post (EditDynamicActivity) with pictures or a video, a topic and commodities. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
        // Called before each test, ahead of the Media.addImage, addVideo and tap calls the tests
        // make.
        Media.install();
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logged in as a finished sign-in leaves it (the share link names the user). */
    private static void login(String userId) {
        App.login(userId);
        // The login bean is built from JSON with the userId pasted in raw, so userId must hold no
        // characters that need JSON escaping; the share link later carries this id as share-id.
        NetworkManager.getNetworkManager().setWechatLoginfo(GsonTools.changeGsonToBean("{\"loginBean\":{\"id\":\"" + userId + "\"}}", WechatLoginfo.class), App.app());
    }

    private static EditDynamicActivity editor(Intent intent) {
        // setClass changes the passed intent in place and keeps its extras; setup() runs the
        // activity through create, start and resume.
        return Robolectric.buildActivity(EditDynamicActivity.class, intent.setClass(App.app(), EditDynamicActivity.class)).setup().get();
    }

    /** The screen from started for result with requestCode. */
    private static Intent forResult(Activity from, int requestCode) {
        // peek only looks at the head of the queue, so the request with this code must be the next
        // one started for result, or the wait never ends.
        App.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().requestCode == requestCode);
        // getNext removes the entry that peek showed.
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** Opens the screen from started for result, lets act run on it and hands its result back. */
    private static void pick(Activity from, int requestCode, java.util.function.Consumer<Activity> act) {
        Intent request = forResult(from, requestCode);
        // The picker runs as a real activity, so the test can tap its views.
        Activity screen = App.start(request);
        act.accept(screen);
        App.until(screen::isFinishing);
        // The picker's result code and data are passed to the editor's onActivityResult, as if the
        // picker had returned normally.
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static View row(Activity screen, int list, int count, int position) {
        RecyclerView rows = screen.findViewById(list);
        // Waits for the exact item count, so position refers to a fully loaded list.
        App.until(() -> rows.getAdapter().getItemCount() == count);
        rows.scrollToPosition(position);
        App.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void openItem(EditDynamicActivity edit, int item) {
        // item is a container view; the click goes to the root view inside it.
        edit.findViewById(item).findViewById(R.id.rly_root_view).performClick();
    }

    private static void send(EditDynamicActivity edit, String text) {
        ((EditText) edit.findViewById(R.id.edit_input_dynamic)).setText(text);
        App.click(edit.findViewById(R.id.rly_bottom));
    }

    /** Sends and waits for the success screen; the post as stored. */
    private JsonObject sent(EditDynamicActivity edit, String text) {
        int before = server.table("dynamics").size();
        // Drains the screens the editor started earlier, such as pickers, so the peek after
        // sending sees only the screen opened by the send; the empty body is deliberate.
        while (shadowOf(edit).getNextStartedActivity() != null) {
            // the pickers were started too
        }
        send(edit, text);
        App.until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(before + 1, server.table("dynamics").size());
        // The new post is expected at the end of the table, at index before.
        return server.table("dynamics").get(before).getAsJsonObject();
    }

    @Test
    public void aPostWithPhotosATopicAndBoughtGoodsReachesTheFeed() {
        server.find("taskAwards", "id", "6801").addProperty("status", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login("1001");
        App.click(main.findViewById(R.id.img_publish));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_dynamic).performClick();
        EditDynamicActivity edit = (EditDynamicActivity) App.start(App.routed("/publish/edit_dynamic"));

        Media.addImage("p1.png");
        Media.addImage("p2.png");
        edit.findViewById(R.id.img_take_photo).performClick();
        // Request codes as used here: 10001 for photos, 10002 for videos, 1001 for topics and 1000
        // for goods.
        pick(edit, 10001, photos -> {
            Media.tap(photos, R.id.recycler_show_photo, 1);
            Media.tap(photos, R.id.recycler_show_photo, 2);
            App.click(photos.findViewById(R.id.tv_subimt));
        });
        openItem(edit, R.id.uiv_topic);
        // Of the four topic rows, row 2 is picked; the stored post later carries topic 4002.
        pick(edit, 1001, topics -> row(topics, R.id.recycler_select_topic, 4, 2).performClick());
        assertEquals("城市骑行路线分享", ((TextView) edit.findViewById(R.id.tv_topic_title)).getText().toString());
        openItem(edit, R.id.uiv_commodity);
        pick(edit, 1000, goods -> {
            View first = row(goods, R.id.recycler_select_commodity, 3, 0);
            assertTrue(App.texts(first).contains("柴烧品茗杯 两只装"));
            first.performClick();
            App.click(goods.findViewById(R.id.rly_bottom));
        });

        JsonObject post = sent(edit, "骑行路上买的壶");
        assertEquals("1001", post.get("userId").getAsString());
        // Category 1 is stored for a picture post and category 2 for a video post.
        assertEquals(1, post.get("category").getAsInt());
        // both pictures uploaded (biz 0) and named by the post
        assertEquals(2, post.getAsJsonArray("pics").size());
        for (int i = 0; i < 2; i++) {
            // The first two adjunct records are this post's uploads, and each url must appear in
            // the post's pics.
            JsonObject upload = server.table("adjuncts").get(i).getAsJsonObject();
            assertEquals("0", upload.get("biz").getAsString());
            assertTrue(post.getAsJsonArray("pics").contains(upload.get("url")));
        }
        assertEquals("4002", post.get("topicId").getAsString());
        assertEquals("[\"3002\"]", post.getAsJsonArray("commodityIds").toString());

        // the success screen shares the post with friends in the app
        Activity done = App.next(edit);
        App.click(done.findViewById(R.id.tv_share_app_firends));
        ShareWeChatInfo share = (ShareWeChatInfo) App.routed("/user/attention_friend").getSerializableExtra("share_info");
        // The share link ends with the new post's id and the sharing user's id.
        assertTrue(share.getShareUrl().endsWith("/share/action/" + post.get("id").getAsString() + "?share-id=1001"));

        // A new home screen loads the feed, where the new post must be the first entry.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.recycler_home)).getAdapter();
        App.until(() -> !feed.getData().isEmpty());
        assertEquals("骑行路上买的壶", ((HomeFeedInfo) feed.getData().get(0)).getDynamic().getIntro());
    }

    @Test
    public void aPostWithAVideoSendsItsVodFile() {
        login("1002");
        Media.addVideo("ride.mp4", 15000);
        EditDynamicActivity edit = editor(new Intent());
        edit.findViewById(R.id.img_take_video).performClick();
        pick(edit, 10002, videos -> {
            Media.tap(videos, R.id.recycler_show_video, 1);
            App.allowFlow();
            App.click(videos.findViewById(R.id.tv_subimt));
        });

        JsonObject post = sent(edit, "傍晚骑行");
        JsonObject vod = server.table("vodFiles").get(0).getAsJsonObject();
        // The post's videoUrl must equal the one stored in the vodFiles record.
        assertEquals(2, post.get("category").getAsInt());
        assertEquals(vod.get("videoUrl"), post.get("videoUrl"));
        assertEquals("1002", vod.get("userId").getAsString());
        assertTrue(server.table("adjuncts").isEmpty());
        // With no topic picked, topicId is stored as an empty string.
        assertEquals("", post.get("topicId").getAsString());
    }

    @Test
    public void aPostNeedsTextAndAPictureThatStillExists() {
        login("1003");
        EditDynamicActivity edit = editor(new Intent());
        // Text that is only whitespace is refused before the pictures are checked.
        send(edit, " ");
        assertEquals("请输入内容描述", ShadowToast.getTextOfLatestToast());
        send(edit, "新茶具");
        assertEquals("请上传至少一张图片", ShadowToast.getTextOfLatestToast());

        // a picture picked, then taken off the list: only the add tile is left
        Media.addImage("gone.png");
        File gone = new File(App.app().getExternalFilesDir(null), "gone.png");
        TCVideoFileInfo picture = new TCVideoFileInfo();
        picture.setFilePath(gone.getPath());
        edit.findViewById(R.id.img_take_photo).performClick();
        // The picker is skipped: a photo_info list holding one TCVideoFileInfo is delivered
        // straight to the editor.
        shadowOf(edit).receiveResult(forResult(edit, 10001), 10001, new Intent().putExtra("photo_info", new ArrayList<>(Arrays.asList(picture))));
        // Two rows are the picked picture and the add tile; deleting the picture leaves only the
        // tile.
        row(edit, R.id.recycler_take_photo_video, 2, 0).findViewById(R.id.img_delect).performClick();
        ShadowToast.reset();
        send(edit, "新茶具");
        assertEquals("请上传至少一张图片", ShadowToast.getTextOfLatestToast());
        // A refused send must not leave the loading overlay showing.
        assertEquals(View.GONE, edit.findViewById(R.id.rly_loading).getVisibility());

        // picked again, then deleted before sending
        edit.findViewById(R.id.img_take_photo).performClick();
        shadowOf(edit).receiveResult(forResult(edit, 10001), 10001, new Intent().putExtra("photo_info", new ArrayList<>(Arrays.asList(picture))));
        // The file is removed from disk after it was picked, so the picture is refused at send
        // time.
        assertTrue(gone.delete());
        int before = server.table("dynamics").size();
        send(edit, "新茶具");
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        App.idleFor(1000);
        // Idles long enough for a late upload, then checks that no post was stored.
        assertEquals(before, server.table("dynamics").size());
    }

    @Test
    public void aReviewNamesItsOrderItemAndNoTopicLeavesTheTopicOut() {
        login("1001");
        UnOrderCommentInfo.ListBean item = new UnOrderCommentInfo.ListBean();
        item.setId("9205");
        item.setCommodityId("3002");
        // Opening the editor with an order item shows the reviewed commodity.
        EditDynamicActivity edit = editor(new Intent().putExtra("orderCommodity_info", item));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lly_comment_commodity).getVisibility());
        openItem(edit, R.id.uiv_commodity);
        // With an order item set, the commodity entry starts no picker.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        openItem(edit, R.id.uiv_topic);
        pick(edit, 1001, topics -> {
            // Row 0 of the topic list is the no-topic choice; picking it hides the selected-topic
            // block.
            View none = row(topics, R.id.recycler_select_topic, 4, 0);
            assertEquals("不参与话题", App.texts(none).get(0));
            none.performClick();
        });
        assertEquals(View.GONE, edit.findViewById(R.id.rly_select_topic).getVisibility());
        Media.addImage("cups.png");
        edit.findViewById(R.id.img_take_photo).performClick();
        pick(edit, 10001, photos -> {
            Media.tap(photos, R.id.recycler_show_photo, 1);
            App.click(photos.findViewById(R.id.tv_subimt));
        });

        JsonObject post = sent(edit, "杯子很好看");
        // The stored post names the order item 9205, and its commodityIds come from that item.
        assertEquals("9205", post.get("orderCommodityId").getAsString());
        assertEquals("[\"3002\"]", post.getAsJsonArray("commodityIds").toString());
        assertEquals("", post.get("topicId").getAsString());
        assertEquals(1, post.getAsJsonArray("pics").size());
    }
}
