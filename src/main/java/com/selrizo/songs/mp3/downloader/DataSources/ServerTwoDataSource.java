/*
 * Supplies pages of song search results for one query to the AndroidX Paging library, fetching
 * each page from a remote API through a Retrofit client. Each load method creates the shared
 * client on first use and starts an AsyncTask whose background step only enqueues an asynchronous
 * request. The Retrofit callback then drops songs without an http link or whose song or artist
 * name contains a listed substring, copies the rest into new objects and hands them to the paging
 * callback along with the neighbouring page keys. Page keys are page numbers starting at 1, and
 * every request asks for ten rows. The outer list field is rebuilt inside each response handler
 * before it is delivered.
 */
package com.selrizo.songs.mp3.downloader.DataSources;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.Server_two_res;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientTwo.TwoRetroClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keys are Integer page numbers and values are MusicsData items; the key that the paging library
 * stores after one load is passed back as params.key on the next load in that direction.
 */
public class ServerTwoDataSource extends PageKeyedDataSource<Integer, MusicsData> {

    private static final String TAG = "ServerTwoDataSource";
    /**
     * Page number used for the initial request. The initial load derives its next key from it, so
     * the first loadAfter asks for page 1 + 1 = 2.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Sent as the limit of every request. The delivered page can hold fewer than 10 items because
     * filtering happens after the server responds, for example 10 returned and 3 dropped gives a
     * page of 7.
     */
    public static final int ROWS = 10;
    /**
     * Written only by the response handlers of the inner task. Each handler assigns a fresh
     * ArrayList before filling it, so a page never carries items left over from an earlier
     * response.
     */
    private List<MusicsData> dataItemsList;
    /**
     * Null until the first load call. It is then created once and the same client is passed to
     * every task this source starts.
     */
    private TwoRetroClient retrofitClient;
    /**
     * Fixed for the lifetime of this source and sent with every page request, so a different
     * search needs a new data source instance.
     */
    private String query;

    /**
     * Takes only the search text; the client is created later, on the first load.
     */
    public ServerTwoDataSource(String query) {
        this.query = query;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, MusicsData> callback) {
        // Creates the client on first use, so constructing the source makes no network object.
        if(retrofitClient == null){
            retrofitClient = new TwoRetroClient();
        }
        // The "INITIAL" string selects the initial branch in doInBackground. This constructor
        // fills only the initial callback, so the type string and the callback type must agree.
        new GetServerDate(retrofitClient, query, "INITIAL", FIRST_PAGE, ServerTwoDataSource.ROWS, callback).execute();
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MusicsData> callback) {
        if(retrofitClient == null){
            retrofitClient = new TwoRetroClient();
        }
        // "BEFORE" must match the string that doInBackground compares against exactly, since
        // contentEquals is case-sensitive.
        new GetServerDate(retrofitClient, query, "BEFORE", params.key, ServerTwoDataSource.ROWS, callback).execute();
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MusicsData> callback) {
        if(retrofitClient == null){
            retrofitClient = new TwoRetroClient();
        }
        // Same pattern as the other two loads, with "AFTER" selecting the forward branch.
        new GetServerDate(retrofitClient, query, "AFTER", params.key, ServerTwoDataSource.ROWS, callback).execute();
    }


    /**
     * An inner, non-static class, so its response handlers can assign the outer dataItemsList. One
     * instance handles one page request, and that request matches its loadType.
     */
    public class GetServerDate extends AsyncTask<Void, Void, List<MusicsData>> {

        /**
         * The same client object the outer source holds; each task only borrows it to build and
         * enqueue one call.
         */
        private TwoRetroClient twoRetroClient;
        /**
         * Page number sent to the server. The BEFORE branch also uses it to derive the previous
         * key, and the AFTER branch to derive the next key.
         */
        private Integer page;
        private static final String TAG = "GetServerDate";
        /**
         * Page size sent to the server; the callers always pass ROWS.
         */
        private Integer limit;
        /**
         * loadType must be exactly "INITIAL", "BEFORE" or "AFTER"; any other value, or an empty
         * one, matches no branch and no request is made. referenceQuery is the search text sent
         * with the request.
         */
        private String loadType, referenceQuery;

        /**
         * Set only by the first constructor and used only by the INITIAL branch.
         */
        private LoadInitialCallback<Integer, MusicsData> initialCallback;
        /**
         * Set only by the second constructor and used only by the BEFORE and AFTER branches; the
         * field the constructor does not set stays null.
         */
        private LoadCallback<Integer, MusicsData> callback;

        /**
         * Used by loadInitial. It leaves callback null, so it must be paired with the "INITIAL"
         * load type.
         */
        public GetServerDate(TwoRetroClient twoRetroClient, String query,String loadType, Integer page, Integer limit, LoadInitialCallback<Integer, MusicsData> initialCallback) {
            this.twoRetroClient = twoRetroClient;
            this.referenceQuery = query;
            this.loadType = loadType;
            this.page = page;
            this.limit = limit;
            this.initialCallback = initialCallback;
        }

        /**
         * Used by loadBefore and loadAfter. It leaves initialCallback null, so it must be paired
         * with "BEFORE" or "AFTER".
         */
        public GetServerDate(TwoRetroClient twoRetroClient, String query, String loadType, Integer page, Integer limit, LoadCallback<Integer, MusicsData> callback) {
            this.twoRetroClient = twoRetroClient;
            this.referenceQuery = query;
            this.loadType = loadType;
            this.page = page;
            this.limit = limit;
            this.callback = callback;
        }

        @Override
        protected List<MusicsData> doInBackground(Void... voids) {

                // The emptiness check comes first, so a null loadType falls through every branch
                // instead of reaching contentEquals.
                if(!TextUtils.isEmpty(loadType) && loadType.contentEquals("INITIAL")){
                    // Requests one page by page number, page size and search text. enqueue returns
                    // at once and the anonymous Callback below runs when the call completes.
                    twoRetroClient.getApi().getSongs(this.page, this.limit, referenceQuery).enqueue(new Callback<Server_two_res>() {
                        @Override
                        public void onResponse(Call<Server_two_res> call, Response<Server_two_res> initialResponse) {
                            // A response with a non-2xx status or an empty body ends the list as a
                            // failure does, below.
                            if(initialResponse.isSuccessful() && initialResponse.body() != null){
                                // Rebuilt for this response, so the shared field holds only this
                                // page's items.
                                dataItemsList = new ArrayList<>();
                                // A NullPointerException thrown while reading the body or its
                                // items is caught here, and its stack trace is printed.
                                try {
                                    // A null or empty song list goes to the placeholder branch
                                    // below. A non-empty list whose items are all filtered out
                                    // still reaches the normal onResult with an empty list.
                                    if(initialResponse.body().getMusics() != null && initialResponse.body().getMusics().size() > 0){
                                        // Walks the server's list in order, so the kept items keep
                                        // the server's ordering.
                                        Iterator<MusicsData> iterator = initialResponse.body().getMusics().iterator();

                                        while(iterator.hasNext()){

                                            MusicsData serverData = iterator.next();

                                            // Keeps only items whose mp3 value is non-empty and
                                            // contains "http" anywhere, which also matches
                                            // "https". Items with a missing or empty link are
                                            // dropped before their names are checked.
                                            if(!TextUtils.isEmpty(serverData.getMp3()) && serverData.getMp3().contains("http")){
                                                // Song and artist names can be null or empty. In
                                                // each check below, TextUtils.isEmpty then returns
                                                // true, so a missing name never excludes an item by
                                                // itself.
                                                String songName = serverData.getSongName();
                                                String artistName = serverData.getArtist();

                                                // First filter: drops the item if either name
                                                // contains "cloud" in any of the three listed
                                                // casings. String.contains is case-sensitive, which
                                                // is why each casing has its own check.
                                                if((TextUtils.isEmpty(songName) || !songName.contains("cloud")) && (TextUtils.isEmpty(songName) || !songName.contains("Cloud")) && (TextUtils.isEmpty(songName) || !songName.contains("CLOUD"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("cloud")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Cloud")) && (TextUtils.isEmpty(artistName) || !artistName.contains("CLOUD")))
                                                {
                                                    // Second filter: drops the item if either name
                                                    // contains any substring in this fixed list, with
                                                    // each casing tested separately. For example
                                                    // "Somebody" contains "body" and is dropped, while
                                                    // "Body Talk" passes because neither "BODY" nor
                                                    // "body" appears in it and no other entry matches.
                                                    if ((TextUtils.isEmpty(songName) || !songName.contains("CLOUD")) && (TextUtils.isEmpty(songName) || !songName.contains("Aai Paapi"))

                                                            && (TextUtils.isEmpty(songName) || !songName.contains("aai paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("Aai paapi"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("kismat")) && (TextUtils.isEmpty(songName) || !songName.contains("Kismat"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("Paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("Aye")) && (TextUtils.isEmpty(songName) || !songName.contains("aye"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("Kismat Konnection")) && (TextUtils.isEmpty(songName) || !songName.contains("kismat konnection")) && (TextUtils.isEmpty(songName) || !songName.contains("Kismat konnection"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("Neeraj Shridhar")) && (TextUtils.isEmpty(songName) || !songName.contains("neeraj shridhar")) && (TextUtils.isEmpty(songName) || !songName.contains("Neeraj shridhar"))

                                                            && (TextUtils.isEmpty(songName) || !songName.contains("MOVE YOUR BODY")) && (TextUtils.isEmpty(songName) || !songName.contains("move your body")) && (TextUtils.isEmpty(songName) || !songName.contains("move"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("Move")) && (TextUtils.isEmpty(songName) || !songName.contains("MOVE YOUR BODY NOW")) && (TextUtils.isEmpty(songName) || !songName.contains("BODY"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("body")) && (TextUtils.isEmpty(songName) || !songName.contains("MUST HAVE DANCE COLLECTION")) && (TextUtils.isEmpty(songName) || !songName.contains("Bebe Rexha"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("BEBE REXHA")) && (TextUtils.isEmpty(songName) || !songName.contains("Baby")) && (TextUtils.isEmpty(songName) || !songName.contains("I'm Jealous"))
                                                            && (TextUtils.isEmpty(songName) || !songName.contains("Bebe")) && (TextUtils.isEmpty(songName) || !songName.contains("BEBE")) && (TextUtils.isEmpty(songName) || !songName.contains("bebe"))

                                                            && (TextUtils.isEmpty(songName) || !songName.contains("Rexha")) && (TextUtils.isEmpty(songName) || !songName.contains("rexha")) && (TextUtils.isEmpty(songName) || !songName.contains("REXHA"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("aai paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Aai paapi"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("kismat")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("Paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Aye")) && (TextUtils.isEmpty(artistName) || !artistName.contains("aye"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat Konnection")) && (TextUtils.isEmpty(artistName) || !artistName.contains("kismat konnection")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat konnection"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("Neeraj Shridhar")) && (TextUtils.isEmpty(artistName) || !artistName.contains("neeraj shridhar")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Neeraj shridhar"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("MOVE YOUR BODY")) && (TextUtils.isEmpty(artistName) || !artistName.contains("move your body")) && (TextUtils.isEmpty(artistName) || !artistName.contains("move"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("Move")) && (TextUtils.isEmpty(artistName) || !artistName.contains("MOVE YOUR BODY NOW")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BODY"))

                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("body")) && (TextUtils.isEmpty(artistName) || !artistName.contains("MUST HAVE DANCE COLLECTION"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("Bebe Rexha")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BEBE REXHA")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Baby"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("I'm Jealous")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Bebe")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BEBE"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("bebe")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Rexha")) && (TextUtils.isEmpty(artistName) || !artistName.contains("rexha"))
                                                            && (TextUtils.isEmpty(artistName) || !artistName.contains("REXHA"))) {

                                                        // Builds a new object and copies only the song name,
                                                        // artist, mp3 link, id and cover, so the delivered
                                                        // item carries just these five values from the
                                                        // server item.
                                                        MusicsData server2Data = new MusicsData();
                                                        server2Data.setSongName(songName);
                                                        server2Data.setArtist(artistName);
                                                        server2Data.setMp3(serverData.getMp3());
                                                        server2Data.setId(serverData.getId());
                                                        server2Data.setCover(serverData.getCover());

                                                        // Added in server order, so a page can end up with
                                                        // anywhere from 0 to ROWS items.
                                                        dataItemsList.add(server2Data);
                                                    }
                                                }

                                            }
                                        }
                                        // Previous key null tells the paging library there is
                                        // nothing before this page; next key FIRST_PAGE + 1 = 2
                                        // lets it request page 2 when the list scrolls.
                                        initialCallback.onResult(dataItemsList, null, FIRST_PAGE + 1);
                                    } else {
                                        // No results: deliver a single placeholder item marked "ERROR"
                                        MusicsData emptyData = new MusicsData();
                                        // The placeholder can be told apart only by this song
                                        // name; the remaining fields below are fixed filler
                                        // strings.
                                        emptyData.setSongName("ERROR");
                                        emptyData.setArtist("shdjashdj");
                                        emptyData.setMp3("sdjdjhsd");
                                        emptyData.setId("sdhuhq");
                                        emptyData.setCover("sjdhsjdhsj");
                                        // dataItemsList was assigned a new empty list at the top
                                        // of this handler, so the placeholder is its only item.
                                        dataItemsList.add(emptyData);
                                        // Uses the same keys as a normal first page, so the paging
                                        // library can still ask for page 2 after the placeholder.
                                        initialCallback.onResult(dataItemsList, null, FIRST_PAGE + 1);
                                    }
                                } catch (NullPointerException exception) {
                                    // Only printed; the exception does not leave this handler.
                                    exception.printStackTrace();
                                }

                            }else {
                                initialCallback.onResult(new ArrayList<>(), null, null);
                            }
                        }

                        // The paging callbacks take no error, so a network failure ends the list
                        // empty, with no page after it.
                        @Override
                        public void onFailure(Call<Server_two_res> call, Throwable t) {
                            initialCallback.onResult(new ArrayList<>(), null, null);
                        }
                    });

                }else if(!TextUtils.isEmpty(loadType) && loadType.contentEquals("BEFORE")){

                    // Same request as the initial load, but for params.key, the page before the
                    // earliest one already loaded.
                    twoRetroClient.getApi().getSongs(this.page, this.limit, referenceQuery).enqueue(new Callback<Server_two_res>() {
                        @Override
                        public void onResponse(Call<Server_two_res> call, Response<Server_two_res> previousResponse) {
                            // Only a successful status with a non-null body reaches the handling
                            // below.
                            if(previousResponse.isSuccessful() && previousResponse.body() != null){

                                // The previous key stops at page 1. For example, page 3 gives 2
                                // and page 2 gives 1, while page 1 gives null, which marks the
                                // start of the list.
                                Integer previousKey = (GetServerDate.this.page > 1) ? GetServerDate.this.page - 1 : null;
                                // A fresh list for this page, as in the initial branch.
                                dataItemsList = new ArrayList<>();

                                // A null or empty server list skips filtering and goes to the else
                                // branch, which delivers the still-empty list.
                                if(previousResponse.body().getMusics() != null && previousResponse.body().getMusics().size() > 0){
                                    Iterator<MusicsData> iterator = previousResponse.body().getMusics().iterator();

                                    while(iterator.hasNext()){

                                        MusicsData previousData = iterator.next();

                                        // Same link check as the initial load: the mp3 value must
                                        // be non-empty and contain "http".
                                        if(!TextUtils.isEmpty(previousData.getMp3()) && previousData.getMp3().contains("http")){
                                            String songName = previousData.getSongName();
                                            String artistName = previousData.getArtist();

                                            // Same case-sensitive "cloud" filter on both names as
                                            // the initial load; a null or empty name passes.
                                            if((TextUtils.isEmpty(songName) || !songName.contains("cloud")) && (TextUtils.isEmpty(songName) || !songName.contains("Cloud")) && (TextUtils.isEmpty(songName) || !songName.contains("CLOUD"))
                                                    && (TextUtils.isEmpty(artistName) || !artistName.contains("cloud")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Cloud")) && (TextUtils.isEmpty(artistName) || !artistName.contains("CLOUD"))) {

                                                // Same fixed substring list as the initial load,
                                                // applied to both names; any match drops the item.
                                                if((TextUtils.isEmpty(songName) || !songName.contains("CLOUD")) && (TextUtils.isEmpty(songName) || !songName.contains("Aai Paapi"))

                                                        && (TextUtils.isEmpty(songName) || !songName.contains("aai paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("Aai paapi"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("kismat")) && (TextUtils.isEmpty(songName) || !songName.contains("Kismat"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("Aye")) && (TextUtils.isEmpty(songName) || !songName.contains("aye"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Kismat Konnection")) && (TextUtils.isEmpty(songName) || !songName.contains("kismat konnection")) && (TextUtils.isEmpty(songName) || !songName.contains("Kismat konnection"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Neeraj Shridhar")) && (TextUtils.isEmpty(songName) || !songName.contains("neeraj shridhar")) && (TextUtils.isEmpty(songName) || !songName.contains("Neeraj shridhar"))

                                                        && (TextUtils.isEmpty(songName) || !songName.contains("MOVE YOUR BODY")) && (TextUtils.isEmpty(songName) || !songName.contains("move your body")) && (TextUtils.isEmpty(songName) || !songName.contains("move"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Move")) && (TextUtils.isEmpty(songName) || !songName.contains("MOVE YOUR BODY NOW")) && (TextUtils.isEmpty(songName) || !songName.contains("BODY"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("body")) && (TextUtils.isEmpty(songName) || !songName.contains("MUST HAVE DANCE COLLECTION")) && (TextUtils.isEmpty(songName) || !songName.contains("Bebe Rexha"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("BEBE REXHA")) && (TextUtils.isEmpty(songName) || !songName.contains("Baby")) && (TextUtils.isEmpty(songName) || !songName.contains("I'm Jealous"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Bebe")) && (TextUtils.isEmpty(songName) || !songName.contains("BEBE")) && (TextUtils.isEmpty(songName) || !songName.contains("bebe"))

                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Rexha")) && (TextUtils.isEmpty(songName) || !songName.contains("rexha")) && (TextUtils.isEmpty(songName) || !songName.contains("REXHA"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("aai paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Aai paapi"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("kismat")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Aye")) && (TextUtils.isEmpty(artistName) || !artistName.contains("aye"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat Konnection")) && (TextUtils.isEmpty(artistName) || !artistName.contains("kismat konnection")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat konnection"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Neeraj Shridhar")) && (TextUtils.isEmpty(artistName) || !artistName.contains("neeraj shridhar")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Neeraj shridhar"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("MOVE YOUR BODY")) && (TextUtils.isEmpty(artistName) || !artistName.contains("move your body")) && (TextUtils.isEmpty(artistName) || !artistName.contains("move"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Move")) && (TextUtils.isEmpty(artistName) || !artistName.contains("MOVE YOUR BODY NOW")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BODY"))

                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("body")) && (TextUtils.isEmpty(artistName) || !artistName.contains("MUST HAVE DANCE COLLECTION"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Bebe Rexha")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BEBE REXHA")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Baby"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("I'm Jealous")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Bebe")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BEBE"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("bebe")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Rexha")) && (TextUtils.isEmpty(artistName) || !artistName.contains("rexha"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("REXHA"))) {

                                                    // Copies the same five fields into a new object, as
                                                    // in the initial branch.
                                                    MusicsData server2Data = new MusicsData();
                                                    server2Data.setSongName(songName);
                                                    server2Data.setArtist(artistName);
                                                    server2Data.setMp3(previousData.getMp3());
                                                    server2Data.setId(previousData.getId());
                                                    server2Data.setCover(previousData.getCover());

                                                    dataItemsList.add(server2Data);
                                                }
                                            }

                                        }
                                    }
                                    // Delivers the filtered page with the previous key computed
                                    // above; a page left empty by filtering is still delivered
                                    // with that key.
                                    callback.onResult(dataItemsList, previousKey);
                                }else {
                                    // An empty or missing server list still delivers an empty page
                                    // with the computed previous key.
                                    callback.onResult(dataItemsList, previousKey);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Server_two_res> call, Throwable t) {

                        }
                    });
                }else if(!TextUtils.isEmpty(loadType) && loadType.contentEquals("AFTER")){

                    // Same request as the other branches, using the next key that the previous
                    // page produced.
                    twoRetroClient.getApi().getSongs(this.page, this.limit, referenceQuery).enqueue(new Callback<Server_two_res>() {
                        @Override
                        public void onResponse(Call<Server_two_res> call, Response<Server_two_res> afterResponse) {
                            // A response with a non-2xx status or an empty body ends the list as a
                            // failure does, below.
                            if(afterResponse.isSuccessful() && afterResponse.body() != null){

                                // The next key depends only on the body's success flag, not on how
                                // many items came back. For example, page 2 with success true
                                // gives 3, and success false gives null, which ends forward
                                // paging.
                                Integer nextKey = (afterResponse.body().isSuccess()) ? GetServerDate.this.page + 1 : null;
                                // A fresh list for this page, as in the other branches.
                                dataItemsList = new ArrayList<>();

                                // A null or empty server list skips filtering and delivers an
                                // empty page with nextKey, so paging continues whenever the
                                // success flag was true.
                                if(afterResponse.body().getMusics() != null && afterResponse.body().getMusics().size() > 0){
                                    Iterator<MusicsData> iterator = afterResponse.body().getMusics().iterator();

                                    while(iterator.hasNext()){

                                        MusicsData afterData = iterator.next();

                                        // Same link check as the other branches: a non-empty mp3
                                        // value that contains "http".
                                        if(!TextUtils.isEmpty(afterData.getMp3()) && afterData.getMp3().contains("http")){
                                            String songName = afterData.getSongName();
                                            String artistName = afterData.getArtist();

                                            // Same case-sensitive "cloud" filter on both names; a
                                            // null or empty name passes.
                                            if((TextUtils.isEmpty(songName) || !songName.contains("cloud")) && (TextUtils.isEmpty(songName) || !songName.contains("Cloud")) && (TextUtils.isEmpty(songName) || !songName.contains("CLOUD"))
                                                    && (TextUtils.isEmpty(artistName) || !artistName.contains("cloud")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Cloud")) && (TextUtils.isEmpty(artistName) || !artistName.contains("CLOUD"))) {

                                                // Same fixed substring list as the initial load,
                                                // applied to both names; any match drops the item.
                                                if((TextUtils.isEmpty(songName) || !songName.contains("CLOUD")) && (TextUtils.isEmpty(songName) || !songName.contains("Aai Paapi"))

                                                        && (TextUtils.isEmpty(songName) || !songName.contains("aai paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("Aai paapi"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("kismat")) && (TextUtils.isEmpty(songName) || !songName.contains("Kismat"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Paapi")) && (TextUtils.isEmpty(songName) || !songName.contains("Aye")) && (TextUtils.isEmpty(songName) || !songName.contains("aye"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Kismat Konnection")) && (TextUtils.isEmpty(songName) || !songName.contains("kismat konnection")) && (TextUtils.isEmpty(songName) || !songName.contains("Kismat konnection"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Neeraj Shridhar")) && (TextUtils.isEmpty(songName) || !songName.contains("neeraj shridhar")) && (TextUtils.isEmpty(songName) || !songName.contains("Neeraj shridhar"))

                                                        && (TextUtils.isEmpty(songName) || !songName.contains("MOVE YOUR BODY")) && (TextUtils.isEmpty(songName) || !songName.contains("move your body")) && (TextUtils.isEmpty(songName) || !songName.contains("move"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Move")) && (TextUtils.isEmpty(songName) || !songName.contains("MOVE YOUR BODY NOW")) && (TextUtils.isEmpty(songName) || !songName.contains("BODY"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("body")) && (TextUtils.isEmpty(songName) || !songName.contains("MUST HAVE DANCE COLLECTION")) && (TextUtils.isEmpty(songName) || !songName.contains("Bebe Rexha"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("BEBE REXHA")) && (TextUtils.isEmpty(songName) || !songName.contains("Baby")) && (TextUtils.isEmpty(songName) || !songName.contains("I'm Jealous"))
                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Bebe")) && (TextUtils.isEmpty(songName) || !songName.contains("BEBE")) && (TextUtils.isEmpty(songName) || !songName.contains("bebe"))

                                                        && (TextUtils.isEmpty(songName) || !songName.contains("Rexha")) && (TextUtils.isEmpty(songName) || !songName.contains("rexha")) && (TextUtils.isEmpty(songName) || !songName.contains("REXHA"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("aai paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Aai paapi"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("kismat")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Paapi")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Aye")) && (TextUtils.isEmpty(artistName) || !artistName.contains("aye"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat Konnection")) && (TextUtils.isEmpty(artistName) || !artistName.contains("kismat konnection")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Kismat konnection"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Neeraj Shridhar")) && (TextUtils.isEmpty(artistName) || !artistName.contains("neeraj shridhar")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Neeraj shridhar"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("MOVE YOUR BODY")) && (TextUtils.isEmpty(artistName) || !artistName.contains("move your body")) && (TextUtils.isEmpty(artistName) || !artistName.contains("move"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Move")) && (TextUtils.isEmpty(artistName) || !artistName.contains("MOVE YOUR BODY NOW")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BODY"))

                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("body")) && (TextUtils.isEmpty(artistName) || !artistName.contains("MUST HAVE DANCE COLLECTION"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("Bebe Rexha")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BEBE REXHA")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Baby"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("I'm Jealous")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Bebe")) && (TextUtils.isEmpty(artistName) || !artistName.contains("BEBE"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("bebe")) && (TextUtils.isEmpty(artistName) || !artistName.contains("Rexha")) && (TextUtils.isEmpty(artistName) || !artistName.contains("rexha"))
                                                        && (TextUtils.isEmpty(artistName) || !artistName.contains("REXHA"))) {

                                                    // Copies the same five fields into a new object, as
                                                    // in the other branches.
                                                    MusicsData server2Data = new MusicsData();
                                                    server2Data.setSongName(songName);
                                                    server2Data.setArtist(artistName);
                                                    server2Data.setMp3(afterData.getMp3());
                                                    server2Data.setId(afterData.getId());
                                                    server2Data.setCover(afterData.getCover());

                                                    dataItemsList.add(server2Data);
                                                }
                                            }
                                        }
                                    }
                                    // Delivers the filtered page with nextKey. An all-filtered
                                    // page is still delivered, so the paging library moves on to
                                    // nextKey even when nothing on this page is shown.
                                    callback.onResult(dataItemsList, nextKey);
                                }else {
                                    // An empty server list still delivers nextKey, so with the
                                    // success flag true the library can request page + 1.
                                    callback.onResult(dataItemsList, nextKey);
                                }
                            }else {
                                callback.onResult(new ArrayList<>(), null);
                            }
                        }

                        // A failed request ends the list with an empty page.
                        @Override
                        public void onFailure(Call<Server_two_res> call, Throwable t) {
                            callback.onResult(new ArrayList<>(), null);
                        }
                    });
                }

                // The return value is not used to deliver data; the page reaches the paging
                // library through the Retrofit callback enqueued above.
                return null;
        }
    }
}
