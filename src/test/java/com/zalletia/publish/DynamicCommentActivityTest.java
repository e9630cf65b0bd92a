/*
 * Tests a post's comment screen against the server's dynamicComments table. open() starts the
 * screen for a post id and keeps its list, and row() scrolls a position into view and waits for
 * its holder. send() appends text to the input bar and taps confirm. The main test posts a comment
 * with an emoji, answers the first thread, and then checks that the bar goes back to commenting on
 * the post. The second test shows that a guest who taps a comment is sent to login.
 */
package com.zalletia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalletia.publish.activity.DynamicCommentActivity;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** A post's comments (DynamicCommentActivity): the threads, a comment and an answer with emoji. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentActivityTest {
    private ApiServer server;
    private DynamicCommentActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = App.server();
    }

    private void open(String dynamicId) {
        // screen and list are set here, so open must run before row, send or any read of the list.
        screen = (DynamicCommentActivity) App.start(new Intent(App.app(), DynamicCommentActivity.class).putExtra("dynamicId", dynamicId));
        list = screen.findViewById(R.id.recycler_dynamic_comment);
    }

    private View row(int position) {
        // A holder exists only once its row is laid out, so the test scrolls first and then polls;
        // position is an adapter position.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject lastComment() {
        // The table's last row is taken as the comment the app has just sent.
        JsonElement last = server.table("dynamicComments").get(server.table("dynamicComments").size() - 1);
        return last.getAsJsonObject();
    }

    private void send(String text) {
        EditText input = screen.findViewById(R.id.et_input_message);
        // append keeps what the input already holds, such as an emoji or a reply prefix.
        input.append(text);
        App.click(screen.findViewById(R.id.confrim_btn));
    }

    @Test
    public void commentsAreListedAddedAndAnsweredWithEmoji() {
        App.login("1004");
        open("5003");
        // Post 5003 starts with one thread, which has one reply shown under it.
        App.until(() -> list.getAdapter().getItemCount() == 1);
        View thread = row(0);
        assertEquals("林小满", text(thread, R.id.tv_first_name));
        assertEquals("釉色好温润，想要一把！", text(thread, R.id.tv_first_content));
        assertEquals("展开1条回复", text(thread, R.id.tv_expand));
        assertEquals("苏禾", text(thread, R.id.tv_second_name_first));

        // a comment on the post goes on top; the server keeps it and counts it
        ((EditText) screen.findViewById(R.id.et_input_message)).append("好看");
        App.click(screen.findViewById(R.id.img_emoji_click));
        RecyclerView emoji = screen.findViewById(R.id.recycler_emoji);
        App.until(() -> emoji.getChildCount() > 1);
        // The second emoji cell adds "[img_2]" to the input after "好看".
        emoji.getChildAt(1).findViewById(R.id.img_emoji).performClick();
        // A second tap on the emoji button hides the panel again.
        App.click(screen.findViewById(R.id.img_emoji_click));
        assertEquals(View.GONE, emoji.getVisibility());
        // Nothing is added here, because the input already holds "好看[img_2]".
        send("");
        App.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("好看[img_2]", lastComment().get("content").getAsString());
        // An empty replyId marks a comment on the post itself.
        assertEquals("", lastComment().get("replyId").getAsString());
        // The post's commentCount is 8 after this comment and 9 after the answer below.
        assertEquals(8, server.find("dynamics", "id", "5003").get("commentCount").getAsInt());
        assertEquals("好看[img_2]", text(row(0), R.id.tv_first_content));

        // an answer to the first thread's comment, with emoji: the thread is redrawn with it
        App.click(row(1).findViewById(R.id.tv_first_content));
        EditText input = screen.findViewById(R.id.et_input_message);
        assertEquals("回复 @林小满  ", input.getText().toString());
        send("有的[img_3]");
        // The table holds 5 rows after the answer and 6 after the next comment.
        App.until(() -> server.table("dynamicComments").size() == 5);
        // The answer points to comment 8101 and to its author, 1001.
        assertEquals("8101", lastComment().get("replyId").getAsString());
        assertEquals("1001", lastComment().get("replierId").getAsString());
        assertTrue(lastComment().get("content").getAsString().endsWith("有的[img_3]"));
        assertEquals(9, server.find("dynamics", "id", "5003").get("commentCount").getAsInt());
        // The thread's count changes to 2 replies, while the earlier reply stays first.
        App.until(() -> text(row(1), R.id.tv_expand).equals("展开2条回复"));
        assertTrue(text(row(1), R.id.tv_second_content_first).startsWith("谢谢喜欢"));
        App.click(row(1).findViewById(R.id.tv_expand));
        RecyclerView answers = row(1).findViewById(R.id.recycler_dynamic_comment_super);
        App.until(() -> answers.getChildCount() == 2);
        assertTrue(text(answers.getChildAt(1), R.id.tv_second_content).contains("有的[img_3]"));

        // the next comment from the bar is on the post again, not a second answer
        send("再说一句");
        App.until(() -> server.table("dynamicComments").size() == 6);
        // Once an answer is sent, the bar's target goes back to the post, so replyId is empty
        // again.
        assertEquals("", lastComment().get("replyId").getAsString());
    }

    @Test
    public void aGuestTappingACommentIsSentToTheLogin() {
        // No login is made here, so the screen opens for a guest.
        open("5003");
        App.until(() -> list.getAdapter().getItemCount() == 1);
        App.click(row(0).findViewById(R.id.tv_first_name));
        assertNotNull(App.routed("/sign/Login"));
    }
}
