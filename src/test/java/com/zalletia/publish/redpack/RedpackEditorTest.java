/*
 * Robolectric tests of the red packet editor. They cover the path from the home publish button
 * through payment by coupons and wallet, the order of the editor's input checks, reordering ad
 * pictures by dragging, the dmType each ad kind sends, and the target-area screen returning its
 * choice to the editor. Tests fill the editor through the Redpack helpers, stand in for pickers by
 * answering the editor's startActivityForResult requests, and hand the area screen a location fix
 * through its private listener. Outcomes are read from the ApiServer tables giftMoneys,
 * unpaidGiftMoneys, walletLogs, adjuncts, commodities and users.
 */
package com.zalletia.publish.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.zalletia.base.moduleInfo.RedpackAddressInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.ConfirmPayRedpackActivity;
import com.zalletia.publish.activity.EditRedpackActivity;
import com.zalletia.publish.activity.SendRedpackSuccessActivity;
import com.zalletia.publish.activity.SettingRedpackAddressActivity;
import com.zalletia.publish.adapter.TakePhotoVideoAdapter;
import com.zalletia.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.ApiServer;

/** Sending a promotion red packet, its target area and its wallet payment. */
@RunWith(RobolectricTestRunner.class)
public class RedpackEditorTest {
    /**
     * Backend from App.server(); seeded and inspected directly by the tests.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
    }

    private static void toastIs(String text) {
        // Reads the latest toast with no wait, so it fits only checks that toast during the click
        // itself.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void submitSays(EditRedpackActivity edit, String toast) {
        // Submits and expects the first failing check's toast at once.
        App.click(edit.findViewById(R.id.rly_submit));
        toastIs(toast);
    }

    @Test
    public void sendFromThePublishButtonAndPayFromTheWallet() {
        App.login("1002");
        // Gives user 1002 payment password 123456, so the keypad entry below matches it.
        server.find("users", "id", "1002").addProperty("payPassword", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.click(main.findViewById(R.id.img_publish));
        // The publish dialog's red packet entry routes to /publish/edit_redpack; the test starts
        // that routed intent itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_redpack).performClick();
        EditRedpackActivity edit = (EditRedpackActivity) App.start(App.routed("/publish/edit_redpack"));
        App.until(() -> edit.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
        RecyclerView counts = edit.findViewById(R.id.recycler_money_select);
        // Count row 0 is the 1000-person preset; the sent packet's targetNumber of 1000 comes from
        // tapping it.
        assertEquals("1000人", ((TextView) Redpack.row(counts, 0).findViewById(R.id.tv_number)).getText().toString());
        Redpack.row(counts, 0).findViewById(R.id.tv_number).performClick();
        Redpack.type(edit, R.id.edit_input_money, "120");
        Redpack.type(edit, R.id.edit_ad, "山野骑行装备上新");
        // the commodity: the caller's store's goods, the first one marked until another is tapped
        Redpack.adType(edit, R.id.tv_commodity);
        RecyclerView goods = edit.findViewById(R.id.recycler_select_commodity);
        // User 1002's store lists two goods; row 1 is tapped, and its title is kept to match
        // against the commodity the sent packet names.
        App.until(() -> goods.getAdapter().getItemCount() == 2);
        Redpack.row(goods, 1).findViewById(R.id.rly_root_view).performClick();
        String commodity = ((TextView) Redpack.row(goods, 1).findViewById(R.id.tv_commodity_title)).getText().toString();

        // 120.00 = coupons 15.00 + wallet 105.00: nothing is left to WeChat / Alipay
        ConfirmPayRedpackActivity pay = Redpack.submit(edit);
        // 120.00 is split into 15.00 from coupons and 105.00 from the wallet, leaving ￥0.00, so
        // the WeChat row is hidden. The wallet shows 210.00, and after the 105.00 deduction the
        // balance is 105, as asserted below.
        assertTrue(App.texts(pay.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("￥0.00", "-￥15.00", "-￥105.00", "(剩余￥210.00)")));
        assertEquals(View.GONE, pay.findViewById(R.id.rly_wechat_pay).getVisibility());
        App.click(pay.findViewById(R.id.rly_bottom_view));
        Redpack.typePassword("123456");
        // Entering the right password makes the pay screen launch the success screen.
        App.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        SendRedpackSuccessActivity done = App.next(pay);
        App.until(() -> App.texts(done.getWindow().getDecorView()).contains("支付成功"));

        JsonObject sent = Redpack.last(server, "giftMoneys");
        // The paid packet: dmType 1 for a commodity, 1000 targets and area 全国, since no area was
        // chosen in this test.
        assertEquals("1002", sent.get("userId").getAsString());
        assertEquals(1, sent.get("dmType").getAsInt());
        assertEquals(commodity, server.find("commodities", "id", sent.get("commodityId").getAsString()).get("title").getAsString());
        assertEquals(1000, sent.get("targetNumber").getAsInt());
        assertEquals("全国", sent.get("cue").getAsString());
        assertEquals(105.0, server.find("users", "id", "1002").get("balance").getAsDouble(), 0.001);
        com.google.gson.JsonArray logs = server.table("walletLogs");
        // The last two wallet logs are the coupon part −15 and then the wallet part −105, in that
        // order.
        assertEquals(-15.0, logs.get(logs.size() - 2).getAsJsonObject().get("price").getAsDouble(), 0.001);
        assertEquals(-105.0, logs.get(logs.size() - 1).getAsJsonObject().get("price").getAsDouble(), 0.001);
        // the feeds now carry it
        assertEquals("", server.find("redpacks", "id", sent.get("id").getAsString()).get("dynamicId").getAsString());
    }

    @Test
    public void theEditorsChecksComeInOrder() {
        // User 1004 has no store, which the commodity step later relies on.
        EditRedpackActivity edit = Redpack.editor("1004");
        RecyclerView counts = edit.findViewById(R.id.recycler_money_select);
        // Each submit shows only the first failing check, so fixing them one by one walks through
        // the editor's checks in their order.
        submitSays(edit, "数量不能为空");
        // Count preset row 3 is over the limit: tapping it toasts at once, and submit then names
        // the 5000 cap.
        Redpack.row(counts, 3).findViewById(R.id.tv_number).performClick();
        toastIs("发红包人数超过上限");
        submitSays(edit, "人数不可超过5000");
        EditText typed = Redpack.row(counts, 4).findViewById(R.id.edit_number);
        // Typing 6000 in the custom count row toasts on the text change itself, before any submit.
        typed.setText("6000");
        toastIs("人数不可超过5000");
        typed.setText("1000");
        submitSays(edit, "金额不能为空");
        Redpack.type(edit, R.id.edit_input_money, "50");
        submitSays(edit, "请输入广告词");
        Redpack.type(edit, R.id.edit_ad, "辣椒酱试吃");
        // 1000 people sharing 50 yuan is 0.05 each, below the 0.1 minimum for a random split; 100
        // yuan later gives exactly 0.1 and passes.
        submitSays(edit, "此为拼手气领取，人均推广费不得低于0.1元");
        Redpack.type(edit, R.id.edit_input_money, "2500");
        // 2500 is over the 2000 yuan cap.
        submitSays(edit, "金额不可超过2000元");
        Redpack.type(edit, R.id.edit_input_money, "100");
        // no ad chosen: asked first; not confirmed, nothing is sent
        App.click(edit.findViewById(R.id.rly_submit));
        // With no ad picked, submit first asks for confirmation; cancelling keeps the editor open
        // and sends nothing.
        assertEquals("尚未添加广告内容，是否确认支付发出推广？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();

        // 1004 has no store: no commodity to pick
        Redpack.adType(edit, R.id.tv_commodity);
        // For a user without a store, the commodity list shows its empty view, and submit then
        // asks for a commodity.
        App.until(() -> edit.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无商品，请前往商家端发布", ((TextView) edit.findViewById(R.id.tv_empty_data)).getText().toString());
        submitSays(edit, "请选择商品");
        Redpack.adType(edit, R.id.tv_url);
        submitSays(edit, "请输入短链");
        Redpack.type(edit, R.id.edit_input, "ride.example");
        submitSays(edit, "请输入正确短链");
        Redpack.adType(edit, R.id.tv_photo_video);
        submitSays(edit, "请上传至少一张图片");
        // After every refusal the loading view is still hidden and unpaidGiftMoneys is empty: no
        // request reached the server.
        assertEquals(View.GONE, edit.findViewById(R.id.base_loadingview).getVisibility());
        assertTrue(server.table("unpaidGiftMoneys").size() == 0);
    }

    /** A picture file as the photo picker returns it. */
    private static TCVideoFileInfo picture(Activity screen) throws Exception {
        // Writes a real 40×40 PNG into the cache dir, so the editor receives a path to a file that
        // can be decoded.
        File file = new File(screen.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TCVideoFileInfo info = new TCVideoFileInfo();
        info.setFilePath(file.getPath());
        return info;
    }

    /** The picker started for requestCode answers with extra key = info. */
    private static void picked(EditRedpackActivity edit, int requestCode, String key, TCVideoFileInfo info) {
        // Skips earlier result requests until one with requestCode appears; if none was made,
        // asked becomes null and the loop throws.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        while (asked.requestCode != requestCode) {
            asked = shadowOf(edit).getNextStartedActivityForResult();
        }
        // The empty loop works through getNextStartedActivity removing each intent it returns,
        // which drains plain launches so later waits see only what follows.
        while (shadowOf(edit).getNextStartedActivity() != null) {
            // the picker is not opened here: its answer comes below
        }
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        list.add(info);
        // Answers the request as the picker would: a one-element list under key, delivered through
        // receiveResult.
        shadowOf(edit).receiveResult(asked.intent, requestCode, new Intent().putExtra(key, list));
    }

    /** A finger at (x, the middle of view's row), in list's coordinates. */
    private static void touch(RecyclerView list, int action, float x, View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // The event's y is the middle of view measured from its top inside list; it is sent to the
        // list, so the list sees the whole gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.getTop() + view.getHeight() / 2f, 0));
    }

    @Test
    public void adPicturesAreReorderedByDragging() throws Exception {
        EditRedpackActivity edit = Redpack.editor("1002");
        App.click(edit.findViewById(R.id.uiv_ad_type).findViewById(R.id.rly_root_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_video).performClick();
        edit.findViewById(R.id.img_take_photo).performClick();
        TCVideoFileInfo first = picture(edit);
        // 10001 is the request code the photo picker is answered with, and 10002 the video one, as
        // in eachAdTypeSendsItsDmType.
        picked(edit, 10001, "photo_info", first);
        RecyclerView pictures = edit.findViewById(R.id.recycler_take_photo_video);
        // the add tile picks a second picture; the long-pressed first one is dragged onto it
        Redpack.row(pictures, 1).findViewById(R.id.img_video_cover).performClick();
        picked(edit, 10001, "photo_info", picture(edit));
        View from = Redpack.row(pictures, 0);
        View to = Redpack.row(pictures, 1);
        // Down on the first picture, a long press that starts the drag, moves that carry the
        // finger to row 1's right edge, then up to drop it; the 1000 ms idle lets the move finish.
        touch(pictures, MotionEvent.ACTION_DOWN, from.getLeft() + 1, from);
        from.findViewById(R.id.img_video_cover).performLongClick();
        // the list takes the gesture over from the picture, then follows the finger
        touch(pictures, MotionEvent.ACTION_MOVE, from.getLeft() + 1, from);
        touch(pictures, MotionEvent.ACTION_MOVE, to.getRight(), from);
        touch(pictures, MotionEvent.ACTION_UP, to.getRight(), from);
        App.idleFor(1000);
        // The first picture ends at index 1: the two have changed places.
        assertEquals(first, ((TakePhotoVideoAdapter) pictures.getAdapter()).getData().get(1));
    }

    private JsonObject sentWith(EditRedpackActivity edit) {
        // Counts rows before submitting, so an earlier send in the same test cannot satisfy the
        // wait; the new last row is the request just sent.
        int before = server.table("unpaidGiftMoneys").size();
        Redpack.submit(edit);
        App.until(() -> server.table("unpaidGiftMoneys").size() == before + 1);
        return Redpack.last(server, "unpaidGiftMoneys");
    }

    @Test
    public void eachAdTypeSendsItsDmType() throws Exception {
        // send again (the wallet's 6102, a short link): the editor is filled from the copy
        App.login("1002");
        // Opening with redpackId 6102 fills the editor from that packet: 10 people in the custom
        // count row and its short link.
        EditRedpackActivity again = Robolectric.buildActivity(EditRedpackActivity.class,
                new Intent().putExtra("redpackId", "6102")).setup().get();
        App.until(() -> again.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
        RecyclerView counts = again.findViewById(R.id.recycler_money_select);
        assertEquals("10", ((EditText) Redpack.row(counts, 4).findViewById(R.id.edit_number)).getText().toString());
        assertEquals("https://ride.example/route/12", ((EditText) again.findViewById(R.id.edit_input)).getText().toString());
        JsonObject url = sentWith(again);
        // Resent unchanged, the copy sends dmType 3 with the same link and totalPrice 10.
        assertEquals(3, url.get("dmType").getAsInt());
        assertEquals("https://ride.example/route/12", url.get("sortUrl").getAsString());
        assertEquals(10.0, url.get("totalPrice").getAsDouble(), 0.001);

        EditRedpackActivity brand = Redpack.editor("1002");
        Redpack.row(brand.<RecyclerView>findViewById(R.id.recycler_money_select), 0).findViewById(R.id.tv_number).performClick();
        Redpack.type(brand, R.id.edit_input_money, "120");
        Redpack.type(brand, R.id.edit_ad, "山野");
        Redpack.adType(brand, R.id.tv_brand);
        // Choosing brand shows the user's brand page, /brand/2002, in a web view; the packet sent
        // then has dmType 2 and brandId 8002.
        App.until(() -> brand.findViewById(R.id.webview_send_redpack).getVisibility() == View.VISIBLE);
        assertEquals("https://wap.shop.example/#/brand/2002", shadowOf((android.webkit.WebView) brand.findViewById(R.id.webview)).getLastLoadedUrl());
        JsonObject sent = sentWith(brand);
        assertEquals(2, sent.get("dmType").getAsInt());
        assertEquals("8002", sent.get("brandId").getAsString());

        // pictures: picked, compressed and uploaded first
        App.click(brand.findViewById(R.id.uiv_ad_type).findViewById(R.id.rly_root_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_video).performClick();
        brand.findViewById(R.id.img_take_photo).performClick();
        picked(brand, 10001, "photo_info", picture(brand));
        sent = sentWith(brand);
        assertEquals(4, sent.get("dmType").getAsInt());
        // The packet's first adjunct equals the URL of the newest adjuncts row, so the picture was
        // uploaded before the packet was sent.
        assertEquals(Redpack.last(server, "adjuncts").get("url").getAsString(), sent.getAsJsonArray("adjuncts").get(0).getAsString());

        // a video: the one the video picker uploaded (it stays in the VOD service)
        JsonObject vod = new JsonObject();
        // Seeds vodFiles with entry 9901 and a cover on this server, for the clip picked below by
        // file id.
        vod.addProperty("fileId", "9901");
        vod.addProperty("coverUrl", server.url() + "/vod/9901.jpg");
        server.table("vodFiles").add(vod);
        EditRedpackActivity video = Redpack.editor("1002");
        Redpack.row(video.<RecyclerView>findViewById(R.id.recycler_money_select), 0).findViewById(R.id.tv_number).performClick();
        Redpack.type(video, R.id.edit_input_money, "120");
        Redpack.type(video, R.id.edit_ad, "骑行视频");
        Redpack.adType(video, R.id.tv_photo_video);
        video.findViewById(R.id.img_take_video).performClick();
        TCVideoFileInfo clip = new TCVideoFileInfo();
        clip.setFileId("9901");
        // The video picker is answered under 10002 with key video_info; the packet sent then has
        // dmType 5 and videoId 9901.
        picked(video, 10002, "video_info", clip);
        sent = sentWith(video);
        assertEquals(5, sent.get("dmType").getAsInt());
        assertEquals("9901", sent.get("videoId").getAsString());
    }

    private static Object field(SettingRedpackAddressActivity screen, String name) throws Exception {
        // Reads a private field by name; renaming mlocationClient or mAMapLocationListener breaks
        // these helpers.
        java.lang.reflect.Field f = SettingRedpackAddressActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /**
     * The area screen the editor's row opened. Its one-shot location (the real SDK) gets no fix
     * without a device: it is stopped, so that only the fix the test gives (fix) counts.
     */
    private static SettingRedpackAddressActivity area(EditRedpackActivity edit) throws Exception {
        // The location row opens the area screen; its own location request is stopped so that it
        // does not compete with the fix the test supplies.
        App.click(edit.findViewById(R.id.uiv_loaction).findViewById(R.id.rly_root_view));
        SettingRedpackAddressActivity screen = App.next(edit);
        AMapLocationClient client = (AMapLocationClient) field(screen, "mlocationClient");
        client.unRegisterLocationListener((AMapLocationListener) field(screen, "mAMapLocationListener"));
        client.stopLocation();
        return screen;
    }

    /** The device's position fix, as the location SDK hands it to the screen's listener. */
    private static void fix(SettingRedpackAddressActivity screen) throws Exception {
        // The fix is at 22.54, 113.93 with a full address; the latitude returns as the area's lat
        // and the longitude as the sent lng.
        AMapLocation at = new AMapLocation("gps");
        at.setLatitude(22.54);
        at.setLongitude(113.93);
        at.setAddress("广东省深圳市南山区科技园");
        at.setProvince("广东省");
        at.setCity("深圳市");
        at.setCityCode("0755");
        ((AMapLocationListener) field(screen, "mAMapLocationListener")).onLocationChanged(at);
    }

    private static RedpackAddressInfo chosen(EditRedpackActivity edit, SettingRedpackAddressActivity screen) {
        // Confirming finishes the area screen with result code 1000; the test hands that result to
        // the editor itself and reads the RedpackAddressInfo under addres_info.
        App.click(screen.findViewById(R.id.img_send_pack));
        assertTrue(screen.isFinishing());
        assertEquals(1000, shadowOf(screen).getResultCode());
        shadowOf(edit).receiveResult(screen.getIntent(), 1000, shadowOf(screen).getResultIntent());
        return (RedpackAddressInfo) shadowOf(screen).getResultIntent().getSerializableExtra("addres_info");
    }

    @Test
    public void theTargetAreaReturnsToTheEditor() throws Exception {
        EditRedpackActivity edit = Redpack.editor("1002");
        SettingRedpackAddressActivity screen = area(edit);
        fix(screen);
        assertEquals("广东省深圳市南山区科技园", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        // The five-kilometre option gives locationType 4, a radius of 5000 metres and a cue of 五公里
        // plus the address, with no city.
        App.click(screen.findViewById(R.id.tv_five));
        RedpackAddressInfo around = chosen(edit, screen);
        assertEquals("4", around.getLocationType());
        assertEquals("5000", around.getScopeRadii());
        assertEquals("22.54", around.getLat());
        assertEquals("五公里 广东省深圳市南山区科技园", around.getCue());
        assertEquals(null, around.getCity());
        assertTrue(App.texts(edit.findViewById(R.id.uiv_loaction)).contains("五公里 广东省深圳市南山区科技园"));
        // sent with it
        Redpack.row(edit.<RecyclerView>findViewById(R.id.recycler_money_select), 0).findViewById(R.id.tv_number).performClick();
        Redpack.type(edit, R.id.edit_input_money, "120");
        Redpack.type(edit, R.id.edit_ad, "科技园骑行");
        // Submit, confirm the no-ad prompt, then wait for the pay screen; the unpaid row then
        // carries the radius area and the fix's longitude.
        App.click(edit.findViewById(R.id.rly_submit));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subimt).performClick();
        App.until(() -> shadowOf(edit).getNextStartedActivity() != null);
        JsonObject sent = Redpack.last(server, "unpaidGiftMoneys");
        assertEquals("4", sent.get("locationType").getAsString());
        assertEquals("5000", sent.get("scopeRadii").getAsString());
        assertEquals("113.93", sent.get("lng").getAsString());

        // the whole city: picked from the areas (its first: 北京市), its code kept
        screen = area(edit);
        // The city picker's confirm, without scrolling, keeps its first entry 北京市; the whole-city
        // choice then has locationType 2, district code 110100 and an empty radius.
        App.click(screen.findViewById(R.id.tv_change_city));
        View decor = screen.getWindow().getDecorView();
        App.until(() -> decor.findViewById(R.id.tv_sure) != null);
        decor.findViewById(R.id.tv_sure).performClick();
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.tv_change_city)).getText().toString());
        App.click(screen.findViewById(R.id.tv_city));
        RedpackAddressInfo city = chosen(edit, screen);
        assertEquals("2", city.getLocationType());
        assertEquals("110100", city.getDistrictCode());
        assertEquals("", city.getScopeRadii());

        screen = area(edit);
        // The national option gives locationType 0 and cue 全国, which the editor's location row
        // then shows.
        App.click(screen.findViewById(R.id.tv_national));
        RedpackAddressInfo country = chosen(edit, screen);
        assertEquals("0", country.getLocationType());
        assertEquals("全国", country.getCue());
        assertTrue(App.texts(edit.findViewById(R.id.uiv_loaction)).contains("全国"));
    }
}
