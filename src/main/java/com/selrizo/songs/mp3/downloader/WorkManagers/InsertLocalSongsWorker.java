/*
 * Fills the database and the media lists in Mp3DownApp from audio on the device. doWork runs
 * FetchLocalSongs and blocks on the Result it returns. Its background step first seeds the
 * language rows and the language preference, then turns every MediaStore audio row into a
 * LocalEntity and metadata, then turns the files in the app's download folder into DownloadEntity
 * rows and metadata. Each scan passes its list to Mp3DownApp, and the job succeeds only when both
 * scans report true. The MediaStore scan also saves the row count and the newest date added in
 * shared preferences.
 */
package com.selrizo.songs.mp3.downloader.WorkManagers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LanguageEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Repositories.DatabaseRepository;
import com.selrizo.songs.mp3.downloader.Utils.FileUtils;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class InsertLocalSongsWorker extends Worker {

    private static final String TAG = "InsertLocalSongsWorker";


    private Context mContext;
    private DatabaseRepository databaseRepository;
    private Mp3DownApp mp3DownApp;
    /**
     * Each list collects one scan's metadata before it is passed to Mp3DownApp; both are created
     * once for each worker instance.
     */
    private List<MediaMetadataCompat> mediaMetadataCompatsList, mediaMetadataCompatsListDown;

    private FetchLocalSongs fetchLocalSongs;
    /**
     * Assigned only when the task's get() returns normally.
     */
    private Result result;

    /**
     * Outcomes of the two scans; doInBackground combines them into a single Result.
     */
    private boolean isDoneAsnc, isDoneDown;


    public InsertLocalSongsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.mContext = context;
        this.databaseRepository = new DatabaseRepository(context);
        this.mp3DownApp = new Mp3DownApp();
        this.mediaMetadataCompatsList = new ArrayList<>();
        this.mediaMetadataCompatsListDown = new ArrayList<>();

    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            result = startInsertingSongs();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    private Result startInsertingSongs() throws ExecutionException, InterruptedException {

        fetchLocalSongs = new FetchLocalSongs();
        // get() blocks the worker thread until doInBackground has returned its Result.
        return fetchLocalSongs.execute().get();
    }


    private class FetchLocalSongs extends AsyncTask<Void, Void, Result> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Result doInBackground(Void... voids) {

            try {
                // Runs in this order: languages, then local songs, then downloads. An exception in
                // any step skips the steps after it and yields failure.
                addLanguages();
                isDoneAsnc = getListDataLocals(databaseRepository);
                isDoneDown = getListDataDownloads(databaseRepository);
            } catch (Exception e) {
                e.printStackTrace();
                return Result.failure();
            }

            // Example: if the MediaStore query succeeds but the download folder is empty,
            // isDoneDown is false and the job fails, although the local rows were already
            // inserted.
            if (isDoneAsnc && isDoneDown) {
                return Result.success();
            } else {
                return Result.failure();
            }


        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            if (fetchLocalSongs != null) {
                fetchLocalSongs.cancel(true);
            }
        }
    }


    private void addLanguages() {
        // Resets the language preference to English on every run.
        SharedPreferencesManager.setSomeStringValue(mContext, mContext.getResources().getString(R.string.pref_language), "English");
        // The same six rows are inserted on every run; insertLanguages decides what happens to
        // repeats.
        databaseRepository.insertLanguages(new LanguageEntity("English"));
        databaseRepository.insertLanguages(new LanguageEntity("Portugese"));
        databaseRepository.insertLanguages(new LanguageEntity("Spanish"));
        databaseRepository.insertLanguages(new LanguageEntity("German"));
        databaseRepository.insertLanguages(new LanguageEntity("Arabic"));
        databaseRepository.insertLanguages(new LanguageEntity("Indonesian"));
    }


    boolean getListDataLocals(DatabaseRepository databaseRepository) {
        Cursor musicCursor = null;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media._ID,
                MediaStore.MediaColumns.DATE_ADDED

        };
        // Both branches sort by DATE_ADDED ascending, so the loop visits the oldest files first.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Pull data from MediaStore for devices running Android 10 (Q) or greater.

            musicCursor = mContext.getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.getContentUri("external_primary")
                    , projection, null, null, MediaStore.Audio.Media.DATE_ADDED + " ASC");

        } else {
            musicCursor = mContext.getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    , projection, null, null, MediaStore.Audio.Media.DATE_ADDED + " ASC");
        }

        if (musicCursor != null) {
            /**
             * Save Last Cursor Size to Shared Preferences
             */
            int lastCursorCount = musicCursor.getCount();
            // The count is saved before the loop, and a null cursor saves -1 instead, so readers
            // can tell a failed query from an empty library (0).
            SharedPreferencesManager.setSomeIntValue(mContext, mContext.getResources().getString(R.string.pref_last_cursor_count), lastCursorCount);

            int dateColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED);
            int idColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int titleColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int artistColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            int albumColmn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
            int trackIdColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

            while (musicCursor.moveToNext()) {
                /**
                 * Save Last Date Added to Shared Preferences
                 */
                long dateAdded = musicCursor.getLong(dateColumn);
                // Written for every row; with the ascending sort, the value left at the end is the
                // newest date added. An empty cursor leaves the earlier value in place.
                SharedPreferencesManager.setSomeLongValue(mContext, mContext.getResources().getString(R.string.pref_last_date), dateAdded);


                long id = musicCursor.getLong(idColumn);
                String name = musicCursor.getString(titleColumn);
                String artist_name = musicCursor.getString(artistColumn);
                long album_id = musicCursor.getLong(albumColmn);
                int trackId = musicCursor.getInt(trackIdColumn);


                Uri albumArtUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , trackId);

                // The content URI of the track, built from its MediaStore id;
                // FileUtils.getRealPath turns it into the path stored as the song URL.
                Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        , id);

                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri myAlbumUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, album_id);
                String path = FileUtils.getRealPath(mContext, trackUri);
                // The album id is appended to the album-art base URI; album 42, for example, ends
                // in "/42".
                Uri mImageUri = Uri.withAppendedPath(sArtworkUri, String.valueOf(album_id));
                // The MediaStore id serves as both the song id and the entity id, so the same
                // track gets the same id on every run.
                LocalEntity localEntity = new LocalEntity("" + id, name, artist_name, path, mImageUri.toString(), "LOCAL");
                localEntity.setId("" + id);


                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, localEntity.getSongId())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localEntity.getArtist_name())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, localEntity.getSong_name())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, localEntity.getSong_url())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, localEntity.getAlbumId())
                        .build();

                mediaMetadataCompatsList.add(mediaMetadataCompat);
                databaseRepository.insertLocalSong(localEntity);

            }
            musicCursor.close();
            // The cursor is closed first, then the collected list is passed to setMediaItemLocal.
            mp3DownApp.setMediaItemLocal(mediaMetadataCompatsList);

        } else {
            SharedPreferencesManager.setSomeIntValue(mContext, mContext.getResources().getString(R.string.pref_last_cursor_count), -1);
            // A failed query makes the whole job fail, even though the language rows were
            // inserted.
            return false;
        }

        return true;
    }

    boolean getListDataDownloads(DatabaseRepository databaseRepository) {
        File[] listFile = new File[0];
        String fpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Mp3 Music Downloader";
        File folder = new File(fpath); //folder name
        if (folder.exists()) {

            // List all files in a folder
            try {
                listFile = folder.listFiles();
            } catch (NullPointerException e) {

            }

            if (listFile != null && listFile.length > 0) {

                // Each id is the file's index as a string ("0", "1", …). listFiles guarantees no
                // order, so an index stays tied to a file only within one scan.
                for (int i = 0; i < listFile.length; i++) {

                    // The artist and image are the same fixed values that DownloadWorker uses for
                    // a new download.
                    DownloadEntity downloadEntity = new DownloadEntity("" + i, listFile[i].getName(), "Unknown Artist", listFile[i].getAbsolutePath(), "http://media.example/mp3music.png", "DOWNLOAD");
                    downloadEntity.setId("" + i);


                    MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, downloadEntity.getSongId())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, downloadEntity.getArtist_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, downloadEntity.getSong_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, downloadEntity.getSong_url())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, downloadEntity.getAlbumId())
                            .build();


                    mediaMetadataCompatsListDown.add(mediaMetadataCompat);
                    databaseRepository.insertDownloadSong(downloadEntity);
                }
                // The full list is passed only after every file has been inserted.
                mp3DownApp.setMediaItemDownloads(mediaMetadataCompatsListDown);

            } else {
                // An empty or unlistable folder counts as failure.
                return false;
            }
        } else {
            // A missing download folder counts as failure, so on a device with no downloads the
            // job fails.
            return false;
        }

        return true;
    }
}
