package com.selrizo.songs.mp3.downloader.Services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.Activities.SplashActivity;
import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Repositories.DatabaseRepository;
import com.selrizo.songs.mp3.downloader.Services.DownloadSongService.MediaServiceDown;
import com.selrizo.songs.mp3.downloader.notifications.MediaNotificationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.selrizo.songs.mp3.downloader.ServersFragments.DownloadClickTest.openServerTabs;
import static com.selrizo.songs.mp3.downloader.TestSupport.launchMain;
import static com.selrizo.songs.mp3.downloader.TestSupport.startProviders;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online and downloaded songs through MainActivity and the players. Robolectric's MediaPlayer,
 * MediaStore and NotificationManager stand for the device; the helpers here are shared with the
 * Local screen's tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    /**
     * Static so the static create listener can add to it, and so the Local screen's tests share
     * the same records through these helpers.
     */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private StubServer server;

    @Before
    public void setUp() {
        watchPlayers();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Forgets the players and services of earlier tests and records the ones created from now on. */
    public static void watchPlayers() {
        players.clear();
        services.clear();
        // Called for every MediaPlayer made from now on; the list keeps creation order, so its
        // last entry is the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Makes the device able to play source (a URL or a file path): ten minutes, prepared at once. */
    public static void playable(String source) {
        // MediaInfo(600000, 0): a 600000 ms duration (ten minutes) and a 0 ms preparation delay,
        // so preparing ends at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** Adds an audio file to the device's MediaStore, playable, and returns its content URI. */
    public static Uri addDeviceSong(String title, String artist) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.getContentUri("external_primary"), values);
        // Registered under the DATA path MediaStore recorded, so a player given that path gets
        // ten-minute media.
        playable(pathOf(uri));
        return uri;
    }

    /** The file path MediaStore records for the song at uri. */
    public static String pathOf(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            // Only the DATA column is asked for, so it is column 0 of the row.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** A launch from the launcher: SplashActivity runs its worker, then MainActivity opens. */
    public static MainActivity launchFromSplash() {
        // Granted before setup() so the splash sees the permissions from onCreate on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the start of MainActivity but does not launch it, so the recorded
        // intent is used to build it.
        Intent next = waitFor("MainActivity to start", () -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** waitFor, letting the device's clock run a frame each round so that lists lay out. */
    public static <T> T await(String what, Callable<T> condition) {
        return waitFor(what, () -> {
            // 16 ms is about one frame at 60 Hz.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    /** Taps row position of the list once it has at least rows rows. */
    public static void tapRow(RecyclerView list, int rows, int position) {
        // Both must hold: the adapter has enough items, and the row at position is bound; the
        // holder is null until then.
        await("the list's rows", () -> list.getAdapter().getItemCount() >= rows
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted before returning.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Does what the system does with the commands MainActivity sent: creates the player service
     * on its first one and hands each to it.
     */
    public static void deliverToPlayer() throws ClassNotFoundException {
        Intent intent;
        // Re-reads the queue each round, so starts that handling an earlier command queues are
        // delivered in the same call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // Only the first start of a class creates its service; later ones reuse that
            // controller, as the system keeps one instance running.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            // Every command is delivered with flags 0 and startId 1.
            services.get(name).withIntent(intent).startCommand(0, 1);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The class names of the services MainActivity started. */
    public static String startedServices() {
        // HashMap key order; with one service the text is "[class name]", which the tests compare
        // against.
        return services.keySet().toString();
    }

    /** Checks what the player plays, its state, and the title and text of its notification. */
    public static void assertPlaying(String source, State state, String shown) {
        // The newest player is checked, not the first one created.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(source), player.getDataSource());
        assertEquals(state, player.getState());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(MediaNotificationManager.NOTIFICATION_ID);
        // Compared as "title - text", e.g. "Night Drive - The Lanterns".
        assertEquals(shown, notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String song(int id) {
        // e.g. id 101 gives SONG_URL followed by "101.wav".
        return StubServer.SONG_URL + id + ".wav";
    }

    /** Searches as SearchFragment does, opens the server tabs and taps row position of server one. */
    private MainActivity tapServerSong(int position) throws Exception {
        server = startServer(null);
        // 101 and 103 are the two songs server one lists for "The Lanterns"; both must be playable
        // before a tap.
        for (int id : new int[]{101, 103}) {
            playable(song(id));
        }
        MainActivity main = launchMain();
        openServerTabs(main, "The Lanterns");
        RecyclerView list = await("server one's list", () -> main.findViewById(R.id.recycler_server_1));
        // Needs two rows: position 0 is Summer Rain and position 1 is Night Drive.
        tapRow(list, 2, position);
        deliverToPlayer();
        return main;
    }

    @Test
    public void tappedServerSongPlaysFromTheServerWithItsTabAsQueue() throws Exception {
        tapServerSong(1);

        // An online song starts only MediaService.
        assertEquals("[" + MediaService.class.getName() + "]", startedServices());
        assertPlaying(song(103), STARTED, "Night Drive - The Lanterns");
        List<String> queue = new ArrayList<>();
        for (MediaMetadataCompat media : Mp3DownApp.getMediaItems()) {
            queue.add(media.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        }
        // The queue holds the tapped tab's whole list, not just the tapped song.
        assertEquals("[Summer Rain, Night Drive]", queue.toString());
    }

    @Test
    public void transportControlsMoveThroughTheQueueAndPause() throws Exception {
        MainActivity main = tapServerSong(0);

        main.skipNext();
        deliverToPlayer();
        assertPlaying(song(103), STARTED, "Night Drive - The Lanterns");
        main.skipPrevious();
        deliverToPlayer();
        assertPlaying(song(101), STARTED, "Summer Rain - The Lanterns");
        main.skipPrevious();
        deliverToPlayer();
        // Before the first song comes the last one.
        assertPlaying(song(103), STARTED, "Night Drive - The Lanterns");
        // playPause toggles between started and paused.
        main.playPause();
        deliverToPlayer();
        assertPlaying(song(103), PAUSED, "Night Drive - The Lanterns");
        main.playPause();
        deliverToPlayer();
        assertPlaying(song(103), STARTED, "Night Drive - The Lanterns");
    }

    @Test
    public void downloadedSongPlaysItsFile() throws Exception {
        // The folder the app keeps downloads in; the file can be empty because playback needs only
        // the registered data source.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Mp3 Music Downloader");
        File file = new File(folder, "Summer Rain.mp3");
        folder.mkdirs();
        file.createNewFile();
        playable(file.getAbsolutePath());
        // Needed here because launchFromSplash does not call startProviders.
        startProviders();
        MainActivity main = launchFromSplash();
        List<DownloadEntity> entities = new ArrayList<>();
        // Each emission is appended, so the list may hold repeats; only index 0 is read.
        new DatabaseRepository(main).getDownSongsList().observeForever(entities::addAll);
        await("the download's row", () -> !entities.isEmpty());

        main.onMediaSelected("DOWNLOAD_PLAYLIST", Mp3DownApp.getmMediaListDownloads().get(0), 0, entities.get(0).getFrom());
        deliverToPlayer();

        assertEquals("[" + MediaServiceDown.class.getName() + "]", startedServices());
        // A download shows its file name, extension included, as its title.
        assertPlaying(file.getAbsolutePath(), STARTED, "Summer Rain.mp3 - Unknown Artist");
    }
}
