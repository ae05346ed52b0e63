/*
 * Retrofit interface for paged tag search: type is fixed in the path, pgc carries the page number,
 * rows the page size and keyword the term.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientTwo;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.Server_two_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TwoApi {

    @GET("scr_search_tag?type=2")
    Call<Server_two_res> getSongs(@Query("pgc") int page, @Query("rows") int limit, @Query("keyword") String keyword
    );
}
