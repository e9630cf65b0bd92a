/*
 * Drives the buyer's after-sale flows through the real refund screens under Robolectric against
 * the in-process ApiServer, and checks both what the screens show and what lands in the server's
 * JSON tables. The first test applies for refund-only on an unshipped order and for
 * return-and-refund on a shipped one, going through the form's validation toasts and one change.
 * The second takes a seeded return through its waybill, platform intervention, negotiation history
 * and withdrawal. Each screen is taken with App.next from the one that started it, so the steps
 * must run in this order. JsonObjects held from earlier steps are read again later, so those
 * assertions see updates only when the server changes the same objects.
 */
package com.zalletia.user.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookOrderLogisticsActivity;
import com.zalletia.user.activity.OrderDetailsActivity;
import com.zalletia.user.activity.SelectReturnCommodityActivity;
import com.zalletia.user.activity.refund.ApplyRefundActivity;
import com.zalletia.user.activity.refund.NegotiateHistoryActivity;
import com.zalletia.user.activity.refund.PlatformJionRefundActivity;
import com.zalletia.user.activity.refund.RefundCommodityActivity;
import com.zalletia.user.activity.refund.RefundDetailsActivity;
import com.zalletia.user.activity.refund.TotalsRefundActivity;
import com.zalletia.user.order.OrderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/** Applying for a refund, changing it and following it to its end. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // Every test runs as user 1001, and the orders and refunds it reaches are that user's
        // seeded rows.
        server = App.server();
        App.login("1001");
    }

    /**
     * Item views from the shared resource library take taps on their root layout, not on the item
     * view itself, so the tap goes to rly_root_view.
     */
    private static void tapItem(View itemView) {
        App.click(itemView.findViewById(com.zalletia.library_res.R.id.rly_root_view));
    }

    /**
     * Waits for toasts that come after a submit's reply; the validation toasts elsewhere are
     * checked straight after the tap.
     */
    private static void toastIs(String text) {
        App.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The order's details, then its first commodity's "退款": the after-sale type screen. */
    private static SelectReturnCommodityActivity selectReturn(String orderId) {
        // The screen gets the order id as an extra and loads that order itself.
        OrderDetailsActivity details = (OrderDetailsActivity) App.start(new Intent(App.app(), OrderDetailsActivity.class).putExtra("orderId", orderId));
        RecyclerView items = details.findViewById(R.id.recycler_order_details);
        // The first commodity's button exists only once the details request has filled the
        // adapter.
        App.until(() -> items.getAdapter().getItemCount() > 0);
        App.click(OrderTest.row(items, 0).findViewById(R.id.tv_return));
        return App.next(details);
    }

    private JsonObject lastRefund() {
        // The newest application is taken as the last element of the refunds array, which relies
        // on a submit appending to it; an empty array makes get(-1) throw.
        return server.db.getAsJsonArray("refunds").get(server.db.getAsJsonArray("refunds").size() - 1).getAsJsonObject();
    }

    @Test
    public void refundOnlyAndReturnApplicationsWithTheirChecksThenAChange() {
        // not shipped yet: refund only
        SelectReturnCommodityActivity type = selectReturn("9103");
        // Order 9103 isn't shipped, so only refund-only is offered and the return-and-refund entry
        // is hidden.
        assertEquals(View.GONE, type.findViewById(R.id.uiv_return_refund).getVisibility());
        tapItem(type.findViewById(R.id.uiv_only_refund));
        ApplyRefundActivity apply = App.next(type);
        // With nothing filled in, the submit stops at the first check, the receipt question.
        App.click(apply.findViewById(R.id.rly_submit));
        assertEquals("请选择是否已收到货", ShadowToast.getTextOfLatestToast());
        tapItem(apply.findViewById(R.id.uiv_receipt));
        // The receipt dialog's tv_photo_video option is the one stored as receiptCargo false, as
        // asserted below.
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_photo_video).performClick();
        App.click(apply.findViewById(R.id.rly_submit));
        assertEquals("请选择退款/退货原因", ShadowToast.getTextOfLatestToast());
        tapItem(apply.findViewById(R.id.uiv_refund));
        // In the refund-only reason list the same option is stored as reason 2.
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_photo_video).performClick();
        ((EditText) apply.findViewById(R.id.edit_input_refund_reason)).setText("等太久了");
        // This submit passes every check, and success shows as a queued next activity rather than
        // a toast.
        App.click(apply.findViewById(R.id.rly_submit));
        App.until(() -> shadowOf(apply).peekNextStartedActivity() != null);
        JsonObject refund = lastRefund();
        // applyType "0" marks refund-only; the return further down is "1".
        assertEquals("0", refund.get("applyType").getAsString());
        assertEquals(false, refund.get("receiptCargo").getAsBoolean());
        assertEquals(2, refund.get("reason").getAsInt());
        // The new refund's id is written onto the order's first commodity, which ties that
        // commodity to this application.
        assertEquals(refund.get("id").getAsString(), server.find("orders", "id", "9103").getAsJsonArray("commodities").get(0).getAsJsonObject().get("refundId").getAsString());

        // After a successful submit the form opens the refund's details.
        RefundDetailsActivity details = App.next(apply);
        // Waiting for the status text makes sure the details reply has rendered before every text
        // is collected.
        App.until(() -> App.texts(details.getWindow().getDecorView()).contains("待商家处理"));
        List<String> texts = App.texts(details.getWindow().getDecorView());
        // Reason 2 is rendered as its reason text, and withdraw and change are offered while the
        // merchant hasn't acted.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("撤销申请", "修改申请", "退款原因:卖家一直不发货", "退款金额:59.90")));
        // Platform intervention isn't offered at this stage.
        assertTrue(texts.toString(), !texts.contains("平台介入"));

        // change it: the form comes filled in
        App.click(details.findViewById(R.id.tv_button_midle));
        // The middle button opens the same ApplyRefundActivity to change the saved application.
        ApplyRefundActivity change = App.next(details);
        // The reason field is filled from the saved application, so waiting for its text makes
        // sure the prefill has loaded before the reason is changed.
        App.until(() -> "等太久了".equals(((EditText) change.findViewById(R.id.edit_input_refund_reason)).getText().toString()));
        tapItem(change.findViewById(R.id.uiv_refund));
        // In the refund-only list tv_commodity is stored as reason 1.
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_commodity).performClick();
        App.click(change.findViewById(R.id.rly_submit));
        toastIs("修改成功");
        // refund is the object read before the change, so this passes only if the server changes
        // the stored application in place.
        assertEquals(1, refund.get("reason").getAsInt());

        // shipped: return and refund, no receipt question
        SelectReturnCommodityActivity type2 = selectReturn("9104");
        // Order 9104 has shipped, so return-and-refund is offered.
        tapItem(type2.findViewById(R.id.uiv_return_refund));
        ApplyRefundActivity apply2 = App.next(type2);
        // For a return the receipt question is hidden, so the first check that fails is the
        // reason.
        assertEquals(View.GONE, apply2.findViewById(R.id.uiv_receipt).getVisibility());
        App.click(apply2.findViewById(R.id.rly_submit));
        assertEquals("请选择退款/退货原因", ShadowToast.getTextOfLatestToast());
        tapItem(apply2.findViewById(R.id.uiv_refund));
        // Here tv_commodity is stored as reason 4, not 1, because the reason codes depend on the
        // application type.
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_commodity).performClick();
        App.click(apply2.findViewById(R.id.rly_submit));
        App.until(() -> shadowOf(apply2).peekNextStartedActivity() != null);
        // Both reads return the 9104 application, since nothing is submitted between them.
        assertEquals("1", lastRefund().get("applyType").getAsString());
        assertEquals(4, lastRefund().get("reason").getAsInt());
    }

    @Test
    public void aReturnIsSentBackWithTheStepsTheServerAllows() {
        // The seeded return 9301 is the first row of the all-refunds list opened from the user
        // tab.
        TotalsRefundActivity all = (TotalsRefundActivity) OrderTest.fromUserTab(server, R.id.rly_return);
        RecyclerView list = all.findViewById(R.id.recycler_all_refund);
        App.until(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(App.texts(OrderTest.row(list, 0)).containsAll(java.util.Arrays.asList("禾木茶器", "待买家退货", "查看详情")));
        App.click(OrderTest.row(list, 0).findViewById(R.id.tv_button_right));
        RefundDetailsActivity details = App.next(all);
        App.until(() -> App.texts(details.getWindow().getDecorView()).contains("填写退货物流"));
        // In this state, unlike the one waiting for the merchant, platform intervention is
        // offered.
        assertTrue(App.texts(details.getWindow().getDecorView()).contains("平台介入"));

        // the return's waybill: both fields are needed
        App.click(details.findViewById(R.id.tv_button_right));
        RefundCommodityActivity send = App.next(details);
        // With neither field set, the company is checked first.
        App.click(send.findViewById(R.id.rly_submit));
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        tapItem(send.findViewById(R.id.uiv_logistics_company));
        View decor = send.getWindow().getDecorView();
        // The company picker appears in the activity's own window, so its confirm button is looked
        // up from the decor view once it is present.
        App.until(() -> decor.findViewById(R.id.tv_sure) != null);
        // Confirming at once takes the picker's first entry, which becomes the company asserted
        // below.
        decor.findViewById(R.id.tv_sure).performClick();
        App.click(send.findViewById(R.id.rly_submit));
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edit_input_id)).setText("SF1400000099");
        App.click(send.findViewById(R.id.rly_submit));
        toastIs("提交成功");
        // Status 21, with the company and number saved, marks the return as sent back.
        JsonObject refund = server.find("refunds", "id", "9301");
        assertEquals(21, refund.get("status").getAsInt());
        assertEquals("顺丰速运", refund.get("logisticsCompany").getAsString());

        // A new details screen loads the changed state from the server.
        RefundDetailsActivity sent = details9301();
        assertTrue(App.texts(sent.getWindow().getDecorView()).contains("待商家收货"));
        // Once the return is sent, the right button opens tracking for the waybill entered above.
        App.click(sent.findViewById(R.id.tv_button_right));
        LookOrderLogisticsActivity logistics = App.next(sent);
        App.until(() -> App.texts(logistics.getWindow().getDecorView()).contains("运单号：SF1400000099"));

        // the platform steps in, with a photo
        App.click(sent.findViewById(R.id.tv_button_midle));
        // The middle button now opens the platform intervention form.
        PlatformJionRefundActivity platform = App.next(sent);
        ((EditText) platform.findViewById(R.id.edit_input_reason)).setText("商家不收货");
        // Delivers the picker's result directly, with request code 10001 and a TCVideoFileInfo
        // list under photo_info, the same code and key the photo picker returns in
        // VideoPickerTest.
        shadowOf(platform).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("photo_info", photo()));
        App.click(platform.findViewById(R.id.rly_submit));
        toastIs("已申请平台介入");
        // Status 60 marks platform intervention.
        assertEquals(60, refund.get("status").getAsInt());

        // the history tells it all; withdrawing ends it and frees the commodity
        RefundDetailsActivity stepped = details9301();
        tapItem(stepped.findViewById(R.id.uiv_history));
        NegotiateHistoryActivity history = App.next(stepped);
        RecyclerView logs = history.findViewById(R.id.recycler_history);
        // Four log entries exist after the intervention, and the fourth is the intervention with
        // its explanation.
        App.until(() -> logs.getAdapter().getItemCount() == 4);
        List<String> last = App.texts(OrderTest.row(logs, 3));
        assertTrue(last.toString(), last.containsAll(java.util.Arrays.asList("林小满", "买家申请平台介入", "说明：商家不收货")));
        // The server's fourth log row keeps the one uploaded picture.
        JsonObject log = server.db.getAsJsonArray("refundLogs").get(3).getAsJsonObject();
        assertEquals(1, log.getAsJsonArray("pics").size());

        // The right button now withdraws, behind a confirm dialog whose tv_subimt accepts.
        App.click(stepped.findViewById(R.id.tv_button_right));
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_subimt).performClick();
        toastIs("已撤销申请");
        // Withdrawing sets status 50 and clears refundId on order 9107's commodity, so that
        // commodity is free for a new application.
        assertEquals(50, refund.get("status").getAsInt());
        assertEquals("", server.find("orders", "id", "9107").getAsJsonArray("commodities").get(0).getAsJsonObject().get("refundId").getAsString());
    }

    private static RefundDetailsActivity details9301() {
        // Each call starts a new RefundDetailsActivity for refund 9301 and waits for its refund
        // number, which shows that the details reply has arrived.
        RefundDetailsActivity d = (RefundDetailsActivity) App.start(new Intent(App.app(), RefundDetailsActivity.class).putExtra("refund_id", "9301"));
        App.until(() -> App.texts(d.getWindow().getDecorView()).contains("退款编号:AS202405020001"));
        return d;
    }

    /** A picture picked in the album: a small PNG in the app's files. */
    private static ArrayList<TCVideoFileInfo> photo() {
        // A real 20x20 PNG is written at the path, so anything that opens the file finds a valid
        // image.
        File file = new File(App.app().getFilesDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // An I/O failure fails the test here instead of handing on a path with no file.
            throw new AssertionError(e);
        }
        TCVideoFileInfo info = new TCVideoFileInfo();
        info.setFilePath(file.getPath());
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }
}
