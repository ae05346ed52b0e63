/*
 * Tests the download button on the three server tabs. openServerTabs sets up the search state that
 * the tabs read and then navigates to them. rowsOf selects a tab and waits for its rows, and
 * clickDownload presses a row's download button. Each test counts the WorkManager jobs tagged with
 * DownloadWorker, to tell a started download from a dialog or a permission request. answer plays
 * back the system's permission reply through the activity result. setUp starts the server and the
 * activity before every test.
 */
package com.selrizo.songs.mp3.downloader.ServersFragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerFourViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerOneViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerTwoViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer4;
import com.selrizo.songs.mp3.downloader.WorkManagers.DownloadWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.TestSupport.launchMain;
import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadClickTest {

    /**
     * Indexed by tab position: tab 0, 1 and 2 show these recyclers.
     */
    private static final int[] RECYCLERS = {R.id.recycler_server_1, R.id.recycler_server_2, R.id.recycler_server_3};

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer(null);
        main = launchMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the server tabs for the query as a search does (view models from the factories, then
     * the navigation).
     */
    public static void openServerTabs(MainActivity main, String query) {
        // The query is stored first, in the preference the tabs read as the search text.
        SharedPreferencesManager.setSomeStringValue(main, main.getString(R.string.pref_search_txt), query);
        // ViewModelProviders keeps one instance per class in the activity, so the tabs later
        // receive these instances, each built with the query.
        ViewModelProviders.of(main, new ViewModelFactoryServer1(main.getApplication(), query)).get(ServerOneViewModel.class);
        ViewModelProviders.of(main, new ViewModelFactoryServer2(main.getApplication(), query)).get(ServerTwoViewModel.class);
        ViewModelProviders.of(main, new ViewModelFactoryServer4(main.getApplication(), query)).get(ServerFourViewModel.class);
        ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController().navigate(R.id.serverTabsFragment);
        waitFor("the server tabs", () -> main.findViewById(R.id.server_view_pager));
    }

    /** Shows the tab and returns its recycler once it has rows. */
    public static RecyclerView rowsOf(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.server_view_pager)).setCurrentItem(tab);
        return waitFor("the rows of tab " + tab, () -> {
            // The page's recycler is null until the pager creates it; any child means rows are
            // laid out.
            RecyclerView rows = main.findViewById(RECYCLERS[tab]);
            return rows != null && rows.getChildCount() > 0 ? rows : null;
        });
    }

    public static void clickDownload(RecyclerView rows, int row) {
        // row is an index among the recycler's current child views, not an adapter position.
        rows.getChildAt(row).findViewById(R.id.song_download).performClick();
    }

    @Test
    public void tenthCountedDownloadAsksToShareInstead() throws Exception {
        // With 9 stored, this click is the tenth counted one, which resets the count to 0 and
        // shows the share dialog in place of a download.
        SharedPreferencesManager.setSomeIntValue(main, main.getString(R.string.pref_share_us), 9);
        openServerTabs(main, "Summer");
        int downloadsBefore = downloads();
        clickDownload(rowsOf(main, 0), 0);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can only be left through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(0, SharedPreferencesManager.getSomeIntValue(main, main.getString(R.string.pref_share_us)));
        // No download job was queued.
        assertEquals(downloadsBefore, downloads());

        // The positive button opens a chooser around a send intent whose text ends with the store
        // link of this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.selrizo.songs.mp3.downloader"));
        assertFalse(dialog.isShowing());
    }

    /** On each tab: the click asks for write; a refusal asks for read, whose answer shows the hint. */
    @Test
    public void withoutStorageTheClickAsksAndEachTabHandlesTheAnswer() throws Exception {
        // Denies write storage so the click requests it instead of downloading.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openServerTabs(main, "Summer");
        int downloadsBefore = downloads();
        for (int tab = 0; tab < 3; tab++) {
            clickDownload(rowsOf(main, tab), 0);
            // Write is requested with code 200; refusing it leads to a read request with code 15,
            // and granting that shows the refresh hint.
            answer(200, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
            answer(15, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            assertEquals("Now try again to by refreshing your page", ShadowToast.getTextOfLatestToast());

            clickDownload(rowsOf(main, tab), 0);
            // A second click asks for write again, and granting it shows the ready toast.
            answer(200, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            assertEquals("Now you can download song", ShadowToast.getTextOfLatestToast());
        }
        // Neither permission path queued a download.
        assertEquals(downloadsBefore, downloads());
    }

    /** Back from the back stack the tabs' views are new but no tab is attached again; each still downloads. */
    @Test
    public void eachTabDownloadsAfterComingBackFromTheBackStack() throws Exception {
        openServerTabs(main, "Summer");
        // Tab 2 is shown first so the last page exists before the screen is left.
        rowsOf(main, 2);
        NavController nav = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        nav.navigate(R.id.localFragment);
        // The pager is gone once Local replaces the tabs.
        waitFor("the local screen", () -> main.findViewById(R.id.server_view_pager) == null);
        nav.popBackStack();
        waitFor("the server tabs again", () -> main.findViewById(R.id.server_view_pager));
        int downloadsBefore = downloads();
        // Goes from the tab already shown back to the first, so every tab is clicked.
        for (int tab = 2; tab >= 0; tab--) {
            clickDownload(rowsOf(main, tab), 0);
        }
        // Each of the three clicks queued one job.
        assertEquals(downloadsBefore + 3, downloads());
    }

    /** Checks the pending request and answers it as the system does, through the activity's result. */
    private void answer(int requestCode, String permission, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The last request must match the expected code and ask for exactly this one permission.
        assertEquals(requestCode, asked.requestCode);
        assertArrayEquals(new String[]{permission}, asked.requestedPermissions);
        // Builds a result intent with the name and result extras the framework uses to report a
        // permission answer.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Dispatching with the requestPermissions who delivers this to the activity's permission
        // callback, as a real system answer would.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
    }

    private int downloads() throws Exception {
        // Blocks on the future and counts every job tagged with DownloadWorker's class name,
        // finished or not.
        return WorkManager.getInstance(main).getWorkInfosByTag(DownloadWorker.class.getName()).get().size();
    }
}
