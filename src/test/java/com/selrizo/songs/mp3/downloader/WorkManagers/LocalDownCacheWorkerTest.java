package com.selrizo.songs.mp3.downloader.WorkManagers;

import android.app.Application;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selrizo.songs.mp3.downloader.BottomFragments.LocalFragmentTest.openLocal;
import static com.selrizo.songs.mp3.downloader.BottomFragments.LocalFragmentTest.row;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.addDeviceSong;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.await;
import static com.selrizo.songs.mp3.downloader.Services.MediaServiceTest.launchFromSplash;
import static com.selrizo.songs.mp3.downloader.TestSupport.startProviders;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalDownCacheWorkerTest {

    @Test
    public void laterLaunchListsTheDeviceSongsAsTheyAreNow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri removed = addDeviceSong("Summer Rain", "The Lanterns");
        startProviders();
        launchFromSplash();
        addDeviceSong("Night Drive", "Mira Vale");
        app.getContentResolver().delete(removed, null, null);

        RecyclerView list = openLocal(launchFromSplash());

        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(LocalDownCacheWorker.class.getName()).get().size());
        await("the new song alone", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null && row(list, 0).equals("Night Drive - Mira Vale"));
    }
}
