/*
 * Launcher of the README's start command, not a test: it does the host's part of a launch under
 * Robolectric and prints the home screen. It starts the stand-in server (stubserver.StubServer)
 * as the JVM's HTTP proxy, starts SplashActivity with the storage permission granted as a user
 * would, lets the app open MainActivity, waits for the home rows to fill and prints the toolbar
 * title, the bottom navigation and each home row with the titles of its items, read from the
 * views on screen (scrolling the lists as a user would). Run by
 * mvn -B -q test -Dtest=AppLauncher
 */

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.Activities.SplashActivity;
import com.selrizo.songs.mp3.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.TestSupport.startProviders;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The stub server must be up and set as the proxy before the app starts, so every request
        // the app makes goes to it; the finally block stops it on every exit.
        StubServer server = StubServer.start(new File("stubs/server/data"));
        server.useAsProxy();
        try {
            startProviders();
            // Granted before SplashActivity is built, so the splash goes on as it would after a
            // user allowed storage.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Robolectric records the intent the splash starts rather than launching it, so
            // MainActivity is built here from that intent.
            Intent next = waitFor("MainActivity to start", () -> shadowOf(splash).getNextStartedActivity());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

            RecyclerView groups = main.findViewById(R.id.recyclerView_group);
            // Returning null means the rows are not filled yet. A row with no items has not had
            // its data yet, and exactly three rows must be shown.
            List<String> rows = waitFor("the home rows to fill", () -> {
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
                    // findViewHolderForAdapterPosition gives null for a row off screen, so each
                    // row is scrolled into sight first.
                    RecyclerView.ViewHolder row = scrollTo(groups, i);
                    List<String> items = itemTitles(row.itemView.findViewById(R.id.group_recyclerView));
                    if (items.isEmpty()) {
                        return null;
                    }
                    shown.add(((TextView) row.itemView.findViewById(R.id.group_title)).getText() + ": " + String.join(", ", items));
                }
                return shown.size() == 3 ? shown : null;
            });

            StringBuilder screen = new StringBuilder("\n=== Home screen ===\n");
            screen.append("Toolbar: ").append(((Toolbar) main.findViewById(R.id.toolbar)).getTitle()).append('\n');
            Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                tabs.add(menu.getItem(i).getTitle().toString());
            }
            screen.append("Bottom navigation: ").append(String.join(" | ", tabs)).append('\n');
            for (String row : rows) {
                screen.append(row).append('\n');
            }
            System.out.println(screen);
        } finally {
            server.stop();
        }
    }

    /** Scrolls the list to the position, lets it lay out, and gives the holder now on screen. */
    private static RecyclerView.ViewHolder scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Running the queued main-thread work lets the scroll lay out before the holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The titles of a row's items, each read from its view once scrolled into sight. */
    private static List<String> itemTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A row's list has no adapter until its row is bound; it then counts as empty, so the wait
        // goes on.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) scrollTo(list, i).itemView.findViewById(R.id.cover_title)).getText().toString());
        }
        return titles;
    }
}
