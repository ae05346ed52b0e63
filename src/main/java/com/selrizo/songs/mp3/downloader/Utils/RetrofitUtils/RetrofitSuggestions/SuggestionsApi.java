/*
 * Retrofit interface for search suggestions: the GET path fixes hl and ds, Retrofit appends the
 * search text as q, and the reply parses into a Suggestions list.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitSuggestions;

import com.selrizo.songs.mp3.downloader.Models.Suggestions;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestionsApi {
    String BASE_URL = "http://suggestqueries.google.com/complete/";

    @GET("search?hl=en&ds=yt")
    Call<List<Suggestions>> getSuggestions(@Query("q") String search);
}
