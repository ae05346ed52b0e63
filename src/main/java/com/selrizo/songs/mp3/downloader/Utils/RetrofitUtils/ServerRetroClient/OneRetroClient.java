/*
 * Builds one Retrofit for server one, with RetrofitClient.build's shared settings, when the client
 * is constructed.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClient;

import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of server one (OneApi).
 */
public class OneRetroClient {

    private static final String TAG = "OneRetroClient";

    private static final String BASE_URL = "http://server-one.songs.example/";
    public Retrofit retrofit;

    public OneRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    /**
     * Each call creates a fresh OneApi proxy over that one Retrofit.
     */
    public OneApi getApi() {
        return retrofit.create(OneApi.class);
    }
}
