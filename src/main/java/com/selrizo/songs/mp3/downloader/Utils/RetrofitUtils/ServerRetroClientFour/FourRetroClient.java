/*
 * Builds one Retrofit for server four, with RetrofitClient.build's shared settings, when the
 * client is constructed.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientFour;

import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of server four (FourApi).
 */
public class FourRetroClient {

    private static final String TAG = "FourRetroClient";

    private static final String BASE_URL = "http://server-four.songs.example/";
    public Retrofit retrofit;

    public FourRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    /**
     * Each call creates a fresh FourApi proxy over that one Retrofit.
     */
    public FourApi getApi() {
        return retrofit.create(FourApi.class);
    }
}
