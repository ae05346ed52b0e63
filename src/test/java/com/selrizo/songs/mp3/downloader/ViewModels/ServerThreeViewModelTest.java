/*
 * ServerThreeViewModel is tested without any screen. getSongServerThree(limit, query) starts a
 * request to the stub server, and its answer arrives later in the LiveData returned by
 * getMusic3list. waitFor runs the main looper until that value is non-null and then checks the
 * first two songs.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.Music3Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServerThreeViewModelTest {

    @Test
    public void searchOfServerThreeArrivesThroughGetMusic3list() throws Exception {
        StubServer server = startServer(null);
        try {
            ServerThreeViewModel viewModel = new ServerThreeViewModel(RuntimeEnvironment.getApplication());
            // Three songs are by Mira Vale; the limit is two, so two come back.
            viewModel.getSongServerThree(2, "mira");
            // getValue() stays null until the answer is posted; if it never arrives, waitFor fails
            // after 20 seconds.
            ArrayList<Music3Data> songs = waitFor("server three's songs", () -> viewModel.getMusic3list().getValue());
            assertEquals(2, songs.size());
            // The order of songs follows the server's answer, so Golden Hour (id 102) comes before
            // City Lights.
            assertEquals(102, songs.get(0).getId());
            assertEquals("Golden Hour", songs.get(0).getTitle());
            assertEquals("Mira Vale", songs.get(0).getArtist_title());
            assertEquals("City Lights", songs.get(1).getTitle());
        } finally {
            server.stop();
        }
    }
}
