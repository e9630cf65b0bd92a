/*
 * Runs the first launch from end to end. It resolves the package's launch intent, starts the
 * splash screen with fine location granted, moves the guide to its last page and taps through to
 * MainActivity. It then waits for the home RecyclerView to fill from the test server. Finally it
 * checks that the feed holds items of types 0, 1 and 2, and that a type-1 intro matches the first
 * stored dynamic's content.
 */
package com.zalletia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.main.activity.GuidActivity;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.main.activity.SplashActivity;
import com.zalletia.testing.App;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash → guide (first run) → main, whose home tab shows the server's feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunGoesThroughTheGuideToTheHomeFeed() {
        server.ApiServer server = App.server();
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        // The launch intent must name SplashActivity, so the manifest's launcher entry is checked
        // too.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = App.start(launch);
        // No "splash" flag is set, so after 600 ms the splash is expected to have opened the
        // guide.
        App.idleFor(600);
        GuidActivity guide = App.next(splash);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, where tv_go_home is expected to turn visible;
        // false skips the scroll animation.
        pager.setCurrentItem(2, false);
        App.until(() -> guide.findViewById(R.id.tv_go_home).getVisibility() == View.VISIBLE);
        guide.findViewById(R.id.tv_go_home).performClick();

        MainActivity main = App.next(guide);
        RecyclerView feed = main.findViewById(R.id.recycler_home);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        // The feed comes from the server, so its items are read only after the first load has
        // filled the adapter.
        App.until(() -> !adapter.getData().isEmpty());
        // the server's posts, red packets and topics, each as its kind of card
        Set<Integer> types = new HashSet<>();
        Set<String> posts = new HashSet<>();
        for (Object o : adapter.getData()) {
            HomeFeedInfo item = (HomeFeedInfo) o;
            types.add(item.getType());
            // Only type-1 items are read through getDynamic(); the other kinds are counted by type
            // only.
            if (item.getType() == 1) {
                posts.add(item.getDynamic().getIntro());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), types);
        // The first row of the server's "dynamics" table must appear among the post intros, which
        // ties the card text to the stored content.
        assertTrue(posts.contains(server.db.getAsJsonArray("dynamics").get(0).getAsJsonObject().get("content").getAsString()));
    }
}
