/*
 * Drives SplashActivity under Robolectric through three permission outcomes: coarse location
 * granted with the "splash" preference already true, a request that is denied, and a request
 * answered with coarse location only. Each test builds the activity with setup(), advances the
 * scheduler with App.idleFor, and reads the next started activity from the activity's shadow. The
 * permission request and the settings screen both use request code 1000, and the tests pass the
 * permission answer back by hand through onRequestPermissionsResult.
 */
package com.zalletia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.main.activity.GuidActivity;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.main.activity.SplashActivity;
import com.zalletia.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The splash screen goes on only with a location permission. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void grantedGoesToMainAfterTheFirstRun() {
        // The server handle is not kept; only this test starts it before the splash screen is
        // built.
        App.server();
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With "splash" true, a granted start skips the guide and goes to MainActivity; the last
        // test shows the guide path writing this flag true.
        PreferencesUtils.putBoolean(App.app(), "splash", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1000 ms lets any task posted with up to that delay run before the next started
        // activity is read.
        App.idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedAsksThenOffersTheSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permission is granted in this test, so setup() asks for fine and then coarse location
        // under code 1000.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        // Both permissions are denied, so after 500 ms of idle time the activity is expected to
        // show PermissionSelectDialog instead of moving on.
        splash.onRequestPermissionsResult(1000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        App.idleFor(500);
        PermissionSelectDialog dialog = (PermissionSelectDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking tv_subimt in the dialog starts the app-details settings screen for a result,
        // again with code 1000.
        dialog.findViewById(R.id.tv_subimt).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1000, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
    }

    @Test
    public void grantedOnRequestOpensTheGuide() {
        // Setup again requests the permissions; this test skips the request and answers it
        // directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // coarse location alone is enough
        splash.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Fresh preferences have no "splash" flag, so the guide opens and the flag is then stored
        // as true.
        App.idleFor(500);
        assertEquals(GuidActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferencesUtils.getBoolean(App.app(), "splash"));
    }
}
