/*
 * Calls the server one, two and four paging data sources directly and records what their callbacks
 * deliver. initial and after make a single load and block in waitFor until the callback has filled
 * a Page. The checks cover block lists, the single error row, where paging stops and failed
 * requests. One test also swaps in a local HttpServer as the JVM's HTTP proxy so it can return
 * fixed JSON. Every proxy started is tracked and stopped after the test along with the server.
 */
package com.selrizo.songs.mp3.downloader.DataSources;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.selrizo.songs.mp3.downloader.TestSupport.startServer;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the server tabs rest on, each data source asking the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDataSourcesTest {

    private StubServer server;
    /**
     * Proxies started by answer; they keep running until stopStandIn stops them.
     */
    private final List<HttpServer> answering = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        // A null folder runs the server on its default data.
        server = startServer(null);
    }

    @After
    public void stopStandIn() {
        server.stop();
        for (HttpServer proxy : answering) {
            // A zero delay stops each proxy at once, without waiting for open exchanges.
            proxy.stop(0);
        }
    }

    @Test
    public void blockListsDropSongsByTitleOrArtist() {
        // "Cloud Kingdom" falls by its title, "Open Road" by its artist "Aye Collective".
        List<String> mira = Arrays.asList("Golden Hour", "City Lights");
        // All three sources apply the same block rules, so each returns the same two titles.
        assertEquals(Arrays.asList(mira, mira, mira), firstPageTitles("Mira Vale"));
        List<String> road = Collections.singletonList("Maple Road");
        assertEquals(Arrays.asList(road, road, road), firstPageTitles("Road"));
    }

    @Test
    public void noMatchGivesTheOneErrorRow() {
        List<String> error = Collections.singletonList("ERROR");
        // A query with no matches gives a single row titled "ERROR" from each source rather than
        // an empty page.
        assertEquals(Arrays.asList(error, error, error), firstPageTitles("zzz"));
    }

    @Test
    public void serverTwoStopsPagingWhenItAnswersNoSuccess() {
        // Page 1 of "Mira Vale" holds songs (success true), page 2 none (success false).
        assertEquals(Integer.valueOf(2), after(new ServerTwoDataSource("Mira Vale"), 1).next);
        Page<MusicsData> past = after(new ServerTwoDataSource("Mira Vale"), 2);
        assertEquals(0, past.data.size());
        // A null key tells the pager there is nothing more to load.
        assertNull(past.next);
    }

    @Test
    public void failedPagesEndTheListEmpty() {
        // No search text makes the stand-ins answer 400; once stopped, nothing answers.
        for (String query : new String[]{null, "Rain"}) {
            if (query != null) {
                server.stop();
            }
            for (PageKeyedDataSource<Integer, ?> source : Arrays.asList(new ServerOneDataSource(query),
                    new ServerTwoDataSource(query), new ServerFourDataSource(query))) {
                Page<?> first = initial(source), next = after(source, 2);
                // In both cases, both loads deliver empty data and a null next key, so the list
                // ends empty.
                assertEquals(Arrays.asList(0, null, 0, null), Arrays.asList(first.data.size(), first.next, next.data.size(), next.next));
            }
        }
    }

    @Test
    public void serverOneSkipsASongWithoutFileAndTakesAnAnswerWithoutData() throws IOException {
        // A song carrying only a name, with no file field.
        answer("{\"data\":{\"songs\":[{\"song_name\":\"No File\"}]}}");
        // That song is dropped, so the first page has no rows.
        assertEquals(0, initial(new ServerOneDataSource("No")).data.size());
        Page<DataItems> next = after(new ServerOneDataSource("No"), 2);
        // Even an empty later page hands on key 3, so paging goes on past it.
        assertEquals(Arrays.asList(0, 3), Arrays.asList(next.data.size(), next.next));
        answer("{}");
        // An answer with no data object produces the ERROR row, as a search without results does.
        assertEquals("ERROR", initial(new ServerOneDataSource("No")).data.get(0).getSong_name());
        next = after(new ServerOneDataSource("No"), 2);
        assertEquals(Arrays.asList(0, 3), Arrays.asList(next.data.size(), next.next));
    }

    /** Makes the JVM's HTTP proxy a server that answers every request with this JSON. */
    private void answer(String json) throws IOException {
        // Port 0 lets the OS choose a free port, which is read back below.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        answering.add(proxy);
        // Only the port is set here; requests reach this server only if an HTTP proxy host is
        // already in effect. Each call repoints the port to its newest proxy.
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
    }

    /** The first page's titles from server one, two and four. */
    private static List<List<String>> firstPageTitles(String query) {
        // Lists 0, 1 and 2 of the result belong to servers one, two and four.
        List<String> one = new ArrayList<>(), two = new ArrayList<>(), four = new ArrayList<>();
        for (DataItems item : initial(new ServerOneDataSource(query)).data) {
            one.add(item.getSong_name());
        }
        for (MusicsData item : initial(new ServerTwoDataSource(query)).data) {
            two.add(item.getSongName());
        }
        for (MusicList item : initial(new ServerFourDataSource(query)).data) {
            four.add(item.getMusic_title());
        }
        return Arrays.asList(one, two, four);
    }

    /**
     * A callback may run on a thread other than the one polling, so both fields are volatile.
     */
    private static final class Page<T> {
        /**
         * Stays null until the callback runs, and polling waits on it; next is written before
         * data, so once data is seen, next is seen too.
         */
        volatile List<T> data;
        volatile Integer next;
    }

    private static <T> Page<T> initial(PageKeyedDataSource<Integer, T> source) {
        Page<T> page = new Page<>();
        // A requested size of 15 with placeholders off.
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(15, false), new PageKeyedDataSource.LoadInitialCallback<Integer, T>() {
            @Override
            public void onResult(@NonNull List<? extends T> data, int position, int totalCount, Integer previousPageKey, Integer nextPageKey) {
                // Sends the positioned overload into the plain one, so either callback fills the
                // Page the same way.
                onResult(data, previousPageKey, nextPageKey);
            }

            @Override
            public void onResult(@NonNull List<? extends T> data, Integer previousPageKey, Integer nextPageKey) {
                page.next = nextPageKey;
                page.data = new ArrayList<>(data);
            }
        });
        return waitFor("the first page", () -> page.data != null ? page : null);
    }

    private static <T> Page<T> after(PageKeyedDataSource<Integer, T> source, int key) {
        Page<T> page = new Page<>();
        // Asks for the page at key, with a requested size of 10.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(key, 10), new PageKeyedDataSource.LoadCallback<Integer, T>() {
            @Override
            public void onResult(@NonNull List<? extends T> data, Integer adjacentPageKey) {
                // The source's next key, or null when it reports the end.
                page.next = adjacentPageKey;
                page.data = new ArrayList<>(data);
            }
        });
        return waitFor("page " + key, () -> page.data != null ? page : null);
    }
}
