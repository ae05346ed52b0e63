package com.selrizo.songs.mp3.downloader;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for what the app does on its own threads (WorkManager, AsyncTask, OkHttp) while running
 * the main looper, as the device would.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Does what the device does at process start and Robolectric leaves out: creates the
     * manifest's start-up provider, which initialises WorkManager.
     */
    public static void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
    }

    /** Runs the main looper until the condition gives a non-null, non-false value, for up to 20 s. */
    public static <T> T waitFor(String what, Callable<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
        return null;
    }
}
