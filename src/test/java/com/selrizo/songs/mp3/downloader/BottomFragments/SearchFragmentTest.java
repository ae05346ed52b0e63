/*
 * Drives the Search screen against the test HTTP server in three ways: picking a suggestion,
 * submitting typed text and tapping a chip. Each of these should open the server tabs with the
 * query as the title. Blank text, text the app rejects and a search the server refuses should
 * instead leave the user on Search with a toast. Every test starts its own server and stopServer
 * shuts it down afterwards. The helpers openSearch, rows and titles are public and static for
 * reuse elsewhere.
 */
package com.selrizo.songs.mp3.downloader.BottomFragments;

import android.os.Looper;
import android.view.inputmethod.CompletionInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.Navigation;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;
import com.selrizo.songs.mp3.downloader.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.TestSupport.copyServerData;
import static com.selrizo.songs.mp3.downloader.TestSupport.launchMain;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Holds a copy of the server data that one test edits before the server reads it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubServer server;

    @After
    public void stopServer() {
        // Every test assigns server before anything can fail, so it is set here.
        server.stop();
    }

    @Test
    public void pickedSuggestionOpensTheTabsSearchingIt() throws Exception {
        // A null data folder starts the server on its default data.
        server = startServer(null);
        MainActivity main = openSearch();
        SearchView searchView = main.findViewById(R.id.searchView);
        AutoCompleteTextView field = searchView.findViewById(R.id.search_src_text);
        searchView.setQuery("summer", false);
        // Moves the main looper's clock forward 300 ms so any delayed work posted by typing runs
        // before the suggestions are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor("the suggestions", () -> field.getAdapter().getCount() > 0);
        // Suggestions keep the server's order: "Summer Rain" first, then "Summer Nights".
        assertEquals(Arrays.asList("Summer Rain", "Summer Nights"), Arrays.asList(field.getAdapter().getItem(0), field.getAdapter().getItem(1)));

        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Commits position 1 of the open dropdown, as a user picking the second suggestion would.
        field.onCommitCompletion(new CompletionInfo(1, 1, "Summer Nights"));
        // Two words reach the servers as typed, so server one finds the song.
        assertEquals(Arrays.asList("Summer Nights"), rows(main, R.id.recycler_server_1, 1));
        // The activity title carries the query that was searched.
        assertEquals("Summer Nights", main.getTitle().toString());
    }

    @Test
    public void submittedTextAndTappedChipOpenTheTabsSearchingThem() throws Exception {
        server = startServer(null);
        MainActivity main = openSearch();
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("Rain", true);
        // Passing true to setQuery submits the text, which opens the tabs; server one has one
        // match for "Rain".
        assertEquals(Arrays.asList("Summer Rain"), rows(main, R.id.recycler_server_1, 1));
        assertEquals("Rain", main.getTitle().toString());

        // Pops back to Search, whose chips are tapped next.
        Navigation.findNavController(main, R.id.nav_host_fragment).popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        ChipGroup chips = main.findViewById(R.id.chip_group);
        ((Chip) chips.getChildAt(2)).performClick();
        // The chip at index 2 searches "Night", which finds two songs on server one.
        assertEquals(Arrays.asList("Night Drive", "Summer Nights"), rows(main, R.id.recycler_server_1, 2));
        assertEquals("Night", main.getTitle().toString());
    }

    @Test
    public void emptyBlockedAndRefusedSearchesStayWithAToast() throws Exception {
        File data = copyServerData(temp.newFolder("data"));
        // Overwrites the copied ip.tsv with a single default row before the server starts; the
        // refusal asserted at the end depends on this file.
        Files.write(new File(data, "ip.tsv").toPath(), "default\tRU\n".getBytes("UTF-8"));
        server = startServer(data);
        MainActivity main = openSearch();
        SearchView searchView = main.findViewById(R.id.searchView);

        // SearchView never submits blank text; a blank pick of the dropdown reaches the check.
        ListView picked = new ListView(main);
        // A list holding one empty string, so position 0 of it hands the listener blank text.
        picked.setAdapter(new ArrayAdapter<>(main, android.R.layout.simple_list_item_1, new String[]{""}));
        ((AutoCompleteTextView) searchView.findViewById(R.id.search_src_text)).getOnItemClickListener().onItemClick(picked, null, 0, 0);
        assertEquals("Type something to search ", ShadowToast.getTextOfLatestToast());

        searchView.setQuery("Move on", true);
        // This toast is asserted straight after submitting, with no wait, so the rejection happens
        // before any server reply.
        assertEquals("No, Result Found Move on", ShadowToast.getTextOfLatestToast());

        searchView.setQuery("Summer", true);
        // This refusal comes back from the server, so the toast is waited for.
        waitFor("the refusal", () -> "Sorry, No Result Found ".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three searches left the Search destination.
        assertEquals(R.id.searchFragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /** MainActivity on its Search screen. */
    public static MainActivity openSearch() {
        MainActivity main = launchMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.searchFragment);
        // Runs the pending navigation so the Search view exists before callers look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The titles a server tab lists once it holds count rows. */
    public static List<String> rows(MainActivity main, int recyclerId, int count) {
        // waitFor keeps polling while the lambda returns null and returns its first non-null
        // result.
        return waitFor(count + " rows", () -> {
            RecyclerView list = main.findViewById(recyclerId);
            // The recycler is null until the tab is inflated, and >= lets a tab that already holds
            // more rows pass as well.
            return list != null && list.getAdapter().getItemCount() >= count ? titles(list) : null;
        });
    }

    /** The titles of the songs a server tab holds. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            // Each server has its own model type; any item that is neither of the first two is
            // cast to MusicList, which throws for any other type.
            titles.add(item instanceof DataItems ? ((DataItems) item).getSong_name()
                    : item instanceof MusicsData ? ((MusicsData) item).getSongName() : ((MusicList) item).getMusic_title());
        }
        return titles;
    }
}
