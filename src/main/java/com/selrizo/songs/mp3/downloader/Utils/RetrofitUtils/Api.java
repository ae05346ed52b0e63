/*
 * Retrofit interface with one GET call to getCategory that sends its argument as the id query and
 * expects a list of HomeResponse.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {

    @GET("getCategory")
    Call<ArrayList<HomeResponse>> homeRes(@Query("id") String cat);

}
