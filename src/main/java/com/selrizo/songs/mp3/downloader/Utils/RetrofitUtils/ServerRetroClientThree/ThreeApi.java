/*
 * Retrofit interface for song search that fixes type in the path and takes only limit and keyword,
 * so callers have no page argument to advance.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientThree;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.Server_three_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ThreeApi {

    /**
     * offset is fixed at 0.
     */
    @GET("search?type=song&offset=0")
    Call<Server_three_res> getSongs(@Query("limit") int limit, @Query("keyword") String keyword
    );
}
