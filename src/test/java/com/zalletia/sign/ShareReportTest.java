/*
 * Tests the share sheet and the report screen it leads to. The sheet is shown over a LoginActivity
 * started for user 1002 in setUp. The ShareWeChatInfo's reportObje decides the prefix of the
 * copied link and whether the QR-code option appears. Reporting writes a row to the server's
 * reports table, which holds the logged-in user, the object type, the target and the chosen
 * reason.
 */
package com.zalletia.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.sign.activity.LoginActivity;
import com.zalletia.sign.activity.ReportContentActivity;
import com.zalletia.sign.activity.ShareDialog;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The share sheet and the report screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportTest {
    private ApiServer server;
    private LoginActivity host;

    @Before
    public void setUp() {
        server = App.server();
        App.login("1002");
        // Gives the dialog an activity to attach to; which screen it is does not matter for these
        // tests.
        host = (LoginActivity) App.start(new Intent(App.app(), LoginActivity.class));
    }

    /**
     * Only reportObje varies between calls; the URL and target id 5001 are the same in every case.
     */
    private static ShareWeChatInfo info(String reportObje) {
        ShareWeChatInfo info = new ShareWeChatInfo();
        info.setShareUrl("http://127.0.0.1/s/5001");
        info.setShareTitle("动态");
        info.setReportObje(reportObje);
        info.setTargetId("5001");
        return info;
    }

    private ShareDialog open(String reportObje) {
        ShareDialog dialog = new ShareDialog(host, info(reportObje));
        dialog.show();
        return dialog;
    }

    /**
     * Taps copy link, then reads the first item of the system clipboard's primary clip.
     */
    private String copied(String reportObje) {
        open(reportObje).findViewById(R.id.tv_link_share).performClick();
        ClipboardManager cm = (ClipboardManager) App.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareSheetCopiesReportsAndSavesTheQrCode() {
        // Object type "1" adds a prefix in front of the URL.
        assertEquals("【分享了一个动态，点击查看!（分享自@撸羊毛APP）】http://127.0.0.1/s/5001", copied("1"));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        ShareDialog dialog = open("1");
        // Without WeChat installed, a WeChat share shows a toast and closes the sheet.
        dialog.findViewById(R.id.tv_wechat_share).performClick();
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Report starts the report screen and passes the same ShareWeChatInfo as the serializable
        // extra share_info.
        open("1").findViewById(R.id.tv_report_share).performClick();
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportContentActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("5001", ((ShareWeChatInfo) report.getSerializableExtra("share_info")).getTargetId());

        // a red packet's sheet offers its QR code, saved as an image
        dialog = open("0");
        // Type "0" shows the QR option; tapping it opens a second dialog whose save button writes
        // the image, and the success toast comes asynchronously.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_qrcode_share).getVisibility());
        dialog.findViewById(R.id.tv_qrcode_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_img).performClick();
        App.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copiedLinkPrefixFollowsWhatIsShared() {
        assertEquals("【分享了一个红包，点击领取!（分享自@撸羊毛APP）】http://127.0.0.1/s/5001", copied("0"));
        assertEquals("【分享了一个商品，点击查看!（分享自@撸羊毛APP）】http://127.0.0.1/s/5001", copied("2"));
        assertEquals("【分享了一个活动，点击查看!（分享自@撸羊毛APP）】http://127.0.0.1/s/5001", copied("4"));
        // Type "3" copies the bare URL with no prefix, and its sheet hides the QR option.
        assertEquals("http://127.0.0.1/s/5001", copied("3"));
        assertEquals(View.GONE, open("3").findViewById(R.id.tv_qrcode_share).getVisibility());
    }

    private ReportContentActivity reportScreen() {
        // Built with type "1" and target 5001, which the stored report row must carry.
        return (ReportContentActivity) App.start(new Intent(App.app(), ReportContentActivity.class)
                .putExtra("share_info", info("1")));
    }

    private static void pickReason(ReportContentActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler_report);
        // Selects a reason by clicking its row; the holder is read at once, so the list must
        // already be laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void reportIsSentWithItsReasonAndText() {
        ReportContentActivity a = reportScreen();
        assertTrue(App.texts(a.findViewById(R.id.recycler_report)).containsAll(
                java.util.Arrays.asList("色情低俗", "政治敏感", "不友善行为", "侵权盗用", "违法犯罪", "其他")));
        // Picking position 2 stores reportType "2"; the userId comes from the login in setUp.
        pickReason(a, 2);
        ((EditText) a.findViewById(R.id.edit_input)).setText("评论区骂人");
        App.click(a.findViewById(R.id.rly_bottom));
        App.until(a::isFinishing);

        assertEquals("举报成功，我们会及时处理相关内容", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.db.getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("1002", row.get("userId").getAsString());
        assertEquals("1", row.get("reportObj").getAsString());
        assertEquals("5001", row.get("targetId").getAsString());
        assertEquals("2", row.get("reportType").getAsString());
        assertEquals("评论区骂人", row.get("intro").getAsString());
    }

    @Test
    public void reportNeedsAReasonThenAText() {
        ReportContentActivity a = reportScreen();
        ((EditText) a.findViewById(R.id.edit_input)).setText("x");
        // Text alone is refused until a reason is picked.
        App.click(a.findViewById(R.id.rly_bottom));
        assertEquals("请勾选举报类型", ShadowToast.getTextOfLatestToast());

        pickReason(a, 0);
        ((EditText) a.findViewById(R.id.edit_input)).setText("  ");
        App.click(a.findViewById(R.id.rly_bottom));
        assertEquals("请描述你的举报理由", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(server.db.has("reports"));
    }
}
