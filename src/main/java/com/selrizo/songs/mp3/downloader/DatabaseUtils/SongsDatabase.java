/*
 * Holds the app's one Room database, opened lazily under the name songs_database, and hands out
 * its three DAOs.
 */
package com.selrizo.songs.mp3.downloader.DatabaseUtils;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadSongsDao;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalSongsDao;

/**
 * The app's one database: device songs, downloaded songs and languages.
 */
@Database(entities = {LocalEntity.class, DownloadEntity.class, LanguageEntity.class}, version = 1, exportSchema = false)
public abstract class SongsDatabase extends RoomDatabase {

    private static SongsDatabase instance;

    public abstract LocalSongsDao localSongsDao();

    public abstract DownloadSongsDao downloadSongsDao();

    public abstract LanguageDao languageDao();

    // Synchronized so that two threads calling it at the same time cannot build two instances; the
    // application context is used so that no activity is kept alive by the static field.
    public static synchronized SongsDatabase getInstance(Context context) {
        if (instance == null) {
            // Built without allowMainThreadQueries, so a direct DAO call on the main thread
            // throws, while LiveData queries run on Room's own executor.
            instance = Room.databaseBuilder(context.getApplicationContext(), SongsDatabase.class, "songs_database")
                    .build();
        }
        return instance;
    }
}
