/*
 * Gives screens the local songs, downloads and languages tables of SongsDatabase. The three
 * getters hand back the DAOs' LiveData unchanged, and the five write methods queue their DAO call
 * on WRITE_EXECUTOR and return at once. The three DAOs are taken from SongsDatabase.getInstance
 * when the repository is built, and every later read and write goes through them.
 */
package com.selrizo.songs.mp3.downloader.Repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadSongsDao;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LanguageDao;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LanguageEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalSongsDao;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.SongsDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the tables as LiveData and writes them on one background thread, shared by every
 * instance, so writes run off the main thread in the order they were made.
 */
public class DatabaseRepository {

    /**
     * Static, so writes from every DatabaseRepository queue on the same thread;
     * deleteAllLocalSongs followed by insertLocalSong, for instance, always clears before it
     * inserts, never after.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    private LocalSongsDao localSongsDao;
    private DownloadSongsDao downloadSongsDao;
    private LanguageDao languageDao;

    public DatabaseRepository(Context context) {
        SongsDatabase database = SongsDatabase.getInstance(context);
        localSongsDao = database.localSongsDao();
        downloadSongsDao = database.downloadSongsDao();
        languageDao = database.languageDao();
    }

    /**
     * No executor here: the DAO's LiveData is returned as it stands, for the caller to observe.
     */
    public LiveData<List<LocalEntity>> getLiveLocalSongsList() {
        return localSongsDao.getAllLocalSongs();
    }

    public LiveData<List<DownloadEntity>> getDownSongsList() {
        return downloadSongsDao.getAllDownloadSongs();
    }

    public LiveData<List<LanguageEntity>> getAllLangsList() {
        return languageDao.getAllLanguages();
    }

    /**
     * Returns before the row is written, so a read made right after the call may not include it
     * yet.
     */
    public void insertLocalSong(LocalEntity localEntity) {
        WRITE_EXECUTOR.execute(() -> localSongsDao.insert(localEntity));
    }

    public void insertDownloadSong(DownloadEntity downloadEntity) {
        WRITE_EXECUTOR.execute(() -> downloadSongsDao.insert(downloadEntity));
    }

    public void insertLanguages(LanguageEntity languageEntity) {
        WRITE_EXECUTOR.execute(() -> languageDao.insert(languageEntity));
    }

    public void deleteAllLocalSongs() {
        WRITE_EXECUTOR.execute(() -> localSongsDao.deleteAll());
    }

    public void deleteAllDownloadSongs() {
        WRITE_EXECUTOR.execute(() -> downloadSongsDao.deleteAll());
    }
}
