/*
 * Serves as the MediaStore content provider under Robolectric, so the app's photo and video
 * pickers query rows that the tests add. Each add writes a real file under the external files dir
 * and inserts a row with its path, name, duration and a new _ID. Rows live in a static map keyed
 * by Uri path, shared by the static helpers and the provider instance, so install must run first
 * in a test to empty it and register the provider. A query returns every row of a table in
 * insertion order and ignores selection and sort order. The other helpers tap a picker grid cell,
 * read the done counter and read the list a picker returned.
 */
package com.zalletia.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.testing.App;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media as the pickers read it: a made-up MediaStore (rows in insertion order) over
 * real files; and taps on the pickers' grids.
 */
public class Media extends ContentProvider {
    /**
     * Images and videos each get their own list under their Uri path; a Uri with an id appended
     * has a different path and maps to a separate, empty list.
     */
    private static final Map<String, List<ContentValues>> TABLES = new HashMap<>();
    /**
     * install doesn't reset it, so ids continue from earlier inserts, and each row still gets its
     * own.
     */
    private static long nextId = 1;

    /** An empty media store. */
    public static void install() {
        // Emptied first so rows from an earlier test don't show up in this one's pickers.
        TABLES.clear();
        // Registers this class for MediaStore's authority, so content-resolver calls on MediaStore
        // Uris reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A small PNG in the pictures, the newest; its MediaStore Uri. */
    public static Uri addImage(String name) {
        File file = new File(App.app().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8x8 PNG, so code that decodes the picture gets a valid image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, 0);
    }

    /** A video file of the given length in the videos, the newest; its MediaStore Uri. */
    public static Uri addVideo(String name, long durationMs) {
        File file = new File(App.app().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds only a short text; the length the pickers see comes solely from the
            // row's duration.
            out.write(("made-up video " + name).getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, durationMs);
    }

    /** Taps the picture of the grid's row position (row 0: the camera). */
    public static void tap(Activity picker, int grid, int position) {
        RecyclerView list = picker.findViewById(grid);
        // A holder exists only for a laid-out position, so the list scrolls there first and then
        // waits.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_show_photo).performClick();
        App.until(() -> true);
    }

    public static String counter(Activity picker) {
        // The submit button's text carries the picked count and the limit, for example 完成(1/9).
        return ((TextView) picker.findViewById(R.id.tv_subimt)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static List<TCVideoFileInfo> picked(Activity picker, String key) {
        // Reads the list the picker put into its result intent under key, so it is meaningful only
        // after the picker has set a result.
        return (List<TCVideoFileInfo>) shadowOf(picker).getResultIntent().getSerializableExtra(key);
    }

    private static Uri add(Uri table, File file, long durationMs) {
        ContentValues values = new ContentValues();
        // DATA holds the file's path, so a picker reading it opens the real file.
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Image rows get the duration column too, set to 0.
        values.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
        // The insert goes through the content resolver, so it reaches insert below through the
        // registered provider.
        return App.app().getContentResolver().insert(table, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns follow the projection, and a column a row lacks comes back null.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection, its arguments and sortOrder are ignored: every row comes back, oldest first.
        for (ContentValues row : rows(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy, so putting _ID doesn't change the caller's ContentValues.
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, nextId++);
        rows(uri).add(row);
        // With nextId at 3, for example, the row gets _ID 3 and the returned Uri is the table Uri
        // with /3 appended.
        return ContentUris.withAppendedId(uri, row.getAsLong(MediaStore.MediaColumns._ID));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted or updated; both calls report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static List<ContentValues> rows(Uri table) {
        // A table's list is made on first use, so a query on a table with no inserts gets an empty
        // cursor.
        return TABLES.computeIfAbsent(table.getPath(), k -> new ArrayList<>());
    }
}
