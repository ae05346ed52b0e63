/*
 * Retrofit interface for paged song search: the path fixes v, app_key and an already-encoded r
 * value, while page, limit and key come from the arguments.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClient;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.Server_one_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OneApi {

    @GET("web?v=2.0&app_key=1&r=search%2Fsongs")
    Call<Server_one_res> getSongs(@Query("page") int page, @Query("limit") int limit, @Query("key") String keyword
    );
}
