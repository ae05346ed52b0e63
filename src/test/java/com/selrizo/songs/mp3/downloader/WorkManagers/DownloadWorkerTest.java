/*
 * These tests cover the download button on a server-one row. A worker fetches the song through the
 * stub server and writes it under Download/Mp3 Music Downloader. It posts progress and result
 * notifications and records the file in the downloads media list and the download_songs table.
 * Each test launches MainActivity with mounted storage and a validated network, searches, and
 * clicks a row. Notifications are always read as the last one the shadow NotificationManager
 * holds. Two tests serve a copied data folder with one extra song, to cover a title holding "../"
 * and a listed song whose file URL answers 404.
 */
package com.selrizo.songs.mp3.downloader.WorkManagers;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters.ServerOneAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.SongsDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.ServersFragments.DownloadClickTest.clickDownload;
import static com.selrizo.songs.mp3.downloader.ServersFragments.DownloadClickTest.openServerTabs;
import static com.selrizo.songs.mp3.downloader.ServersFragments.DownloadClickTest.rowsOf;
import static com.selrizo.songs.mp3.downloader.TestSupport.copyServerData;
import static com.selrizo.songs.mp3.downloader.TestSupport.launchMain;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    /**
     * Gives each test a new folder for the copied server data, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void downloadButtonSavesTheServersSongAndRecordsIt() throws Exception {
        StubServer server = startServer(null);
        try {
            MainActivity main = launchForDownloads();
            openServerTabs(main, "Summer");
            RecyclerView rows = rowsOf(main, 0);
            // Title and URL are read from the adapter's first row before the click, so the
            // expectations follow whatever the data files hold.
            String title = ((ServerOneAdapter) rows.getAdapter()).getDataRes(0).getSong_name();
            String url = ((ServerOneAdapter) rows.getAdapter()).getDataRes(0).getListen_file();
            clickDownload(rows, 0);

            // The progress notification, seen before the main looper runs the task's end.
            long end = System.currentTimeMillis() + 20000;
            // runOneTask executes only one queued main-looper task per round; an idle() as in
            // waitFor could also run the task's completion, and the "Downloading" title would be
            // replaced before it is checked.
            while (!("Downloading " + title + ".mp3").equals(titleOf(notification()))) {
                if (System.currentTimeMillis() > end) {
                    fail("no progress notification");
                }
                shadowOf(Looper.getMainLooper()).runOneTask();
                Thread.sleep(2);
            }
            // Polls until the last notification's title is "Completed" and hands that notification
            // back for the text and intent checks.
            Notification done = waitFor("the completed notification", () -> "Completed".equals(titleOf(notification())) ? notification() : null);
            assertEquals("Downloaded Successfully", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Mp3 Music Downloader/" + title + ".mp3");
            // The expected bytes come from a new fetch of the same URL through the proxy, so the
            // saved file must match the server's answer byte for byte.
            assertArrayEquals(read(url), Files.readAllBytes(file.toPath()));
            // The content intent carries a FileProvider URI in which spaces are percent-encoded;
            // for example, a title "Summer Rain" would appear as Summer%20Rain.mp3.
            assertEquals("content://com.selrizo.songs.mp3.downloader.com.mp3.downloader.free.music.provider/downloads/" + title.replace(" ", "%20") + ".mp3",
                    shadowOf(done.contentIntent).getSavedIntent().getData().toString());
            // The newest download is expected at the end of the downloads media list.
            MediaMetadataCompat listed = Mp3DownApp.getmMediaListDownloads().get(Mp3DownApp.getmMediaListDownloads().size() - 1);
            assertEquals(title + ".mp3", listed.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            assertEquals(file.getAbsolutePath(), listed.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            // The table row is polled because it is written off the main thread. The result has
            // the form song name, a bar, then the from column, and is null until the row exists.
            String row = waitFor("the downloads row", () -> {
                try (Cursor c = SongsDatabase.getInstance(main).query("SELECT song_name, song_url, `from` FROM download_songs WHERE song_url = ?", new Object[]{file.getAbsolutePath()})) {
                    return c.moveToFirst() ? c.getString(0) + "|" + c.getString(2) : null;
                }
            });
            assertEquals(title + ".mp3|DOWNLOAD", row);
        } finally {
            server.stop();
        }
    }

    /** A server title "../Escape" would land in Download itself: nothing is written anywhere. */
    @Test
    public void titleLeavingTheFolderIsRefused() throws Exception {
        // dataWithSong gives server one an extra song whose title is "../Escape", which would
        // point the file one folder above the app's folder.
        StubServer server = startServer(dataWithSong("../Escape"));
        try {
            MainActivity main = launchForDownloads();
            openServerTabs(main, "Escape");
            RecyclerView rows = rowsOf(main, 0);
            assertEquals("../Escape", ((ServerOneAdapter) rows.getAdapter()).getDataRes(0).getSong_name());
            clickDownload(rows, 0);

            // Waits only until the last notification stops saying "Downloading", whatever title it
            // ends with.
            waitFor("the download task to end", () -> titleOf(notification()) != null && !titleOf(notification()).startsWith("Downloading"));
            List<File> written = new ArrayList<>();
            // Walks the whole external storage tree. Any file found anywhere fails the test, and
            // the list of paths becomes the failure message.
            collectFiles(Environment.getExternalStorageDirectory(), written);
            assertTrue(written.toString(), written.isEmpty());
        } finally {
            server.stop();
        }
    }

    /** The server still lists "Lost Song" but no longer has its file: its URL answers 404. */
    @Test
    public void songWhoseFileIsGoneIsReportedAsFailed() throws Exception {
        // This server lists "Lost Song" (id 199) so the row can be shown. It is then replaced by
        // one over the default data, where that song's URL answers 404.
        StubServer listing = startServer(dataWithSong("Lost Song"));
        MainActivity main = launchForDownloads();
        openServerTabs(main, "Lost");
        RecyclerView rows = rowsOf(main, 0);
        assertEquals("Lost Song", ((ServerOneAdapter) rows.getAdapter()).getDataRes(0).getSong_name());
        // The row is already in the adapter, so it keeps "Lost Song" after the server is switched.
        listing.stop();
        StubServer server = startServer(null);
        try {
            clickDownload(rows, 0);

            waitFor("the download task to end", () -> titleOf(notification()) != null && !titleOf(notification()).startsWith("Downloading"));
            assertEquals("Failed", titleOf(notification()));
            // The work is found by the DownloadWorker class name used as its tag. Its first entry
            // is polled until its state is finished, and that state must be FAILED.
            assertEquals(WorkInfo.State.FAILED, waitFor("the work to end", () -> {
                WorkInfo work = WorkManager.getInstance(main).getWorkInfosByTag(DownloadWorker.class.getName()).get().get(0);
                return work.getState().isFinished() ? work.getState() : null;
            }));
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Mp3 Music Downloader");
            // After the failure the folder holds no file, not even a partly written one.
            assertEquals(0, folder.listFiles().length);
            // The name is looked up with ".mp3" appended, because downloaded rows are stored under
            // that form.
            try (Cursor c = SongsDatabase.getInstance(main).query("SELECT * FROM download_songs WHERE song_name = ?", new Object[]{"Lost Song.mp3"})) {
                assertEquals(0, c.getCount());
            }
        } finally {
            server.stop();
        }
    }

    /** A copy of the stand-in server's data that also lists song 199 under the title, by Ann Ray. */
    private File dataWithSong(String title) throws Exception {
        // The default data is copied into a new temporary folder, so the added song does not touch
        // stubs/server/data.
        File data = copyServerData(temp.newFolder());
        // Appends one tab-separated line (id, title, artist, cover URL) to songs.tsv; UTF-8 keeps
        // any title characters intact.
        Files.write(new File(data, "songs.tsv").toPath(), ("199\t" + title + "\tAnn Ray\thttp://files.songs.example/cover/199.png\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
        return data;
    }

    /**
     * The device gets mounted storage holding
     * the public Download folder (as on a device; FileProvider's external-path is relative to it)
     * and a validated network, which the download's CONNECTED constraint needs from API 26.
     */
    private static MainActivity launchForDownloads() {
        MainActivity main = launchMain();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is set to the parent of the public Download folder, so Download sits
        // directly under it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as VALIDATED, so the work's network constraint can be met.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return main;
    }

    private static Notification notification() {
        List<Notification> all = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        // The most recently posted notification, or null when none has been posted yet.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String titleOf(Notification notification) {
        // A null notification gives null, while a notification without a title gives the string
        // "null" through String.valueOf.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The bytes the stand-in server sends for the URL. */
    private static byte[] read(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The request goes through the JVM proxy that startServer set, so it reaches the stub
        // server.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Depth-first walk that adds files only; directories are descended into but never added
     * themselves.
     */
    private static void collectFiles(File dir, List<File> files) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collectFiles(f, files);
            } else {
                files.add(f);
            }
        }
    }
}
