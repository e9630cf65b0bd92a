package com.zalletia.user.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.fragment.UserFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import server.ApiServer;

/** Ways into the user centre for the tests: the main screen's user tab, logged in. */
final class UserScreens {
    private UserScreens() {
    }

    /** The main screen, logged in as 1001, on its user tab once the profile arrived. */
    static ActivityController<MainActivity> userTab(ApiServer server) {
        // The home tab's award icon restarts its shake at each end; under Robolectric that keeps
        // the looper from ever going idle, so 1001 has taken its task awards.
        for (JsonElement award : server.table("taskAwards")) {
            award.getAsJsonObject().addProperty("status", 1);
        }
        App.login("1001");
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.tv_user), SystemClock.uptimeMillis() + 1000);
        App.until(() -> text(root(main.get()), R.id.tv_link_name).length() > 0);
        return main;
    }

    /** A screen of the user centre started directly (the app opens it from other modules too). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<T> screen) {
        return (T) App.start(new Intent(App.app(), screen));
    }

    /** The user tab's view. */
    static View root(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no user tab");
    }

    /** A tab is tapped through its touch listener: one ACTION_UP at the given time. */
    static void tap(View tab, long time) {
        tab.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        App.until(() -> true);
    }

    /** The view of a pager's tab (R.id.viewpager), once created. */
    static View page(Activity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        App.until(() -> pager.getAdapter() != null && ((OrderStatusAdapter) pager.getAdapter()).getItem(position).getView() != null);
        return ((OrderStatusAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The items a list shows (not its header or empty view). */
    static int shown(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size();
    }

    /** The row at an adapter position, once laid out. */
    static View row(RecyclerView list, int position) {
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** What the photo picker (/video/select_photo, another module) hands back: one new picture. */
    static Intent pickedPhoto() {
        File file = new File(App.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        TCVideoFileInfo photo = new TCVideoFileInfo();
        photo.setFilePath(file.getPath());
        ArrayList<TCVideoFileInfo> photos = new ArrayList<>();
        photos.add(photo);
        return new Intent().putExtra("photo_info", photos);
    }

    /** Delivers a result the way the framework does, to a screen whose request went elsewhere. */
    static void result(Activity a, int request, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(a, request, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        App.until(() -> true);
    }
}
