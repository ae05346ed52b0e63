/*
 * Downloads one song as a WorkManager job. doWork reads the URL, title, artist and image URL from
 * the input data, runs DownloadFileAsyncFolder and blocks on it, and succeeds only when a content
 * URI comes back. The task's onPreExecute posts a progress notification, doInBackground streams
 * the file into a folder under public Downloads and updates that notification, and onPostExecute
 * records the file in the database and the shared download list, then marks the notification as
 * completed or failed. The notification id, manager and builder are worker fields:
 * showNotification sets them, and the later steps reuse them, so it must run first.
 */
package com.selrizo.songs.mp3.downloader.WorkManagers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Repositories.DatabaseRepository;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutionException;

public class DownloadWorker extends Worker {

    private static final String TAG = "DownloadWorker";

    private Context context;
    /**
     * Set in onPreExecute; progress updates and the final notification are posted under this id.
     */
    private int notificationId;
    private String songUrl, title, artistName, songImageUrl;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder builderNotification;
    /**
     * Progress values are percentages of this maximum.
     */
    private int PROGRESS_MAX = 100;
    private int PROGRESS_START = 0;

    private DatabaseRepository databaseRepository;
    private Mp3DownApp mp3DownApp;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        databaseRepository = new DatabaseRepository(context);
        mp3DownApp = new Mp3DownApp();

    }

    @NonNull
    @Override
    public Result doWork() {

        // A key missing from the input data yields null; a null title still produces a file name,
        // "null.mp3", through string concatenation.
        songUrl = getInputData().getString("SONG_URL");
        title = getInputData().getString("TITLE");
        artistName = getInputData().getString("ARTIST");
        songImageUrl = getInputData().getString("IMAGE_URL");

        // The transfer runs on an AsyncTask; this waits for it, and a transfer that made no file
        // is reported as a failure.
        try {
            return downLoadSong(songUrl, title, artistName, songImageUrl) != null ? Result.success() : Result.failure();
        } catch (InterruptedException | ExecutionException e) {
            return Result.failure();
        }
    }


    private Uri downLoadSong(String url, String title, String artist, String songImageUrl) throws InterruptedException, ExecutionException {

        // execute is called on the worker's thread, so onPreExecute runs there. get() blocks until
        // doInBackground returns its URI, while onPostExecute is posted to the main thread and may
        // finish after doWork has returned.
        return new DownloadFileAsyncFolder(title, artist, songImageUrl).execute(url).get();


    }


    private void showNotification(Context context, int notificationID, int progress, String text) {
        // A new manager and builder are made on each call and stored in the fields that
        // updateNotificationProgress and onPostExecute reuse.
        notificationManager = NotificationManagerCompat.from(context);
        builderNotification = new NotificationCompat.Builder(context, Mp3DownApp.CHANNEL_ID)
                .setContentTitle(text)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_download_fill_red);
        builderNotification.setProgress(PROGRESS_MAX, progress, false);
        notificationManager.notify(notificationID, builderNotification.build());

    }

    private void updateNotificationProgress(int notificationId, NotificationCompat.Builder builderNotification, int progress, int PROGRESS_MAX) {
        builderNotification.setProgress(PROGRESS_MAX, progress, false);
        // Posting again under the same id replaces the notification instead of adding a second
        // one.
        notificationManager.notify(notificationId, builderNotification.build());
    }


    /**
     * Relies on notificationId and builderNotification having been set by onPreExecute.
     */
    private void publishProgressFun(int progress) {
        // Called straight from doInBackground, so the notification is updated on the background
        // thread instead of through publishProgress.
        updateNotificationProgress(notificationId, builderNotification, progress, PROGRESS_MAX);
    }

    /**
     * An inner, non-static class, so it reads and writes the worker's notification fields
     * directly.
     */
    class DownloadFileAsyncFolder extends AsyncTask<String, Integer, Uri> {

        private String title;
        private String artist;
        private String imgUrl;


        public DownloadFileAsyncFolder(String title, String artist, String imgUrl) {
            this.title = title;
            this.artist = artist;
            this.imgUrl = imgUrl;
        }

        /**
         * Before starting background thread
         * Show download progress notification
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Casting the millisecond clock to int keeps its low 32 bits, which gives downloads
            // started in different milliseconds different ids.
            notificationId = (int) System.currentTimeMillis();
            showNotification(context, notificationId, PROGRESS_START, "Downloading " + title + ".mp3");


        }

        @Override
        protected Uri doInBackground(String... file_url) {

            int count;
            File mFile = null;
            if (isExternalStorageWritable()) {
                // The same path is rebuilt in onPostExecute and in
                // InsertLocalSongsWorker.getListDataDownloads; all three must stay identical for
                // the scan to find what is written here.
                String fpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Mp3 Music Downloader";
                // create folder
                File folder = new File(fpath); //folder name
                // The result of mkdirs is not checked; if the folder can't be made, opening the
                // output stream throws and the catch below handles it.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Output stream

                mFile = new File(folder.getAbsolutePath(), title + ".mp3");
                try {
                    // Canonical paths resolve ".." and links, so a title such as "../x" lands
                    // outside the folder and is rejected before any file is opened; mFile is
                    // cleared first so the catch deletes nothing.
                    if (!isInsideFolder(folder, mFile)) {
                        mFile = null;
                        throw new IOException("Invalid file name: " + title);
                    }

                    // Opening the stream creates or truncates the file, so an earlier download
                    // with the same title is overwritten.
                    FileOutputStream mOutputStream = new FileOutputStream(mFile);

                    URL downloadUrl = new URL(file_url[0]);
                    // This connection supplies only the content length; openStream below opens a
                    // second connection for the body.
                    URLConnection connection = downloadUrl.openConnection();
                    connection.connect();
                    // Returns -1 when the server sends no length; progress is then not shown.
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file
                    InputStream mInputStream = new BufferedInputStream(downloadUrl.openStream());

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = mInputStream.read(data)) != -1) {
                        total += count;
                        // publishing the progress to the notification
                        if (lengthOfFile > 0) {
                            // total is a long, so total * 100 can't overflow; for example, 512,000
                            // of 2,048,000 bytes gives 25.
                            publishProgressFun((int) ((total * 100) / lengthOfFile));
                        }

                        // writing data to file
                        mOutputStream.write(data, 0, count);
                    }
                    // flushing output
                    mOutputStream.flush();
                    // closing streams
                    mOutputStream.close();
                    mInputStream.close();
                } catch (IOException e) {
                    // As for a rejected title, no URI is built: what was written is deleted.
                    if (mFile != null) {
                        mFile.delete();
                        mFile = null;
                    }
                    // The exception is only printed; mFile is now null, so the method returns
                    // null.
                    e.printStackTrace();
                }

            }
            if (mFile != null) {
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".com.mp3.downloader.free.music.provider", mFile);
            }
            // Reached with no file when storage isn't mounted or the transfer failed.
            return null;

        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(Uri songUri) {

            if (Mp3DownApp.getmMediaListDownloads() != null) {
                Mp3DownApp.getmMediaListDownloads().size();
            }
            // Starts empty so that a folder which can't be listed adds no row.
            File[] listFile = new File[0];
            String fpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Mp3 Music Downloader";
            File folder = new File(fpath); //folder name
            // The file doInBackground wrote: the song's title in this folder.
            File file = new File(folder, title + ".mp3");
            // A null URI is a download that failed: no row and no list entry for it.
            if (songUri != null && folder.exists()) {

                // List all files in a folder
                try {
                    // listFiles signals an I/O error by returning null rather than by throwing;
                    // the null is checked below.
                    listFile = folder.listFiles();
                } catch (NullPointerException e) {

                }

                if (listFile != null && listFile.length > 0) {

                    // The id comes from the file count after this file was written: a folder
                    // holding 5 files gives "4", the highest index that the index-based scan in
                    // InsertLocalSongsWorker assigns for the same count.
                    int ID = listFile.length - 1;
                    // The artist and image are fixed values; the artist and imgUrl given to this
                    // task are not stored.
                    DownloadEntity downloadEntity = new DownloadEntity("" + ID, file.getName(), "Unknown Artist", file.getAbsolutePath(), "http://media.example/mp3music.png", "DOWNLOAD");
                    downloadEntity.setId("" + ID);


                    // Built from the same entity so that the list entry and the database row carry
                    // the same id, name and path.
                    MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, downloadEntity.getSongId())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, downloadEntity.getArtist_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, downloadEntity.getSong_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, downloadEntity.getSong_url())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, downloadEntity.getAlbumId())
                            .build();
                    // Appends directly to the static list held by Mp3DownApp.
                    Mp3DownApp.mMediaListDownloads.add(mediaMetadataCompat);
                    databaseRepository.insertDownloadSong(downloadEntity);
                }

            }


            // On failure songUri is null, so the intent carries no data.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setDataAndType(songUri, "audio/*");
            // Lets the activity that opens the intent read the FileProvider content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // setProgress(0, 0, false) removes the progress bar, and auto-cancel dismisses the
            // notification when it is tapped.
            builderNotification
                    .setContentTitle(songUri != null ? "Completed" : "Failed")
                    .setContentText(songUri != null ? "Downloaded Successfully" : "Download failed")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setProgress(0, 0, false);
            notificationManager.notify(notificationId, builderNotification.build());

        }

    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private boolean isInsideFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling folder such as "Mp3 Music Downloader2" from
        // passing the prefix test.
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }


}
