package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.IPcheckRetro;

import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of the IP lookup service (IpApi) that tells the country of the connection.
 */
public class IpRetroClient {

    private static final String TAG = "IpRetroClient";

    private static final String BASE_URL = "http://ip-api.com/";
    public Retrofit retrofit;

    public IpRetroClient() {
        // Same timeouts, Accept header and Gson converter as the other clients; only the base URL
        // differs.
        retrofit = RetrofitClient.build(BASE_URL);
    }

    public IpApi getApi() {
        return retrofit.create(IpApi.class);
    }
}
