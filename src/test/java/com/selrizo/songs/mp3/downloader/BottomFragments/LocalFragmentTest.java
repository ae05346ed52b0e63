/*
 * Robolectric tests of the Local screen. Songs added on the device show as "title - artist" rows
 * in the order they were added. A tapped row starts MediaServiceLocal and plays that song's file.
 * With no songs, a picture replaces the list. The helpers imported from MediaServiceTest add
 * songs, launch the app from its splash, tap rows and hand the file to the player. openLocal and
 * row are public and static so other tests can reuse them.
 */
package com.selrizo.songs.mp3.downloader.BottomFragments;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Services.LocalSongService.MediaServiceLocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.addDeviceSong;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.assertPlaying;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.await;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.deliverToPlayer;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.launchFromSplash;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.pathOf;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.startedServices;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.tapRow;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.watchPlayers;
import static com.selrizo.songs.mp3.downloader.TestSupport.startProviders;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class LocalFragmentTest {

    @Before
    public void setUp() {
        // Both run before each test, so every launch below finds the players watched and the
        // providers started.
        watchPlayers();
        startProviders();
    }

    /** Opens Local from the bottom navigation and returns its list. */
    public static RecyclerView openLocal(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.localFragment);
        // Selecting the item starts a fragment transaction, so the list is polled for rather than
        // read at once; await hands back the view it found.
        return await("the Local screen", () -> main.findViewById(R.id.local_recyclerView));
    }

    /** Title and artist of row position. */
    public static String row(RecyclerView list, int position) {
        // The row must already be laid out: findViewHolderForAdapterPosition returns null for an
        // unbound position, and this line would then throw.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.song_title)).getText() + " - "
                + ((TextView) row.findViewById(R.id.song_artist)).getText();
    }

    @Test
    public void listsTheDeviceSongsAndPlaysTheTappedOne() throws Exception {
        addDeviceSong("Summer Rain", "The Lanterns");
        Uri tapped = addDeviceSong("Night Drive", "Mira Vale");
        RecyclerView list = openLocal(launchFromSplash());

        // The assertions below show this tap lands on position 1, the second song added, Night
        // Drive.
        tapRow(list, 2, 1);
        deliverToPlayer();

        assertEquals("Summer Rain - The Lanterns", row(list, 0));
        assertEquals("Night Drive - Mira Vale", row(list, 1));
        // Exactly one service was started, and it is the local player; startedServices renders
        // them as a bracketed list of class names.
        assertEquals("[" + MediaServiceLocal.class.getName() + "]", startedServices());
        assertPlaying(pathOf(tapped), STARTED, "Night Drive - Mira Vale");
    }

    @Test
    public void withoutSongsTheEmptyPictureShows() {
        MainActivity main = launchFromSplash();
        RecyclerView list = openLocal(main);

        // The empty picture appears after the list query finishes, so it is waited for, while the
        // list is then checked as hidden outright.
        await("the empty picture", () -> main.findViewById(R.id.back_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
