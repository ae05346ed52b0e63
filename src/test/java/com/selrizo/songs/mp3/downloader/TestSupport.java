package com.selrizo.songs.mp3.downloader;

import android.Manifest;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.SongsDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for what the app does on its own threads (WorkManager, AsyncTask, OkHttp) while running
 * the main looper, as the device would.
 */
public final class TestSupport {

    static {
        // Retrofit hands its answers to the main thread only on Android, which it tells by the
        // VM's name when its Platform class loads; the host gives the device's name for that.
        String vmName = System.getProperty("java.vm.name");
        // Set only while Platform loads and restored in finally. This works only if Platform has
        // not loaded yet, since a static initialiser runs once per class loader.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true runs Platform's static initialiser now, while the property reads
            // "Dalvik".
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    private TestSupport() {
    }

    /**
     * Does at the start of each test what a new process does at its start, which Robolectric
     * leaves out: WorkManager is initialised as the manifest's start-up provider does it. Each
     * test has a new application, so the process-wide singletons the previous test's application
     * made (WorkManager with its constraint trackers, the Room database, the view model factory
     * that keeps its application) are dropped first. The network country is a
     * device's without a SIM card, which is empty where Robolectric's is null.
     */
    public static void startProviders() {
        // An empty string, not null, as on a device without a SIM card.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("");
        // WorkManager.initialize refuses to run while an instance is set, so both fields are
        // cleared first.
        dropSingleton(WorkManagerImpl.class, "sDelegatedInstance");
        dropSingleton(WorkManagerImpl.class, "sDefaultInstance");
        dropSingleton(SongsDatabase.class, "instance");
        dropSingleton(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        // The trackers hold the previous application's context.
        Trackers.setInstance(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    private static void dropSingleton(Class<?> type, String field) {
        try {
            Field singleton = type.getDeclaredField(field);
            singleton.setAccessible(true);
            // A null target sets the static field.
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the stand-in servers over the given data folder (stubs/server/data when null) and
     * makes them the JVM's HTTP proxy, so the app's own hosts reach them. Stop it after the test.
     */
    public static StubServer startServer(File dataDir) throws IOException {
        // The relative path resolves against the working directory of the test run.
        StubServer server = StubServer.start(dataDir != null ? dataDir : new File("stubs/server/data"));
        server.useAsProxy();
        return server;
    }

    /** Copies the stand-in server's data files (stubs/server/data) into the folder, and returns it. */
    public static File copyServerData(File folder) throws IOException {
        // listFiles gives null when the folder is missing. Files.copy throws if a file of the same
        // name is already in folder, so folder is expected to be empty.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        }
        return folder;
    }

    /**
     * Starts MainActivity as a launch after the first one does: providers up, storage granted,
     * then runs the main looper until its first screen has settled.
     */
    public static MainActivity launchMain() {
        startProviders();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work posted during setup run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition gives a non-null, non-false value, for up to 20 s. */
    public static <T> T waitFor(String what, Callable<T> condition) {
        // Wall-clock time, because the app's own threads run in real time and not on Robolectric's
        // clock.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T value = condition.call();
                // Only null and Boolean.FALSE mean "not yet"; any other value, even an empty list
                // or 0, is returned.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                // Sleeping gives the background threads time to advance between rounds.
                Thread.sleep(20);
            } catch (Exception e) {
                // An exception thrown by the condition fails at once and is not retried.
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
        // Never reached, since fail throws.
        return null;
    }
}
