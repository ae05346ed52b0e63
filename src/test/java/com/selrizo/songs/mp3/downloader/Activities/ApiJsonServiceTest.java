/*
 * Checks that each fetch method of ApiJsonService reads a canned JSON reply into the service's
 * lists, counts or single fields, using fallback values where fields are missing. An HttpServer on
 * a loopback port serves each reply from its own path and counts every request in hits.
 * fetchAndWait makes the fetch's own thread finish before the assertions read the results. JUnit
 * builds a new test instance for each method, so each test gets its own server and a count
 * starting at zero.
 */
package com.selrizo.songs.mp3.downloader.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each fetch of ApiJsonService runs on a thread of its own; the tests start the fetch inside a
 * private thread group, join the worker it started and then check what the parse stored and how
 * many requests the local server got.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJsonServiceTest {
    private HttpServer server;
    /**
     * Every path served in one test shares this counter, so it counts requests across all of them.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which serve reads back. Backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Serves json at path and returns a service pointed at it. */
    private ApiJsonService serve(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // One test can serve several paths, each from its own context on the same server.
        server.createContext(path, exchange -> {
            hits.incrementAndGet();
            // The fixed length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The URL carries the port the system chose, so the service reaches only this server.
        return new ApiJsonService("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    /** Runs fetch and waits until the worker thread it started has ended. */
    private static void fetchAndWait(Runnable fetch) throws InterruptedException {
        ThreadGroup group = new ThreadGroup("fetch");
        // A thread started inside starter joins starter's group by default, so the fetch's worker
        // can be found in group afterwards.
        Thread starter = new Thread(group, fetch);
        starter.start();
        // Joining the starter first ensures the worker has been started before the group is
        // listed.
        starter.join();
        Thread[] workers = new Thread[4];
        // enumerate copies the group's live threads into the array and returns how many it copied.
        // A worker that has already finished is not listed and needs no join. The 10-second
        // timeout stops a stuck fetch from hanging the test.
        for (int i = group.enumerate(workers) - 1; i >= 0; i--) {
            workers[i].join(10000);
        }
    }

    @Test
    public void songSearchFillsOneRowPerSong() throws Exception {
        ApiJsonService service = serve("/search", "{\"musics\":["
                + "{\"mp3\":\"http://s/1.mp3\",\"cover\":\"c1\",\"songName\":\"One\",\"singerName\":\"Ann\"},"
                + "{\"mp3\":\"http://s/2.mp3\",\"cover\":\"\",\"songName\":\"Two\"}]}");
        fetchAndWait(service::fetchMguiJSON);

        assertEquals(Arrays.asList("One", "Two"), service.get_names());
        // The second song has no singerName, so its row gets the artist fallback, and its empty
        // cover gets the image fallback.
        assertEquals(Arrays.asList("Ann", "No Artist Found"), service.get_artistNames());
        assertEquals(Arrays.asList("c1", "noimagefound"), service.get_images());
        assertEquals(Arrays.asList("http://s/1.mp3", "http://s/2.mp3"), service.get_SongsIds());
        assertEquals(2, service.getCountValue());
        // One fetch sends exactly one request.
        assertEquals(1, hits.get());
    }

    @Test
    public void albumAndArtistSearchesFillOneRowPerItem() throws Exception {
        ApiJsonService albums = serve("/albums", "{\"result\":{\"album_info\":{\"album_list\":["
                + "{\"album_id\":\"a1\",\"pic_small\":\"p1\",\"title\":\"<em>Love</em> Songs\"}]}}}");
        fetchAndWait(albums::fetchAlbumQueryJSON);
        assertEquals(Arrays.asList("a1"), albums.Listurls());
        // The <em> tags around the matched word are stripped from the title.
        assertEquals(Arrays.asList("Love Songs"), albums.get_names());
        assertEquals(Arrays.asList("p1"), albums.get_images());
        assertEquals(1, albums.getCountValue());

        ApiJsonService artists = serve("/artists", "{\"result\":{\"artist_info\":{\"artist_list\":["
                + "{\"artist_id\":\"r1\",\"avatar_middle\":\"v1\",\"author\":\"<em>Ann</em>\"},"
                + "{\"artist_id\":\"r2\",\"author\":\"Bob\"}]}}}");
        fetchAndWait(artists::fetchArtistQueryJSON);
        assertEquals(Arrays.asList("r1", "r2"), artists.Listurls());
        assertEquals(Arrays.asList("Ann", "Bob"), artists.get_names());
        // r2 has no avatar_middle, so it takes the image fallback.
        assertEquals(Arrays.asList("v1", "noimagefound"), artists.get_images());
        assertEquals(2, artists.getCountValue());
        // Each instance keeps its own count.
        assertEquals(1, albums.getCountValue());
        // One request per fetch, counted across both paths.
        assertEquals(2, hits.get());
    }

    /** One row per video: its first thumbnail, its title runs joined, a placeholder for a missing id. */
    @Test
    public void videoSearchFillsOneRowPerVideo() throws Exception {
        // The reply is an array whose first element is empty; the results sit in the second
        // element.
        ApiJsonService service = serve("/results", "[{},{\"response\":{\"contents\":{\"twoColumnSearchResultsRenderer\":"
                + "{\"primaryContents\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"videoRenderer\":{\"videoId\":\"v1\",\"thumbnail\":{\"thumbnails\":[{\"url\":\"t1\"},{\"url\":\"t1big\"}]},"
                + "\"title\":{\"runs\":[{\"text\":\"Summer \"},{\"text\":\"Rain\"}]}}},"
                + "{\"videoRenderer\":{\"thumbnail\":{\"thumbnails\":[{\"url\":\"t2\"}]},\"title\":{\"runs\":[{\"text\":\"Night\"}]}}}"
                + "]}}]}}}}}}]");
        fetchAndWait(service::fetchYTJSON);

        // Only the first thumbnail of each video is kept, and the missing videoId gets the
        // placeholder.
        assertEquals(Arrays.asList("v1", "No Url Found"), service.Listurls());
        assertEquals(Arrays.asList("t1", "t2"), service.get_images());
        assertEquals(Arrays.asList("Summer Rain", "Night"), service.get_names());
        assertEquals(2, service.getCountValue());
    }

    @Test
    public void trackFetchPutsTheStreamUrlInFileLink() throws Exception {
        ApiJsonService service = serve("/track", "{\"music_info\":"
                + "{\"file_320_url\":\"http://s/320.mp3\",\"file_url\":\"http://s/128.mp3\"}}");
        fetchAndWait(service::fetchChiaTrack);

        // Both URLs are present, and the 320 one is the one kept.
        assertEquals("http://s/320.mp3", service.file_link);
        assertEquals(1, hits.get());
    }

    /** A track reply that is not the expected JSON still ends the wait on parsingComplete. */
    @Test
    public void unreadableTrackReplyEndsTheWait() throws Exception {
        ApiJsonService service = serve("/watch", "<html>busy</html>");
        fetchAndWait(service::fetchYTTrack);

        // The HTML body cannot be read as the track JSON; once the fetch ends, the flag is false
        // and no link is stored.
        assertFalse(service.parsingComplete);
        assertNull(service.file_link);
    }

    @Test
    public void locationFetchStoresTheCountryCode() throws Exception {
        ApiJsonService service = serve("/json", "{\"status\":\"success\",\"countryCode\":\"DE\"}");
        fetchAndWait(service::fetchLoc);

        // Only countryCode is read into location.
        assertEquals("DE", service.location);
    }

    @Test
    public void appListsFillNamesAndDescriptions() throws Exception {
        ApiJsonService cool = serve("/cool", "[{\"name\":\"Radio\",\"description\":\"market://radio\","
                + "\"app_img\":\"http://i/radio.png\"}]");
        fetchAndWait(cool::CoolStuffJSON);
        assertEquals(Arrays.asList("Radio"), cool.get_names());
        // In the app list, description serves as the link and app_img as the image.
        assertEquals(Arrays.asList("market://radio"), cool.Listurls());
        assertEquals(Arrays.asList("http://i/radio.png"), cool.get_images());

        ApiJsonService check = serve("/check", "[{\"id\":\"7\",\"description\":\"market://new\"}]");
        fetchAndWait(check::CheckNewAppJSON);
        // CheckNewAppJSON puts the id where the names go and the description where the links go.
        assertEquals(Arrays.asList("7"), check.get_names());
        assertEquals(Arrays.asList("market://new"), check.Listurls());
        assertEquals(1, check.getCountValue());
    }
}
