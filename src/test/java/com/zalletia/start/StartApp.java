/*
 * Runs the app from its launcher activity as a single Robolectric test and saves a numbered PNG of
 * each screen it reaches. It moves from the splash screen to the guide, goes to the guide's last
 * page and taps its go-home button to reach the main screen. Before each step it waits for that
 * screen's content. main runs the test through JUnit and turns the result into the process exit
 * code.
 */
package com.zalletia.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalletia.main.R;
import com.zalletia.testing.App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine: the server replacement on a loopback port, using_url pointed
 * at it, then the manifest's launcher activity under Robolectric (the app's host here), walked
 * from screen to screen; each screen is saved as target/run/NN-name.png and its texts printed.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts the screenshots taken, so the files are numbered 01, 02 and so on in the order taken.
     */
    private int shot;

    public static void main(String[] args) {
        // Runs the class through JUnitCore so the Robolectric runner still applies outside a test
        // framework; any failure gives exit code 1.
        Result r = new JUnitCore().run(StartApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("StartApp: " + (r.wasSuccessful() ? "ok" : "FAILED"));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        App.server();
        // Both location permissions are granted first, so no permission prompt interrupts the
        // launch.
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        Activity splash = App.start(launch);
        show(splash);

        // first run: the guide after half a second
        App.idleFor(600);
        Activity guide = App.next(splash);
        show(guide);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page without animation; the go-home button only becomes visible there,
        // which is what the wait checks.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        App.until(() -> guide.findViewById(R.id.tv_go_home).getVisibility() == View.VISIBLE);
        show(guide);
        guide.findViewById(R.id.tv_go_home).performClick();

        Activity main = App.next(guide);
        // Waits until more than 8 texts are shown, as a sign the main screen has loaded its
        // content, then idles a further second before the screenshot.
        App.until(() -> App.texts(main.getWindow().getDecorView()).size() > 8);
        App.idleFor(1000);
        App.until(() -> true);
        show(main);
    }

    private void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // Math.max(1, …) keeps both sizes at least 1, because createBitmap rejects a width or
        // height of 0, which an unmeasured view would report.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The counter is pre-incremented, so the first file is 01-<activity name>.png.
        File out = new File(String.format("target/run/%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screen " + a.getClass().getSimpleName() + " -> " + out);
        System.out.println("   texts: " + App.texts(root));
    }
}
