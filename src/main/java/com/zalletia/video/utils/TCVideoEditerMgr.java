/*
 * Both public methods share query(); they differ only in the content Uri and in whether the
 * duration column is read. Each row becomes a TCVideoFileInfo with its file path and display name,
 * plus the duration for videos. A null cursor gives an empty list.
 */
package com.zalletia.video.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalletia.base.moduleInfo.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures and videos from the MediaStore, oldest first (the pickers reverse the
 * list to show the newest first).
 */
public class TCVideoEditerMgr {

    public static List<TCVideoFileInfo> getAllPictrue(Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
    }

    public static List<TCVideoFileInfo> getAllVideo(Context context) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
    }

    private static List<TCVideoFileInfo> query(Context context, Uri uri, boolean isVideo) {
        List<TCVideoFileInfo> list = new ArrayList<>();
        // The reads below go by index, so DATA must stay first, DISPLAY_NAME second and DURATION
        // third.
        String[] projection = isVideo
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        // With no selection, every row of the collection comes back, sorted by DATE_ADDED in
        // ascending order.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " ASC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFilePath(cursor.getString(0));
                info.setFileName(cursor.getString(1));
                if (isVideo) {
                    // MediaStore stores video duration in milliseconds.
                    info.setDuration(cursor.getLong(2));
                }
                list.add(info);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
