/*
 * Exercises the photo and video pickers against the Media provider: photo limits per mode, the
 * camera's permission step and a kept snapshot, a recorded video and its upload, a done tap with
 * nothing picked, and the rules on video length and count. Each test installs an empty media store
 * and grants storage permissions, and adds its files before it builds a picker, so the picker's
 * first query sees them. For the camera and recorder, a test adds the media those screens would
 * produce and sends their hand-off itself, a LookPhotoActivity start or a ReturnEvents post. It
 * then checks the picker's counter and the result code and list the picker returns.
 */
package com.zalletia.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.testing.App;
import com.zalletia.testing.TestApplication;
import com.zalletia.video.activity.LookPhotoActivity;
import com.zalletia.video.activity.RecorderVideoActivity;
import com.zalletia.video.activity.SelectPhotoActivity;
import com.zalletia.video.activity.SelectVideoActivity;
import com.zalletia.video.activity.TakePhotoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The photo and video pickers over the device's media (a made-up MediaStore). */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = App.server();
        Media.install();
        // Storage is granted up front; camera and audio are granted only in the tests that need
        // them.
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static SelectPhotoActivity photos(Intent extras) {
        // The extras intent is aimed at SelectPhotoActivity, and setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(SelectPhotoActivity.class, extras.setClass(App.app(), SelectPhotoActivity.class)).setup().get();
    }

    private static SelectVideoActivity videos() {
        return Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
    }

    @Test
    public void photoLimitFollowsTheModeAndHoldsForPicturesAndCamera() {
        Media.addImage("a.png");
        Media.addImage("b.png");
        // no mode: 9; mode 1: is_limit, -1 → 6, -2 → 9; mode 2: 1
        int[][] cases = {{-1, -1, 9}, {1, -1, 6}, {1, -2, 9}, {1, 3, 3}, {2, -1, 1}};
        for (int[] c : cases) {
            SelectPhotoActivity picker = photos(new Intent().putExtra("is_mode", c[0]).putExtra("is_limit", c[1]));
            assertEquals("完成(0/" + c[2] + ")", Media.counter(picker));
        }
        SelectPhotoActivity one = photos(new Intent().putExtra("is_mode", 2));
        // Row 0 is the camera tile, so rows 1 and 2 are the two pictures.
        Media.tap(one, R.id.recycler_show_photo, 1);
        assertEquals("完成(1/1)", Media.counter(one));
        Media.tap(one, R.id.recycler_show_photo, 2);
        // At the limit of 1, another picture is refused with a toast and the counter stays at 1.
        assertEquals("所选图片不能超过1张", ShadowToast.getTextOfLatestToast());
        Media.tap(one, R.id.recycler_show_photo, 0);
        // The camera tile is refused at the limit too, with its own message.
        assertEquals("图片最多选择1张", ShadowToast.getTextOfLatestToast());
        // unpicking at the limit counts down again
        Media.tap(one, R.id.recycler_show_photo, 1);
        assertEquals("完成(0/1)", Media.counter(one));
    }

    @Test
    public void theCameraAsksForItsPermissionAndAKeptPhotoIsPicked() {
        Media.addImage("old.png");
        SelectPhotoActivity picker = photos(new Intent());
        Media.tap(picker, R.id.recycler_show_photo, 0);
        // Only CAMERA is requested, since storage was granted in setUp.
        ShadowActivity.PermissionsRequest ask = shadowOf(picker).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.requestedPermissions);
        // the permission request's start is taken off the started list: the wait below is for the camera
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(picker).getNextStartedActivity().getAction());
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is passed to the picker directly, with the request's own code.
        picker.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        App.until(() -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals(TakePhotoActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // TakePhotoActivity (TXUGCRecord: native, not run here) puts its snapshot into the pictures
        // and shows it
        LookPhotoActivity look = (LookPhotoActivity) App.start(new Intent(App.app(), LookPhotoActivity.class).setData(Media.addImage("snapshot.png")));
        App.click(look.findViewById(R.id.tv_use_photo));
        assertTrue(look.isFinishing());
        // Using the photo finishes the preview, and the picker counts it as picked against the
        // default limit of 9.
        assertEquals("完成(1/9)", Media.counter(picker));
        App.click(picker.findViewById(R.id.tv_subimt));
        // Result code 10001 with the list under photo_info, the pair the refund test passes back
        // to its form.
        assertEquals(10001, shadowOf(picker).getResultCode());
        assertEquals("snapshot.png", Media.picked(picker, "photo_info").get(0).getFileName());
    }

    @Test
    public void aRecordedVideoIsPickedAndUploaded() {
        App.login("1002");
        Media.addVideo("trip.mp4", 12000);
        SelectVideoActivity picker = videos();
        shadowOf(App.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Media.tap(picker, R.id.recycler_show_video, 0);
        // With RECORD_AUDIO and CAMERA already granted, the record tile starts the recorder with
        // no permission request first.
        assertEquals(RecorderVideoActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // RecorderVideoActivity (TXUGCRecord: native, not run here) adds its video to the media
        // store and says so
        Media.addVideo("VID_1.mp4", 8000);
        EventBus.getDefault().post(new ReturnEvents(100, "VID_1.mp4"));
        // The picker answers the event by picking the new video, which fills the video limit of 1.
        App.until(() -> Media.counter(picker).equals("完成(1/1)"));
        App.allowFlow();
        App.click(picker.findViewById(R.id.tv_subimt));
        // Finishing comes after the upload, so the test waits for it.
        App.until(picker::isFinishing);
        assertEquals(10002, shadowOf(picker).getResultCode());
        TCVideoFileInfo video = Media.picked(picker, "video_info").get(0);
        assertEquals("VID_1.mp4", video.getFileName());
        // The returned fileId matches the one the server recorded, so the file passed through the
        // server before the picker finished.
        assertEquals(server.table("vodFiles").get(0).getAsJsonObject().get("fileId").getAsString(), video.getFileId());
    }

    @Test
    public void doneWithNoVideoPickedUploadsNothing() {
        App.login("1002");
        SelectVideoActivity picker = videos();
        App.allowFlow();
        App.click(picker.findViewById(R.id.tv_subimt));
        TestApplication.settle();
        // Exactly one signature request is made, and then nothing more: the loading view is hidden
        // again and the picker stays open.
        assertEquals(1, server.table("vodSignatures").size());
        assertEquals(View.GONE, picker.findViewById(R.id.base_loadingview).getVisibility());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aVideoLastsFiveSecondsToAMinuteAndOnlyOneIsTaken() {
        // The durations sit 1 ms either side of the 5 s and 60 s bounds: 4999 and 60001 are
        // refused, 5000 and 60000 are accepted.
        Media.addVideo("short.mp4", 4999);
        Media.addVideo("long.mp4", 60001);
        Media.addVideo("a.mp4", 5000);
        Media.addVideo("b.mp4", 60000);
        SelectVideoActivity picker = videos();
        // newest first, after the record tile
        Media.tap(picker, R.id.recycler_show_video, 4);
        assertEquals("所选视频不能少于五秒", ShadowToast.getTextOfLatestToast());
        Media.tap(picker, R.id.recycler_show_video, 3);
        assertEquals("所选视频不能超过一分钟", ShadowToast.getTextOfLatestToast());
        Media.tap(picker, R.id.recycler_show_video, 1);
        assertEquals("完成(1/1)", Media.counter(picker));
        // Cleared so the next assertion can't pass on an earlier toast with the same text.
        ShadowToast.reset();
        Media.tap(picker, R.id.recycler_show_video, 2);
        assertEquals("所选视频不能超过1个", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The record tile is refused too while a video is picked.
        Media.tap(picker, R.id.recycler_show_video, 0);
        assertEquals("所选视频不能超过1个", ShadowToast.getTextOfLatestToast());
        // Tapping the picked video again unpicks it.
        Media.tap(picker, R.id.recycler_show_video, 1);
        assertEquals("完成(0/1)", Media.counter(picker));
    }
}
