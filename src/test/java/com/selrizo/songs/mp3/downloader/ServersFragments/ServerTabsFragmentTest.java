/*
 * A search for "a" is run through MainActivity, and then each of the first three server tabs is
 * selected in turn. The test checks that each tab's paged list ends up holding the same fourteen
 * titles in the same order. It also checks that the list's first item is the model class of that
 * tab's server. The wait scrolls the list to its last row on each round, so the paged adapter
 * loads page after page until every title is bound. The stub server is stopped in finally, so it
 * ends even when an assertion fails.
 */
package com.selrizo.songs.mp3.downloader.ServersFragments;

import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;
import com.selrizo.songs.mp3.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.BottomFragments.SearchFragmentTest.openSearch;
import static com.selrizo.songs.mp3.downloader.BottomFragments.SearchFragmentTest.titles;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerTabsFragmentTest {

    @Test
    public void eachTabPagesItsServerForTheSearchText() throws Exception {
        // With null, the default data folder is served and the server becomes the JVM's HTTP
        // proxy, so the app's requests reach it.
        StubServer server = startServer(null);
        try {
            MainActivity main = openSearch();
            ((SearchView) main.findViewById(R.id.searchView)).setQuery("a", true);
            // Every song holds an "a"; the four under the block lists are left out.
            List<String> all = Arrays.asList("Summer Rain", "Golden Hour", "Night Drive", "Paper Boats", "City Lights",
                    "Harbour Song", "Morning Coffee", "Summer Nights", "Silver Lining", "Dancing Alone", "Wildflower",
                    "Rio Sunset", "Maple Road", "Manila Breeze");
            // The tab index picks both the list and the expected model class, so this array and
            // models must stay in the same order.
            int[] lists = {R.id.recycler_server_1, R.id.recycler_server_2, R.id.recycler_server_3};
            // The songs as the models of server one, two and four hold them.
            Class<?>[] models = {DataItems.class, MusicsData.class, MusicList.class};
            for (int tab = 0; tab < 3; tab++) {
                // The tab layout is looked up again on each round because it may not exist yet
                // when the search result screen first opens.
                waitFor("the tabs", () -> main.findViewById(R.id.tab_layout) != null);
                ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
                int id = lists[tab];
                // Scrolled to its end again after each page until the last page is in.
                assertEquals("tab " + tab, all, waitFor("all rows of tab " + tab, () -> {
                    RecyclerView list = main.findViewById(id);
                    // Returning null keeps waitFor polling; an empty adapter also has no last
                    // position to scroll to, since getItemCount() - 1 would be -1.
                    if (list == null || list.getAdapter().getItemCount() == 0) {
                        return null;
                    }
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    // Lets layout and the next page's load run on the main looper for 20 ms before
                    // the bound titles are read.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    List<String> rows = titles(list);
                    // Rows are handed back only once at least fourteen titles are bound, so
                    // assertEquals always compares a full list; a longer list also ends the wait
                    // and then fails the equality.
                    return rows.size() >= all.size() ? rows : null;
                }));
                RecyclerView list = main.findViewById(id);
                // The class of the first loaded item shows which server's response fed the tab;
                // for example, tab 2 must give MusicList.
                assertEquals(models[tab], ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList().get(0).getClass());
            }
            assertEquals("a", main.getTitle().toString());
        } finally {
            server.stop();
        }
    }
}
