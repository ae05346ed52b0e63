package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the app's own catalogue server (Api).
 */
public class RetrofitClient {

    private static final String TAG = "RetrofitClient";

    private static final String HEADER_VALUE = "application/json";
    private static final String BASE_URL = "http://catalogue.songs.example/";
    public Retrofit retrofit;

    public RetrofitClient() {
        retrofit = build(BASE_URL);
    }

    /**
     * The Retrofit setup this client shares with the One, Three, Four and IP clients: connect and
     * read each time out after 40 seconds, every request asks for JSON, Gson reads the answers.
     */
    public static Retrofit build(String baseUrl) {
        // Every call builds its own OkHttpClient, so each client class has its own connection
        // pool. A silent server takes up to 40 s to connect, then up to 40 s per read, before
        // onFailure is called.
        OkHttpClient client = new OkHttpClient()
                .newBuilder().connectTimeout(40, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        // addHeader appends, so a request that already sets Accept sends it twice.
                        request = request.newBuilder()
                                .addHeader("Accept", HEADER_VALUE)
                                .build();

                        return chain.proceed(request);
                    }
                }).build();

        // Retrofit rejects a base URL that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
