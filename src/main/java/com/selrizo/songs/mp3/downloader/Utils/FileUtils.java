package com.selrizo.songs.mp3.downloader.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Helpers for MediaStore content URIs.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The file path MediaStore records for the track at uri, or null when the track is not found.
     */
    public static String getRealPath(Context context, Uri uri) {
        String path = null;
        // A uri that no provider answers gives a null cursor, and then null is returned.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
