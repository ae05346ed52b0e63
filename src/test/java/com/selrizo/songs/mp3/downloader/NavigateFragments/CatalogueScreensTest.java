/*
 * Walks the Home catalogue screens against the test server. A country lists its songs, and a
 * tapped song, album or artist opens a search for its name. Back presses and the back arrow should
 * lead to the right screen and restore its rows and title. A stored back-arrow counter should
 * reset or wrap on each of three screens. The helpers imported from HomeFragmentTest tap rows,
 * wait for lists and read titles and destinations. Each test stops its server in a finally block
 * so a failed assertion cannot leave it running.
 */
package com.selrizo.songs.mp3.downloader.NavigateFragments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.RetrofitViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.backArrow;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.destination;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.homeLoaded;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.list;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.row;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.screen;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.screenTitle;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.searched;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.seeAll;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.shown;
import static com.selrizo.songs.mp3.downloader.BottomFragments.HomeFragmentTest.tap;
import static com.selrizo.songs.mp3.downloader.TestSupport.launchMain;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The countries, "See all" countries and albums/artists screens, opened from Home against the
 * stand-in catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1400dp")
public class CatalogueScreensTest {

    @Test
    public void aCountryListsItsSongsAndItsBackArrowReturnsWhereItCameFrom() throws Exception {
        StubServer server = startServer(null);
        try {
            MainActivity main = launchMain();
            homeLoaded(main);
            // Taps the UK entry inside Home's "Top Countries" row.
            tap(row(main, "Top Countries"), "UK");
            assertEquals(Arrays.asList("Summer Rain", "Night Drive", "Harbour Song", "Cloud Kingdom", "Silver Lining"),
                    shown(main, R.id.recyclerView_countires, 5));
            assertEquals("UK", screenTitle(main));
            // Taken before the song is tapped so the check below can see whether the country
            // screen still observes it.
            LiveData<?> songs = ViewModelProviders.of(main).get(RetrofitViewModel.class).getResponse();
            tap(list(main, R.id.recyclerView_countires), "Harbour Song");
            searched(main, "Harbour Song");
            // Once the search opens, nothing observes the country songs any longer.
            assertFalse(songs.hasObservers());
            // Back from the search shows the five UK songs again.
            main.onBackPressed();
            shown(main, R.id.recyclerView_countires, 5);
            backArrow(main);
            // The back arrow on a country opened from Home returns to Home.
            at(main, R.id.bottom_home);

            // The See all screen for countries lists eight countries.
            seeAll(main, "Top Countries", R.id.seeAllCountriesFragment);
            shown(main, R.id.recyclerView, 8);
            tap(list(main, R.id.recyclerView), "Australia");
            assertEquals(Arrays.asList("Harbour Song", "Summer Nights", "Wildflower"), shown(main, R.id.recyclerView_countires, 3));
            assertEquals("Australia", screenTitle(main));
            backArrow(main);
            // Opened through See all, the country's back arrow returns to See all rather than to
            // Home.
            at(main, R.id.seeAllCountriesFragment);
            shown(main, R.id.recyclerView, 8);
            assertEquals("Top Countries", screenTitle(main));
            // Back past the screens that wrote their values over those of the one shown again.
            main.onBackPressed();
            // Back presses go on through the earlier back-stack entries; each one restores its own
            // rows and its own title.
            assertEquals(Arrays.asList("Harbour Song", "Summer Nights", "Wildflower"), shown(main, R.id.recyclerView_countires, 3));
            assertEquals("Australia", String.valueOf(main.getTitle()));
            main.onBackPressed();
            shown(main, R.id.recyclerView, 8);
            assertEquals("Top Countries", String.valueOf(main.getTitle()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAlbumOrArtistSearchesItsNameAndTheBackArrowReturnsHome() throws Exception {
        StubServer server = startServer(null);
        try {
            MainActivity main = launchMain();
            seeAll(main, "Artists", R.id.albumsArtistsFragment);
            // Nine artists are listed.
            shown(main, R.id.alb_art_recyclerView, 9);
            tap(list(main, R.id.alb_art_recyclerView), "Leo Marsh");
            searched(main, "Leo Marsh");
            main.onBackPressed();
            shown(main, R.id.alb_art_recyclerView, 9);
            // The back arrow on this screen goes straight to Home.
            backArrow(main);
            at(main, R.id.bottom_home);
        } finally {
            server.stop();
        }
    }

    /** On each of the three screens: a stored -5 restarts the count at 0, and 2 + 1 wraps to 0. */
    @Test
    public void theBackArrowCounterRestartsFromMinusFiveAndWrapsAtThree() throws Exception {
        StubServer server = startServer(null);
        try {
            MainActivity main = launchMain();
            String key = main.getString(R.string.pref_add_back);
            // Screen 0 is a country opened from Home, screen 1 the countries See all and screen 2
            // the albums/artists list.
            for (int screenNo = 0; screenNo < 3; screenNo++) {
                for (int[] storedThenExpected : new int[][]{{-5, 0}, {2, 0}}) {
                    if (screenNo == 0) {
                        homeLoaded(main);
                        tap(row(main, "Top Countries"), "UK");
                        // Waits until the country screen is current and its view exists before the
                        // counter is set.
                        waitFor("the country", () -> destination(main) == R.id.countriesFragment && screen(main) != null);
                    } else {
                        seeAll(main, screenNo == 1 ? "Top Countries" : "Albums", screenNo == 1 ? R.id.seeAllCountriesFragment : R.id.albumsArtistsFragment);
                    }
                    // The counter is written just before the arrow is pressed, so the press reads
                    // this value.
                    SharedPreferencesManager.setSomeIntValue(main, key, storedThenExpected[0]);
                    backArrow(main);
                    assertEquals(storedThenExpected[1], SharedPreferencesManager.getSomeIntValue(main, key));
                    // The press updates both the stored preference and the shared
                    // Constants.ADS_BACK field.
                    assertEquals(storedThenExpected[1], Constants.ADS_BACK);
                    // Every round ends on Home, which the next round starts from.
                    at(main, R.id.bottom_home);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void at(MainActivity main, int destinationId) {
        // Checks the view as well as the destination id, so callers find the screen drawn and not
        // only selected.
        waitFor("the destination", () -> destination(main) == destinationId && screen(main) != null);
    }
}
