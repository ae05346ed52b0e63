/*
 * Builds a Retrofit instance for one fixed base URL and hands out TwoApi implementations from it.
 * The constructor first creates an OkHttp client with 40-second connect and read timeouts. That
 * client also has an interceptor that adds a JSON Accept header to every request. The constructor
 * then wires the client and a Gson converter into Retrofit, which getApi uses.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientTwo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwoRetroClient {

    private static final String TAG = "TwoRetroClient";

    private static final String HEADER_VALUE = "application/json";
    private static final String BASE_URL = "http://m.music.migu.cn/migu/remoting/";
    public Retrofit retrofit;

    public TwoRetroClient() {

        OkHttpClient client = new OkHttpClient()
                .newBuilder().connectTimeout(40, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        // Requests are immutable, so the header goes on a rebuilt copy, and that
                        // copy is what proceeds down the chain.
                        request = request.newBuilder()
                                .addHeader("Accept", HEADER_VALUE)
                                .build();

                        return chain.proceed(request);
                    }
                }).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public TwoApi getApi() {
        // Each call makes a new proxy from the shared Retrofit instance, so callers can create it
        // once and keep it.
        return retrofit.create(TwoApi.class);
    }
}
