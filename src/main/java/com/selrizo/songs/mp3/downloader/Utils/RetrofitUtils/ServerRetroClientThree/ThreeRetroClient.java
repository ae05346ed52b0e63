/*
 * Builds one Retrofit for server three, with RetrofitClient.build's shared settings, at
 * construction time.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientThree;

import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of server three (ThreeApi).
 */
public class ThreeRetroClient {

    private static final String TAG = "ThreeRetroClient";

    private static final String BASE_URL = "http://server-three.songs.example/";
    public Retrofit retrofit;

    public ThreeRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    /**
     * Each call creates a fresh ThreeApi proxy over that single Retrofit instance.
     */
    public ThreeApi getApi() {
        return retrofit.create(ThreeApi.class);
    }
}
