/*
 * Runs SplashActivity under Robolectric through three storage-permission paths: granted up front,
 * denied once and then granted, and interrupted by a recreate. startProviders readies the
 * providers before each splash starts. waitFor polls until the splash has started MainActivity.
 * The answer helper plays the system's permission screen: it feeds a result holding the permission
 * names and grant results back to the splash.
 */
package com.selrizo.songs.mp3.downloader.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.SongsDatabase;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.addDeviceSong;
import static com.selrizo.songs.mp3.downloader.TestSupport.startProviders;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchRunsItsWorkerAndOpensHome() {
        startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions already granted, the splash makes no request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = waitFor("MainActivity to start", () -> shadowOf(splash).getNextStartedActivity());
        // Only the component's class name is compared; the intent's extras are not checked.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The first-launch worker stored the default language and marked the insert as done.
        assertEquals("English", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_language)));
        assertEquals("Not Insert", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_def_insert)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity opens on Home: the toolbar title matches the first of the three bottom
        // tabs.
        assertEquals("Home", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(3, menu.size());
        assertEquals("Home", menu.getItem(0).getTitle().toString());
        assertEquals("Search", menu.getItem(1).getTitle().toString());
        assertEquals("Local", menu.getItem(2).getTitle().toString());
    }

    /** Denied at first, the splash asks again (code 200); a grant then goes on as a first grant does. */
    @Test
    public void grantOfTheSecondRequestScansTheDeviceAndOpensHome() {
        startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // Puts one song on the device for the scan that follows the grant to find.
        addDeviceSong("Summer Rain", "The Lanterns");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permission is granted yet, so the splash's first request uses code 1.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);

        answer(splash, PackageManager.PERMISSION_DENIED);
        // The denial makes the splash ask again, now with code 200.
        assertEquals(200, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The grant is recorded in the app first, so the splash's own permission check agrees with
        // the answer that follows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(splash, PackageManager.PERMISSION_GRANTED);

        // The started activities also hold the two permission screens, which have no component.
        Intent next = waitFor("MainActivity to start", () -> {
            // Each call takes the next intent off the queue; intents with no component are skipped
            // until MainActivity's intent turns up.
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // `from` is quoted because FROM is an SQL keyword.
        try (Cursor c = SongsDatabase.getInstance(app).query("SELECT song_name, artist_name, `from` FROM local_songs", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The song comes back with its name and artist as added, marked LOCAL.
            assertEquals("Summer Rain|The Lanterns|LOCAL", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        }
    }

    /** A turn while the request is open cancels it, as does a second no: the splash stays open and asks nothing more. */
    @Test
    public void turnWhileStorageIsAskedLeavesTheSplashOpen() {
        startProviders();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, shadowOf(controller.get()).getLastRequestedPermission().requestCode);

        // recreate tears the activity down and builds a new one while the first request is still
        // open, as a rotation does.
        SplashActivity turned = controller.recreate().get();
        // Runs the work the new activity posted to the main looper, including its renewed request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, shadowOf(turned).getLastRequestedPermission().requestCode);
        Intent started;
        // Drains the started-activity queue. Any entry may be a permission screen, but none may
        // name a component, which shows MainActivity never started.
        while ((started = shadowOf(turned).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    /** Answers the splash's pending storage request as the system's permission screen does. */
    private static void answer(SplashActivity splash, int result) {
        // The pending request intent; receiveResult needs it to match the result to its request.
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        // These two extras are the keys the framework reads back from a permission screen's reply:
        // the permission names and their results.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Delivered as RESULT_OK; the grant or denial lies in the results array, not in the result
        // code.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, answer);
    }
}
