/*
 * Retrofit interface for paged song search: the path carries a fixed code parameter, and page,
 * per_page (fed from limit) and s come from the arguments.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientFour;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.Server_four_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FourApi {

    @GET("search.php?code=YOUR_API_CODE")
    Call<Server_four_res> getSongs(@Query("page") int page, @Query("per_page") int limit, @Query("s") String keyword
    );
}
