/*
 * Drives MainActivity's Home tab against the local catalogue server that startServer runs. It
 * covers Home's three group rows, the slide carousel with its dots, the See all screens and the
 * searches their taps start. The public static helpers find the screen on show through the
 * NavHostFragment and poll with waitFor, because lists fill only after their requests return. The
 * region test serves an altered copy of the server's data in which the device's address maps to a
 * refused country. It then checks that each screen shows the refusal toast and builds no list.
 */
package com.selrizo.songs.mp3.downloader.BottomFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.TestSupport.launchMain;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * Home against the stand-in catalogue; the helpers serve the catalogue screens' tests too. The
 * screen is tall and wide enough to lay out every row and list item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1400dp")
public class HomeFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void homeFillsItsRowsAndCarouselAndItsTapsSearchThem() throws Exception {
        // Each test starts its own server and stops it in finally, so a failed assertion leaves no
        // server running.
        StubServer server = startServer(null);
        try {
            MainActivity main = launchMain();
            homeLoaded(main);
            // Home's rows show only the first items of each list; See all shows the rest.
            assertEquals(Arrays.asList("UK", "Brazil", "Philippines", "Canada", "USA"), titles(row(main, "Top Countries")));
            assertEquals(Arrays.asList("Golden Hour", "Night Drive", "Wildflower", "Maple Road"), titles(row(main, "Albums")));
            assertEquals(Arrays.asList("The Lanterns", "Mira Vale", "Juno Hart", "Coastal Youth"), titles(row(main, "Artists")));
            ViewPager pager = main.findViewById(R.id.view_pager);
            // The pager's child order need not follow slide order, so the titles are compared as a
            // set. With three slides and the current item at 1, both neighbours are kept, so all
            // three are children.
            assertEquals(new HashSet<>(Arrays.asList("Hip Hop", "Rock", "Classical")), new HashSet<>(slides(pager)));
            // The carousel opens on its second slide, and its dot is the one lit.
            assertEquals(1, pager.getCurrentItem());
            LinearLayout dots = main.findViewById(R.id.dotLayout);
            assertEquals(3, dots.getChildCount());
            for (int i = 0; i < 3; i++) {
                // Dot i is lit only when i equals the current item, 1.
                assertEquals(main.getColor(i == 1 ? R.color.colorPrimaryDark : R.color.light_grey), ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            }

            // The title picks out the slide's child view; tapping its image starts a search for
            // that title.
            slide(pager, "Rock").findViewById(R.id.slide_img).performClick();
            searched(main, "Rock");
            main.onBackPressed();
            // Back returns to Home, whose rows are rebuilt, so they are awaited again before the
            // next tap.
            homeLoaded(main);
            tap(row(main, "Albums"), "Night Drive");
            searched(main, "Night Drive");
            main.onBackPressed();
            homeLoaded(main);
            tap(row(main, "Artists"), "Juno Hart");
            searched(main, "Juno Hart");
        } finally {
            server.stop();
        }
    }

    @Test
    public void seeAllOpensTheWholeListOfEachRowTitledByIt() throws Exception {
        StubServer server = startServer(null);
        try {
            MainActivity main = launchMain();
            // Top Countries opens its own screen. Albums and Artists share one screen, titled by
            // the group.
            seeAll(main, "Top Countries", R.id.seeAllCountriesFragment);
            // Eight countries here, against the five on Home's row.
            assertEquals(Arrays.asList("UK", "Brazil", "Philippines", "Canada", "USA", "Australia", "Germany", "France"), shown(main, R.id.recyclerView, 8));
            assertEquals("Top Countries", screenTitle(main));
            main.onBackPressed();
            seeAll(main, "Albums", R.id.albumsArtistsFragment);
            assertEquals(Arrays.asList("Golden Hour", "Night Drive", "Wildflower", "Maple Road", "Summer Rain", "Silver Lining"), shown(main, R.id.alb_art_recyclerView, 6));
            assertEquals("Albums", screenTitle(main));
            main.onBackPressed();
            seeAll(main, "Artists", R.id.albumsArtistsFragment);
            assertEquals(Arrays.asList("The Lanterns", "Mira Vale", "Juno Hart", "Coastal Youth", "Leo Marsh", "Ana Sol", "Northern Pines", "Isla Reyes", "Aye Collective"),
                    shown(main, R.id.alb_art_recyclerView, 9));
            assertEquals("Artists", screenTitle(main));
        } finally {
            server.stop();
        }
    }

    /**
     * Home loads while the address answers US; then it answers RU (refused), and each screen
     * opened after that, Home included, says so and requests no list; so it does when the lookup
     * fails or answers no country.
     */
    @Test
    public void aRefusedOrUnknownRegionGetsSorryAndNothingLoads() throws Exception {
        File data = tmp.newFolder("data");
        // Copies every data file into the temporary folder. Only ip.tsv changes: every tab-then-US
        // entry becomes tab-then-RU, so the same address now answers RU.
        for (File file : new File("stubs/server/data").listFiles()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Files.write(new File(data, file.getName()).toPath(),
                    (file.getName().equals("ip.tsv") ? text.replace("\tUS", "\tRU") : text).getBytes(StandardCharsets.UTF_8));
        }
        StubServer server = startServer(null);
        MainActivity main;
        try {
            // Launched under the unaltered data, so Home loads before the region changes.
            main = launchMain();
            homeLoaded(main);
        } finally {
            server.stop();
        }
        // The same activity now talks to a server started on the altered copy.
        server = startServer(data);
        try {
            sorry(() -> tap(row(main, "Top Countries"), "UK"));
            // The screen for the refused country gets no adapter at all.
            assertNull(list(main, R.id.recyclerView_countires).getAdapter());
            sorry(() -> backArrow(main));
            for (String group : new String[]{"Top Countries", "Albums", "Artists"}) {
                // Back on Home, the rows keep their adapters but hold no items.
                assertEquals(0, row(main, group).getAdapter().getItemCount());
            }
            sorry(() -> seeAll(main, "Top Countries", R.id.seeAllCountriesFragment));
            assertNull(list(main, R.id.recyclerView).getAdapter());
            main.onBackPressed();
            sorry(() -> seeAll(main, "Artists", R.id.albumsArtistsFragment));
            assertNull(list(main, R.id.alb_art_recyclerView).getAdapter());
        } finally {
            server.stop();
        }
        // With no server running the lookup fails, and the same toast must appear.
        sorry(main::onBackPressed);
        sorry(() -> seeAll(main, "Albums", R.id.albumsArtistsFragment));
        // An empty ip.tsv leaves the address without a country.
        Files.write(new File(data, "ip.tsv").toPath(), new byte[0]);
        server = startServer(data);
        try {
            sorry(main::onBackPressed);
            sorry(() -> seeAll(main, "Albums", R.id.albumsArtistsFragment));
        } finally {
            server.stop();
        }
    }

    /** Runs the step and waits for the refusal toast it brings. */
    private static void sorry(Runnable step) {
        // The count taken before the step proves a new toast arrived, even when its text repeats
        // the last one.
        int before = ShadowToast.shownToastCount();
        step.run();
        waitFor("the refusal toast", () -> ShadowToast.shownToastCount() > before);
        // The expected text ends with a space.
        assertEquals("Sorry, No Result Found ", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> slides(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.slide_title)).getText().toString());
        }
        return titles;
    }

    private static View slide(ViewPager pager, String title) {
        // indexOf gives -1 for a title that is not shown, and getChildAt then returns null.
        return pager.getChildAt(slides(pager).indexOf(title));
    }

    // Helpers shared with the catalogue screens' tests.

    public static int destination(MainActivity main) {
        // The id of the navigation-graph destination now shown in nav_host_fragment.
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The view of the screen on show, or null while it has none. */
    public static View screen(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the one the NavHostFragment shows; its view is null
        // until it has been created.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    /** Waits until the screen on show holds the list. */
    public static RecyclerView list(MainActivity main, int listId) {
        // Polls until the screen has a view with that id; it returns the list without waiting for
        // items.
        return waitFor("list", () -> screen(main) == null ? null : (RecyclerView) screen(main).findViewById(listId));
    }

    public static String screenTitle(MainActivity main) {
        return ((TextView) screen(main).findViewById(R.id.title)).getText().toString();
    }

    /** The titles of the items a list shows. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the children laid out, which is why the test screen is made large enough
            // to hold every item.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.cover_title)).getText().toString());
        }
        return titles;
    }

    /** Waits until the screen's list shows n items, and answers their titles. */
    public static List<String> shown(MainActivity main, int listId, int n) {
        return waitFor(n + " items", () -> {
            List<String> titles = titles(list(main, listId));
            // Returning null keeps waitFor polling, and the list is looked up again on each try.
            return titles.size() == n ? titles : null;
        });
    }

    public static void tap(RecyclerView list, String title) {
        int at = titles(list).indexOf(title);
        if (at < 0) {
            // fail throws, so the click below runs only for a title that is shown.
            fail(title + " not shown");
        }
        list.getChildAt(at).performClick();
    }

    /** Waits until Home shows its group of that name, and answers the group's list. */
    public static RecyclerView row(MainActivity main, String group) {
        return waitFor(group, () -> {
            // Only while Home is the destination; anywhere else the supplier returns null and the
            // wait goes on.
            RecyclerView groups = destination(main) == R.id.bottom_home ? main.findViewById(R.id.recyclerView_group) : null;
            for (int i = 0; groups != null && i < groups.getChildCount(); i++) {
                if (((TextView) groups.getChildAt(i).findViewById(R.id.group_title)).getText().toString().equals(group)) {
                    // The group's item list sits inside the group's row, next to its title.
                    return groups.getChildAt(i).findViewById(R.id.group_recyclerView);
                }
            }
            return null;
        });
    }

    /** Waits until Home's three rows show what the catalogue lists for them. */
    public static void homeLoaded(MainActivity main) {
        // 5, 4 and 4 are the counts Home shows for its three rows.
        waitFor("Home's rows", () -> titles(row(main, "Top Countries")).size() == 5
                && titles(row(main, "Albums")).size() == 4 && titles(row(main, "Artists")).size() == 4);
    }

    /** Taps "See all" on Home's group and waits for the screen it opens. */
    public static void seeAll(MainActivity main, String group, int destination) {
        // The row's parent holds that group's See all button.
        View rowView = (View) row(main, group).getParent();
        rowView.findViewById(R.id.group_see_all).performClick();
        // Waits for both the destination and its view, so callers can read the screen at once.
        waitFor("the screen of " + group, () -> destination(main) == destination && screen(main) != null);
    }

    public static void backArrow(MainActivity main) {
        // Uses the screen's own back button, not the system back of onBackPressed.
        screen(main).findViewById(R.id.back).performClick();
    }

    /** Waits until the server tabs show, searching text. */
    public static void searched(MainActivity main, String text) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // String.valueOf lets a title that is not yet set be compared without a
        // NullPointerException.
        waitFor("the server tabs searching " + text, () -> destination(main) == R.id.serverTabsFragment
                && text.equals(String.valueOf(toolbar.getTitle())));
    }
}
