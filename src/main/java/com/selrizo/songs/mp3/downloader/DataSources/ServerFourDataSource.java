/*
 * Feeds a paged list of songs for one search text from a remote song API, one page of five rows at
 * a time. The paging library calls loadInitial, loadBefore or loadAfter. Each starts a
 * GetServerDate task labelled with the load kind and the page key, and that task enqueues an
 * asynchronous Retrofit call for the page. When the response arrives, items whose title or artist
 * contains any of a fixed list of substrings are dropped. The rest are copied into new MusicList
 * objects and handed to the paging callback together with the neighbouring page keys. All loads of
 * one instance share one Retrofit client, and each response with a body rebuilds the outer
 * dataItemsList field before delivering it.
 */
package com.selrizo.songs.mp3.downloader.DataSources;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.Server_four_res;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientFour.FourRetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages are keyed by an Integer page number starting at FIRST_PAGE. After page n, the next key
 * going forward is n + 1 and the key going back is n - 1, or null once page 1 is reached. Example:
 * after the initial page 1 the next key is 2, and a later loadAfter with key 2 reports 3.
 */
public class ServerFourDataSource extends PageKeyedDataSource<Integer, MusicList> {

    private static final String TAG = "ServerFourDataSource";

    /**
     * Created lazily by the first load call and reused for every later page of this instance, so
     * all pages go through the same client.
     */
    private FourRetroClient retrofitClient;
    /**
     * Search text sent with every page request. It is set only in the constructor, so changing the
     * search needs a new data source instance.
     */
    private String query;
    /**
     * Page number of the initial request. The initial result reports FIRST_PAGE + 1, that is 2, as
     * the key of the page after it.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Page size asked of the server for every load. The delivered page can be smaller because
     * blocked items are removed after the response: five rows with two blocked give a page of
     * three, while the next key still moves on by one page.
     */
    public static final int ROWS = 5;
    /**
     * Holds the list being built for the latest response. Every response with a body assigns a new
     * ArrayList here before filling it, and that same object is then passed to the paging
     * callback.
     */
    private List<MusicList> dataItemsList;

    /**
     * Only stores the query; no network work is done until the paging library asks for the first
     * page.
     */
    public ServerFourDataSource(String query) {
        this.query = query;
    }

    /**
     * Requests page FIRST_PAGE with ROWS items. The work is handed to GetServerDate and this
     * method returns at once; the paging callback is called later from the Retrofit response, not
     * from this method.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, MusicList> callback) {
        // The null check creates the client once per instance, on whichever load comes first.
        if (retrofitClient == null) {
            retrofitClient = new FourRetroClient();
        }

        // Uses the LoadInitialCallback constructor, which the INITIAL branch needs because it
        // reports through loadInitialCallback. The page size sent is always ROWS.
        new GetServerDate(retrofitClient, query, "INITIAL", FIRST_PAGE, ROWS, callback).execute();
    }

    /**
     * Loads the page before the one holding params.key. The initial load reports a null previous
     * key, which tells the paging library there is no earlier page, so this path runs only after
     * some result has reported a non-null key for an earlier page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MusicList> callback) {
        if (retrofitClient == null) {
            retrofitClient = new FourRetroClient();
        }
        // params.key is the page to fetch. The BEFORE branch derives the key of the page before it
        // from this number and reports through loadCallback, so the LoadCallback constructor is
        // needed here.
        new GetServerDate(retrofitClient, query, "BEFORE", params.key, ROWS, callback).execute();
    }

    /**
     * Loads the page named by params.key, which is the next-page key reported by the previous
     * result, for example 2 after the initial page.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MusicList> callback) {
        if (retrofitClient == null) {
            retrofitClient = new FourRetroClient();
        }
        // Passes the AFTER label with the LoadCallback constructor. The AFTER branch reports page
        // + 1 as the next key, so a run of forward loads requests pages 2, 3, 4 and so on.
        new GetServerDate(retrofitClient, query, "AFTER", params.key, ROWS, callback).execute();
    }

    /**
     * Each instance runs one page request. The loadType label ("INITIAL", "BEFORE" or
     * "AFTER") chooses the branch, and the constructor used decides which callback is set. The
     * other callback field stays null, so "INITIAL" needs the LoadInitialCallback constructor and
     * the other two labels need the LoadCallback constructor.
     */
    public class GetServerDate extends AsyncTask<Void, Void, List<MusicList>> {

        private static final String TAG = "GetServerDate";
        /**
         * Client whose getApi() provides the getSongs call; the outer data source passes in its
         * shared instance.
         */
        private FourRetroClient fourRetroClient;
        /**
         * page is the page number sent to the server and the base for the neighbouring keys; limit
         * is the row count, ROWS for every call made by this class.
         */
        private Integer page, limit;
        /**
         * referenceQuery is the search text. loadType must match one of the three labels exactly,
         * because doInBackground compares it with contentEquals, which is case-sensitive; any
         * other text, or an empty or null label, sends no request.
         */
        private String referenceQuery, loadType;
        /**
         * Set only by the first constructor and read only in the INITIAL branch.
         */
        private LoadInitialCallback<Integer, MusicList> loadInitialCallback;
        /**
         * Set only by the second constructor and read in the BEFORE and AFTER branches.
         */
        private LoadCallback<Integer, MusicList> loadCallback;

        /**
         * Constructor for the INITIAL load; loadCallback stays null.
         */
        public GetServerDate(FourRetroClient fourRetroClient, String referenceQuery, String loadType,
                             Integer page, Integer limit, LoadInitialCallback<Integer, MusicList> loadInitialCallback) {
            this.fourRetroClient = fourRetroClient;
            this.referenceQuery = referenceQuery;
            this.loadType = loadType;
            this.page = page;
            this.limit = limit;
            this.loadInitialCallback = loadInitialCallback;
        }

        /**
         * Constructor for BEFORE and AFTER loads; loadInitialCallback stays null. Java picks
         * between the two constructors by the static type of the last argument.
         */
        public GetServerDate(FourRetroClient fourRetroClient, String referenceQuery, String loadType,
                             Integer page, Integer limit, LoadCallback<Integer, MusicList> loadCallback) {
            this.fourRetroClient = fourRetroClient;
            this.referenceQuery = referenceQuery;
            this.loadType = loadType;
            this.page = page;
            this.limit = limit;
            this.loadCallback = loadCallback;
        }

        /**
         * Runs on the AsyncTask worker thread only to start the request. enqueue returns at once
         * and the response is handled later in the Retrofit callback, so this method always
         * returns null and the AsyncTask result carries no data. Pages reach the paging library
         * only through the callbacks stored in the fields.
         */
        @Nullable
        @Override
        protected List<MusicList> doInBackground(Void... voids) {
            // Each branch sends the same getSongs request with page, limit and referenceQuery. The
            // branches differ in which callback they report to and which keys they compute.
            if (!TextUtils.isEmpty(loadType) && loadType.contentEquals("INITIAL")) {
                // getSongs takes page, limit and query in that order. The response body is a
                // Server_four_res whose getMusic_list() holds the songs of the page.
                fourRetroClient.getApi().getSongs(page, limit, referenceQuery).enqueue(new Callback<Server_four_res>() {
                    // Called once per request with the HTTP result; an error status still arrives
                    // here, with isSuccessful() returning false.
                    @Override
                    public void onResponse(Call<Server_four_res> call, Response<Server_four_res> response) {
                        // An unsuccessful response ends the list as a failure does, below. A
                        // null body builds no list and calls no paging callback for this page.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A fresh list per response, so items from an earlier page are
                                // never carried into this one.
                                dataItemsList = new ArrayList<>();
                                // A NullPointerException anywhere in this block, for instance from
                                // a null element in the music list, is caught below, and then
                                // onResult is not called for this page.
                                try {

                                    // A null or empty music list goes to the placeholder branch
                                    // below rather than delivering an empty page.
                                    if (response.body().getMusic_list() != null && response.body().getMusic_list().size() > 0) {

                                        // The block test below uses contains, so matching is
                                        // case-sensitive and by substring; that is why case
                                        // variants of the same text are listed separately.
                                        for (MusicList dataItems : response.body().getMusic_list()) {
                                            // Title and artist are read once and used both for the
                                            // block test and for the copy.
                                            String ArtistIntent;
                                            String TitleIntent;
                                            TitleIntent = dataItems.getMusic_title();
                                            ArtistIntent = dataItems.getMusic_artist();
                                            // Java evaluates && before ||, so each
                                            // TextUtils.isEmpty check guards only the contains
                                            // call next to it, and a null or empty title or artist
                                            // never matches and is never dereferenced. An item is
                                            // skipped when its title contains any listed title
                                            // substring or its artist contains any listed artist
                                            // substring. Short substrings catch more than whole
                                            // names: the title "Prayer" is skipped because it
                                            // contains "aye", and "Moves" because it contains
                                            // "Move", while the title "AYE" is kept, since only
                                            // "Aye" and "aye" are listed.
                                            if (!TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("cloud") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Cloud") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("CLOUD") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("cloud") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Cloud") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("CLOUD") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("CLOUD") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aai Paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("aai paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aai paapi") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("kismat") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aye") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("aye") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat Konnection") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("kismat konnection") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat konnection") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Neeraj Shridhar") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("neeraj shridhar") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Neeraj shridhar") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MOVE YOUR BODY") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("move your body") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("move") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Move") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MOVE YOUR BODY NOW") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BODY") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("body") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MUST HAVE DANCE COLLECTION") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Bebe Rexha") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BEBE REXHA") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Baby") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("I'm Jealous") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Bebe") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BEBE") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("bebe") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Rexha") ||
                                                    !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("rexha") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("REXHA") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("aai paapi") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Aai paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("kismat") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Aye") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("aye") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat Konnection") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("kismat konnection") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat konnection") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Neeraj Shridhar") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("neeraj shridhar") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Neeraj shridhar") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MOVE YOUR BODY") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("move your body") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("move") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Move") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MOVE YOUR BODY NOW") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BODY") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("body") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MUST HAVE DANCE COLLECTION") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Bebe Rexha") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BEBE REXHA") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Baby") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("I'm Jealous") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Bebe") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BEBE") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("bebe") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Rexha") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("rexha") ||
                                                    !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("REXHA")) {
                                                // Blocked title or artist: skip this item
                                            } else {
                                                // Id, artist, title, cover image and file URI are
                                                // copied into a new object. Any other fields of the
                                                // response item are dropped.
                                                MusicList dataItemsItem = new MusicList();
                                                // The id comes from the response item; artist and
                                                // title reuse the values read for the test above, so
                                                // the copy holds exactly what was tested.
                                                dataItemsItem.setMusic_id(dataItems.getMusic_id());
                                                dataItemsItem.setMusic_artist(ArtistIntent);
                                                dataItemsItem.setMusic_title(TitleIntent);
                                                dataItemsItem.setCover_img(dataItems.getCover_img());
                                                dataItemsItem.setFile_uri(dataItems.getFile_uri());
                                                // Kept items stay in server order.
                                                dataItemsList.add(dataItemsItem);

                                            }
                                        }
                                        // Reports the filtered page with no previous key and 2 as
                                        // the next key. If every item was blocked, the list is
                                        // empty but the next key is still 2.
                                        loadInitialCallback.onResult(dataItemsList, null, FIRST_PAGE + 1);
                                    } else {
                                        // No results: deliver a placeholder "ERROR" item
                                        MusicList dataItemsItem = new MusicList();
                                        // Fixed values fill the placeholder; no file URI is set on
                                        // it.
                                        dataItemsItem.setMusic_id("sdadd");
                                        dataItemsItem.setMusic_artist("sdhasd");
                                        dataItemsItem.setMusic_title("ERROR");
                                        dataItemsItem.setCover_img("ASDJADAJD");
                                        // dataItemsList was created empty just above, so the
                                        // placeholder is the only item in this page.
                                        dataItemsList.add(dataItemsItem);
                                        // The placeholder page still reports 2 as the next key, so
                                        // the paging library can go on to request page 2.
                                        loadInitialCallback.onResult(dataItemsList, null, FIRST_PAGE + 1);
                                    }
                                } catch (NullPointerException e) {
                                    // Only the stack trace is printed; no callback runs, so the
                                    // initial load of this instance gets no result.
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // Unsuccessful HTTP status: an empty page with null keys in both
                            // directions, so no further pages are requested.
                            loadInitialCallback.onResult(new ArrayList<>(), null, null);
                        }

                    }

                    // The paging callbacks take no error, so a network failure ends the list
                    // empty, with no page after it.
                    @Override
                    public void onFailure(Call<Server_four_res> call, Throwable t) {
                        loadInitialCallback.onResult(new ArrayList<>(), null, null);
                    }
                });
            } else if (!TextUtils.isEmpty(loadType) && loadType.contentEquals("BEFORE")) {
                // BEFORE branch: the same request for page params.key, reported through
                // loadCallback with the key of the page before it.
                fourRetroClient.getApi().getSongs(page, limit, referenceQuery).enqueue(new Callback<Server_four_res>() {
                    @Override
                    public void onResponse(Call<Server_four_res> call, Response<Server_four_res> response) {
                        // Key reported with this page as the one to load next going backwards.
                        Integer key;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Going back stops at page 1: page 3 gives key 2, page 2 gives 1,
                                // and page 1 gives null, which tells the paging library there is
                                // nothing before it.
                                key = (page > 1) ? page - 1 : null;
                                // Replaces the shared list, as in the INITIAL branch.
                                dataItemsList = new ArrayList<>();
                                // An empty or null music list still calls onResult below, with an
                                // empty list and the computed key.
                                if (response.body().getMusic_list() != null && response.body().getMusic_list().size() > 0) {
                                    for (MusicList dataItems : response.body().getMusic_list()) {
                                        String ArtistIntent;
                                        String TitleIntent;
                                        TitleIntent = dataItems.getMusic_title();
                                        ArtistIntent = dataItems.getMusic_artist();
                                        // Same block test as in the INITIAL branch. The three
                                        // copies of this condition must be kept in step by hand,
                                        // because a substring added to only one of them filters
                                        // some loads and not others.
                                        if (!TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("cloud") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Cloud") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("CLOUD") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("cloud") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Cloud") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("CLOUD") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("CLOUD") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aai Paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("aai paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aai paapi") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("kismat") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aye") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("aye") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat Konnection") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("kismat konnection") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat konnection") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Neeraj Shridhar") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("neeraj shridhar") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Neeraj shridhar") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MOVE YOUR BODY") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("move your body") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("move") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Move") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MOVE YOUR BODY NOW") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BODY") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("body") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MUST HAVE DANCE COLLECTION") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Bebe Rexha") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BEBE REXHA") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Baby") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("I'm Jealous") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Bebe") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BEBE") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("bebe") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Rexha") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("rexha") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("REXHA") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("aai paapi") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Aai paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("kismat") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Aye") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("aye") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat Konnection") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("kismat konnection") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat konnection") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Neeraj Shridhar") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("neeraj shridhar") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Neeraj shridhar") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MOVE YOUR BODY") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("move your body") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("move") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Move") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MOVE YOUR BODY NOW") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BODY") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("body") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MUST HAVE DANCE COLLECTION") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Bebe Rexha") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BEBE REXHA") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Baby") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("I'm Jealous") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Bebe") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BEBE") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("bebe") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Rexha") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("rexha") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("REXHA")) {
                                            // Blocked title or artist: skip this item
                                        } else {
                                            // Same field copy as in the INITIAL branch: id,
                                            // artist, title, cover image and file URI.
                                            MusicList dataItemsItem = new MusicList();
                                            dataItemsItem.setMusic_id(dataItems.getMusic_id());
                                            dataItemsItem.setMusic_artist(ArtistIntent);
                                            dataItemsItem.setMusic_title(TitleIntent);
                                            dataItemsItem.setCover_img(dataItems.getCover_img());
                                            dataItemsItem.setFile_uri(dataItems.getFile_uri());
                                            dataItemsList.add(dataItemsItem);

                                        }
                                    }
                                    // There is no try block in this branch, so an exception thrown
                                    // in the loop is not caught here.
                                    loadCallback.onResult(dataItemsList, key);
                                } else {
                                    // With no music, an empty list is delivered with the same key;
                                    // this branch adds no placeholder item.
                                    loadCallback.onResult(dataItemsList, key);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Server_four_res> call, Throwable t) {

                    }
                });
            } else if (!TextUtils.isEmpty(loadType) && loadType.contentEquals("AFTER")) {
                // AFTER branch: the same request and filtering, reporting the key of the next
                // page.
                fourRetroClient.getApi().getSongs(page, limit, referenceQuery).enqueue(new Callback<Server_four_res>() {
                    @Override
                    public void onResponse(Call<Server_four_res> call, Response<Server_four_res> response) {
                        Integer key;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The next key always advances by one, so page 2 gives 3. It is
                                // computed before the list is checked, so even an empty page
                                // reports a next key.
                                key = page + 1;
                                dataItemsList = new ArrayList<>();
                                if (response.body().getMusic_list() != null && response.body().getMusic_list().size() > 0) {
                                    for (MusicList dataItems : response.body().getMusic_list()) {
                                        String ArtistIntent;
                                        String TitleIntent;
                                        TitleIntent = dataItems.getMusic_title();
                                        ArtistIntent = dataItems.getMusic_artist();
                                        // Same block test as the other two branches.
                                        if (!TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("cloud") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Cloud") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("CLOUD") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("cloud") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Cloud") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("CLOUD") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("CLOUD") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aai Paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("aai paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aai paapi") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("kismat") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Paapi") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Aye") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("aye") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat Konnection") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("kismat konnection") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Kismat konnection") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Neeraj Shridhar") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("neeraj shridhar") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Neeraj shridhar") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MOVE YOUR BODY") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("move your body") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("move") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Move") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MOVE YOUR BODY NOW") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BODY") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("body") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("MUST HAVE DANCE COLLECTION") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Bebe Rexha") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BEBE REXHA") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Baby") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("I'm Jealous") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Bebe") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("BEBE") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("bebe") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("Rexha") ||
                                                !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("rexha") || !TextUtils.isEmpty(TitleIntent) && TitleIntent.contains("REXHA") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("aai paapi") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Aai paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("kismat") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Paapi") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Aye") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("aye") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat Konnection") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("kismat konnection") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Kismat konnection") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Neeraj Shridhar") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("neeraj shridhar") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Neeraj shridhar") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MOVE YOUR BODY") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("move your body") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("move") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Move") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MOVE YOUR BODY NOW") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BODY") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("body") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("MUST HAVE DANCE COLLECTION") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Bebe Rexha") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BEBE REXHA") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Baby") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("I'm Jealous") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Bebe") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("BEBE") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("bebe") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("Rexha") || !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("rexha") ||
                                                !TextUtils.isEmpty(ArtistIntent) && ArtistIntent.contains("REXHA")) {
                                            // Blocked title or artist: skip this item
                                        } else {

                                            // Same five-field copy as the other branches.
                                            MusicList dataItemsItem = new MusicList();
                                            dataItemsItem.setMusic_id(dataItems.getMusic_id());
                                            dataItemsItem.setMusic_artist(ArtistIntent);
                                            dataItemsItem.setMusic_title(TitleIntent);
                                            dataItemsItem.setCover_img(dataItems.getCover_img());
                                            dataItemsItem.setFile_uri(dataItems.getFile_uri());
                                            dataItemsList.add(dataItemsItem);

                                        }
                                    }
                                    // Delivers the filtered page; if every item was blocked, the
                                    // page is empty but still carries page + 1 as its next key.
                                    loadCallback.onResult(dataItemsList, key);
                                } else {
                                    // A null or empty music list also reports page + 1 as the next
                                    // key.
                                    loadCallback.onResult(dataItemsList, key);
                                }
                            }

                        } else {
                            // An unsuccessful HTTP status ends forward loading with an empty page
                            // and a null next key.
                            loadCallback.onResult(new ArrayList<>(), null);
                        }
                    }

                    // A failure, as an unsuccessful response, ends the list with an empty page.
                    @Override
                    public void onFailure(Call<Server_four_res> call, Throwable t) {
                        loadCallback.onResult(new ArrayList<>(), null);
                    }
                });
            }
            // Returned before any response can arrive, since enqueue does not wait for the
            // request.
            return null;
        }
    }
}
