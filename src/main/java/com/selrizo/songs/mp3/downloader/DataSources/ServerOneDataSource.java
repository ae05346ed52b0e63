/*
 * Loads song search results page by page for the paging library, keyed by page numbers that start
 * at 1. Each of the three load methods creates the shared network client on first use. It then
 * starts a GetServerDate task with the search query, a load-type string, the page to fetch and a
 * page size of 10. The task's background step only enqueues an asynchronous request. The response
 * callback later filters the returned songs, copies the kept ones into new items and hands that
 * list and the neighbouring page key to the paging callback. Each response callback replaces the
 * outer dataItemsList field with a fresh list before filling it.
 */
package com.selrizo.songs.mp3.downloader.DataSources;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.Server_one_res;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClient.OneRetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page keys are plain page numbers. The initial load asks for FIRST_PAGE and reports FIRST_PAGE +
 * 1 as the next key. loadAfter fetches params.key and reports key + 1. loadBefore fetches
 * params.key and reports key - 1, or null at page 1. For example, once pages 1 to 3 are loaded,
 * the next key is 4, so loadAfter requests page 4 and passes 5 on.
 */
public class ServerOneDataSource extends PageKeyedDataSource<Integer, DataItems> {


    private static final String TAG = "ServerOneDataSource";

    /**
     * Page size sent with every request. The load size that the paging library puts in params is
     * never read, so each request asks for 10 items whatever the paging configuration says.
     */
    public static final int LIMIT = 10;
    /**
     * Page number requested by the initial load. The initial result reports FIRST_PAGE + 1, so 2,
     * as its next key.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Created lazily by whichever load method runs first and reused by later loads on this
     * data-source instance. It is passed into every task.
     */
    private OneRetroClient retrofitClient;
    /**
     * Shared by every task through the inner class. Each response callback assigns a fresh
     * ArrayList here before adding items, then passes that list to its paging callback.
     */
    private List<DataItems> dataItemsList;
    /**
     * Search text fixed at construction and sent unchanged as the third argument of every getSongs
     * call, so a different query needs a new data source.
     */
    private String query;

    /**
     * The client is not built here; the first load builds it.
     */
    public ServerOneDataSource(String query) {
        this.query = query;
    }

    /**
     * Starts the first page. The paging library calls this before any loadBefore or loadAfter, and
     * the result reports null as the previous key, so nothing is listed before page 1.
     */
    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, DataItems> callback) {

        // Same lazy creation as in the other two load methods; whichever runs first builds the
        // client.
        if (retrofitClient == null) {
            retrofitClient = new OneRetroClient();
        }

         // Uses the constructor that takes LoadInitialCallback, which leaves loadCallback null.
         // The "INITIAL" string selects the branch in doInBackground that calls
         // loadInitialCallback, so the load type and the constructor used must match.
         new GetServerDate(retrofitClient, query, "INITIAL", FIRST_PAGE, LIMIT, callback).execute();
    }

    /**
     * Fetches the page whose number the paging library passes in params.key, then reports the page
     * number before it.
     */
    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, DataItems> callback) {

        if (retrofitClient == null) {
            retrofitClient = new OneRetroClient();
        }

        // Passes params.key as the page to fetch; the "BEFORE" branch counts the reported key
        // downward from it.
        new GetServerDate(retrofitClient, query, "BEFORE", params.key, LIMIT, callback).execute();
    }

    /**
     * Fetches the page that an earlier result reported as its next key, then reports the page
     * after it.
     */
    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, DataItems> callback) {

        if (retrofitClient == null) {
            retrofitClient = new OneRetroClient();
        }

        // params.key is the number an earlier result gave as its next key, for example 2 right
        // after the initial load.
        new GetServerDate(retrofitClient, query, "AFTER", params.key, LIMIT, callback).execute();
    }


    /**
     * A non-static inner task, so its response callbacks can write the outer dataItemsList and, in
     * the "AFTER" branch, read the outer retrofitClient. One instance serves one load. A
     * constructor sets the fields, and the callbacks read them after doInBackground has already
     * returned.
     */
    public class GetServerDate extends AsyncTask<Void, Void, List<DataItems>> {

        private static final String TAG = "GetServerDate";
        /**
         * Client on which the "INITIAL" and "BEFORE" branches call getApi().
         */
        private OneRetroClient oneRetroClient;
        /**
         * Non-null only for tasks built with the first constructor.
         */
        private PageKeyedDataSource.LoadInitialCallback<Integer, DataItems> loadInitialCallback;
        /**
         * Non-null only for tasks built with the second constructor.
         */
        private PageKeyedDataSource.LoadCallback<Integer, DataItems> loadCallback;
        /**
         * Page number sent to the server, and the base from which the neighbouring keys are
         * computed.
         */
        private Integer page;
        /**
         * Page size sent as the second argument to getSongs; every caller in this class passes
         * LIMIT.
         */
        private Integer limit;
        /**
         * Chooses the branch in doInBackground by exact comparison with "INITIAL", "BEFORE" or
         * "AFTER".
         */
        private String loadType;
        /**
         * Query text sent as the third argument to getSongs.
         */
        private String referenceQuery;


        /**
         * Used for "INITIAL" loads. loadCallback stays null on this path.
         */
        public GetServerDate(OneRetroClient oneRetroClient, String referenceQuery, String loadType, int page, int limit, LoadInitialCallback<Integer, DataItems> loadInitialCallback) {
            this.oneRetroClient = oneRetroClient;
            this.referenceQuery = referenceQuery;
            this.loadType = loadType;
            this.page = page;
            this.limit = limit;
            this.loadInitialCallback = loadInitialCallback;
        }

        /**
         * Used for "BEFORE" and "AFTER" loads. loadInitialCallback stays null on this
         * path.
         */
        public GetServerDate(OneRetroClient oneRetroClient, String referenceQuery, String loadType, int page, int limit, LoadCallback<Integer, DataItems> loadCallback) {
            this.oneRetroClient = oneRetroClient;
            this.referenceQuery = referenceQuery;
            this.loadType = loadType;
            this.page = page;
            this.limit = limit;
            this.loadCallback = loadCallback;
        }

        /**
         * Runs on the AsyncTask background thread but does no blocking network work itself.
         * enqueue returns at once and the request completes later, so this method returns right
         * away. The page reaches the paging library only through the Retrofit callbacks. A load
         * type that is empty, or that is not one of the three strings, enqueues nothing, and no
         * paging callback is called.
         */
        @Override
        protected List<DataItems> doInBackground(Void... voids) {

            // contentEquals compares exactly and case-sensitively, so "initial" in lower case
            // would match no branch.
            if (!TextUtils.isEmpty(loadType) && loadType.contentEquals("INITIAL")) {
                // Requests the initial page with the task's limit and query. The response is
                // handled in the callback below, not in this method.
                oneRetroClient.getApi().getSongs(page, limit, referenceQuery).enqueue(new Callback<Server_one_res>() {
                    @Override
                    public void onResponse(Call<Server_one_res> call, Response<Server_one_res> response) {

                        // An unsuccessful response or an empty body ends the list as a failure
                        // does, below.
                        if (response.isSuccessful() && response.body() != null) {

                            // A fresh list per response replaces whatever an earlier load left in
                            // the shared field.
                            dataItemsList = new ArrayList<>();

                            // If a NullPointerException is thrown anywhere in this block, its
                            // stack trace is printed and loadInitialCallback is not called for
                            // this load.
                            try {


                                // A null data object, a null song list and an empty song list are
                                // all reported as a one-item page rather than an empty one.
                                if (response.body().getData() == null || response.body().getData().getSong() == null || response.body().getData().getSong().size() <= 0) {

                                    // The single item has the song name "ERROR" and fixed literal
                                    // values in its other four fields; none of them comes from the
                                    // server response.
                                    DataItems dataItems = new DataItems();
                                    dataItems.setSong_name("ERROR");
                                    dataItems.setArtist_name("hasjdh");
                                    dataItems.setSong_id("qieqweu");
                                    dataItems.setAlbum_logo("skfdjskdj");
                                    dataItems.setListen_file("dsjdsj");

                                    dataItemsList.add(dataItems);

                                    // Even this one-item result reports page + 1, so 2, as the
                                    // next key, so the paging library can still ask for page 2.
                                    loadInitialCallback.onResult(dataItemsList, null, page + 1);
                                    return;
                                }


                                // Only items whose listen_file contains "http" are kept, so an
                                // item without one is dropped. Those items are then checked
                                // against the exclusion list below.
                                for (DataItems dataItem : response.body().getData().getSong()) {

                                    if (dataItem.getListen_file() != null && dataItem.getListen_file().contains("http")) {

                                        // Name and artist are read once and reused both for the
                                        // checks and for the copied item.
                                        String songNameCheck = dataItem.getSong_name();
                                        String SongArtistCheck = dataItem.getArtist_name();

                                        // Skips the item when its song name or artist contains any
                                        // listed substring. contains is case-sensitive, which is
                                        // why several spellings of one term are listed. A song
                                        // named "Cloud Nine" matches "Cloud" and is dropped, while
                                        // "cLoud Nine" matches nothing and is kept. Short terms
                                        // also match inside longer words, so "Remove" is dropped
                                        // through "move". A null or empty name or artist skips
                                        // only its own checks. The same list appears in the
                                        // "BEFORE" and "AFTER" branches, so a term added to one
                                        // branch filters only that load type.
                                        if ((!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("cloud"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Cloud"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("cloud"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Cloud"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aai Paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("aai paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aai paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("kismat"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aye"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("aye"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat Konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("kismat konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Neeraj Shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("neeraj shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Neeraj shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MOVE YOUR BODY"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("move your body"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("move"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Move"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MOVE YOUR BODY NOW"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BODY"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("body"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MUST HAVE DANCE COLLECTION"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Bebe Rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BEBE REXHA"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Baby"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("I'm Jealous"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Bebe"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BEBE"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("bebe"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("REXHA"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("aai paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Aai paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("kismat"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Aye"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("aye"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat Konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("kismat konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Neeraj Shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("neeraj shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Neeraj shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MOVE YOUR BODY"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("move your body"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("move"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Move"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MOVE YOUR BODY NOW"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BODY"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("body"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MUST HAVE DANCE COLLECTION"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Bebe Rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BEBE REXHA"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Baby"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("I'm Jealous"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Bebe"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BEBE"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("bebe"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("REXHA"))
                                        ) {

                                            // Skipping makes the page shorter than the limit. Ten
                                            // server items can arrive as fewer, or as none, and
                                            // the next key still advances.
                                            continue;
                                        }

                                        // Only song name, artist, id, album logo and listen file
                                        // are copied into a new DataItems; no other setter is
                                        // called on it.
                                        DataItems dataItems = new DataItems();
                                        dataItems.setSong_name(songNameCheck);
                                        dataItems.setArtist_name(SongArtistCheck);
                                        dataItems.setSong_id(dataItem.getSong_id());
                                        dataItems.setAlbum_logo(dataItem.getAlbum_logo());
                                        dataItems.setListen_file(dataItem.getListen_file());

                                        // Items keep the server's order, minus the skipped ones.
                                        dataItemsList.add(dataItems);

                                    }


                                }

                                // Delivers the filtered page with no previous key and page + 1, so
                                // 2 for the initial load, as the next key. An empty filtered list
                                // still advances the key.
                                loadInitialCallback.onResult(dataItemsList, null, page + 1);

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A response that is not successful, or that has a null body, yields
                            // an empty list with both keys null, so the list ends with nothing
                            // loaded.
                            loadInitialCallback.onResult(new ArrayList<>(), null, null);
                        }

                    }

                    // The paging callbacks take no error, so a network failure ends the list
                    // empty, with no page after it.
                    @Override
                    public void onFailure(Call<Server_one_res> call, Throwable t) {
                        loadInitialCallback.onResult(new ArrayList<>(), null, null);
                    }
                });

            } else if (!TextUtils.isEmpty(loadType) && loadType.contentEquals("BEFORE")) {
                // Requests the page in params.key with the same query and limit. The result goes
                // to loadCallback, not loadInitialCallback.
                oneRetroClient.getApi().getSongs(page, limit, referenceQuery).enqueue(new Callback<Server_one_res>() {
                    @Override
                    public void onResponse(Call<Server_one_res> call, Response<Server_one_res> response) {

                        // The key and list are built only for a successful response with a
                        // non-null body.
                        if (response.isSuccessful() && response.body() != null) {

                            // Key for the page before this one. Fetching page 3 reports 2, while
                            // page 1 reports null, which tells the paging library that nothing
                            // earlier can be loaded.
                            Integer key = (page > 1) ? page - 1 : null;
                            // A fresh list per response, as in the initial branch.
                            dataItemsList = new ArrayList<>();


                            // A null or empty song list takes the else branch, which passes the
                            // still-empty list with the same key.
                            if (response.body().getData().getSong() != null && response.body().getData().getSong().size() > 0) {

                                // Same order, filter and copy as the initial branch.
                                for (DataItems dataItem : response.body().getData().getSong()) {

                                    if (dataItem.getListen_file().contains("http")) {

                                        String songNameCheck = dataItem.getSong_name();
                                        String SongArtistCheck = dataItem.getArtist_name();

                                        // Same substrings as the initial branch; keep the three
                                        // lists in step when editing.
                                        if ((!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("cloud"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Cloud"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("cloud"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Cloud"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aai Paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("aai paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aai paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("kismat"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aye"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("aye"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat Konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("kismat konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Neeraj Shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("neeraj shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Neeraj shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MOVE YOUR BODY"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("move your body"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("move"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Move"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MOVE YOUR BODY NOW"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BODY"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("body"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MUST HAVE DANCE COLLECTION"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Bebe Rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BEBE REXHA"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Baby"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("I'm Jealous"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Bebe"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BEBE"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("bebe"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("REXHA"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("aai paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Aai paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("kismat"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Aye"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("aye"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat Konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("kismat konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Neeraj Shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("neeraj shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Neeraj shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MOVE YOUR BODY"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("move your body"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("move"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Move"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MOVE YOUR BODY NOW"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BODY"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("body"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MUST HAVE DANCE COLLECTION"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Bebe Rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BEBE REXHA"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Baby"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("I'm Jealous"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Bebe"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BEBE"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("bebe"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("REXHA"))
                                        ) {

                                            // A skipped item shortens this page but leaves the key
                                            // unchanged.
                                            continue;
                                        }

                                        // The same five fields are copied as in the initial
                                        // branch.
                                        DataItems dataItems = new DataItems();
                                        dataItems.setSong_name(songNameCheck);
                                        dataItems.setArtist_name(SongArtistCheck);
                                        dataItems.setSong_id(dataItem.getSong_id());
                                        dataItems.setAlbum_logo(dataItem.getAlbum_logo());
                                        dataItems.setListen_file(dataItem.getListen_file());

                                        dataItemsList.add(dataItems);

                                    }
                                }

                                // Passes the filtered page and the previous key computed above, so
                                // page 2 yields key 1.
                                loadCallback.onResult(dataItemsList, key);

                            } else {

                                // An empty page that still carries the previous key, so a songless
                                // page 3 still lets the paging library ask for page 2.
                                loadCallback.onResult(dataItemsList, key);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<Server_one_res> call, Throwable t) {

                    }
                });
            } else if (!TextUtils.isEmpty(loadType) && loadType.contentEquals("AFTER")) {
                // Calls through the outer retrofitClient field rather than the task's own client.
                // loadAfter passed that same field's object into the task, so both refer to the
                // one client the data source created lazily.
                retrofitClient.getApi().getSongs(page, limit, referenceQuery).enqueue(new Callback<Server_one_res>() {
                    @Override
                    public void onResponse(Call<Server_one_res> call, Response<Server_one_res> response) {

                        // Unsuccessful responses and null bodies go to the else branch at the end.
                        if (response.isSuccessful() && response.body() != null) {

                            // Next key is one past the page just fetched, so fetching page 2
                            // reports 3.
                            Integer key = page + 1;


                            // A fresh list per response, as in the other branches.
                            dataItemsList = new ArrayList<>();

                            // A missing data object and null or empty song lists all go to the
                            // else branch and produce an empty page.
                            if (response.body().getData() != null && response.body().getData().getSong() != null && response.body().getData().getSong().size() > 0) {
                                // Same order, filter and copy as the other two branches.
                                for (DataItems dataItem : response.body().getData().getSong()) {

                                    // Items without "http" in listen_file, or without one, are
                                    // dropped before the name checks run.
                                    if (dataItem.getListen_file() != null && dataItem.getListen_file().contains("http")) {

                                        String songNameCheck = dataItem.getSong_name();
                                        String SongArtistCheck = dataItem.getArtist_name();

                                        // Same substrings as the other two branches; keep the
                                        // three lists in step when editing.
                                        if ((!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("cloud"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Cloud"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("cloud"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Cloud"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("CLOUD"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aai Paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("aai paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aai paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("kismat"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Paapi"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Aye"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("aye"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat Konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("kismat konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Kismat konnection"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Neeraj Shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("neeraj shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Neeraj shridhar"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MOVE YOUR BODY"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("move your body"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("move"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Move"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MOVE YOUR BODY NOW"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BODY"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("body"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("MUST HAVE DANCE COLLECTION"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Bebe Rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BEBE REXHA"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Baby"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("I'm Jealous"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Bebe"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("BEBE"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("bebe"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("Rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("rexha"))
                                                || (!TextUtils.isEmpty(songNameCheck) && songNameCheck.contains("REXHA"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("aai paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Aai paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("kismat"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Paapi"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Aye"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("aye"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat Konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("kismat konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Kismat konnection"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Neeraj Shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("neeraj shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Neeraj shridhar"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MOVE YOUR BODY"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("move your body"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("move"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Move"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MOVE YOUR BODY NOW"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BODY"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("body"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("MUST HAVE DANCE COLLECTION"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Bebe Rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BEBE REXHA"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Baby"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("I'm Jealous"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Bebe"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("BEBE"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("bebe"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("Rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("rexha"))
                                                || (!TextUtils.isEmpty(SongArtistCheck) && SongArtistCheck.contains("REXHA"))
                                        ) {

                                            // A skipped item only shortens the page; the key still
                                            // advances.
                                            continue;
                                        }


                                        // The same five fields are copied as in the other
                                        // branches.
                                        DataItems dataItems = new DataItems();
                                        dataItems.setSong_name(songNameCheck);
                                        dataItems.setArtist_name(SongArtistCheck);
                                        dataItems.setSong_id(dataItem.getSong_id());
                                        dataItems.setAlbum_logo(dataItem.getAlbum_logo());
                                        dataItems.setListen_file(dataItem.getListen_file());

                                        dataItemsList.add(dataItems);

                                    }
                                }

                                // Delivers the filtered page with page + 1 as the next key.
                                loadCallback.onResult(dataItemsList, key);

                            } else {

                                // The key is still page + 1, so an empty response for page 4 is
                                // followed by a request for page 5.
                                loadCallback.onResult(dataItemsList, key);
                            }

                        } else {
                            // A null next key stops further loads after an unsuccessful response
                            // or a null body.
                            loadCallback.onResult(new ArrayList<>(), null);
                        }

                    }

                    // A failure, as an unsuccessful response or an empty body, ends the list
                    // with an empty page.
                    @Override
                    public void onFailure(Call<Server_one_res> call, Throwable t) {
                        loadCallback.onResult(new ArrayList<>(), null);
                    }
                });

            }

            // The AsyncTask result is always null, and onPostExecute is not overridden, so nothing
            // reads it. Results travel only through the paging callbacks.
            return null;
        }
    }

}
