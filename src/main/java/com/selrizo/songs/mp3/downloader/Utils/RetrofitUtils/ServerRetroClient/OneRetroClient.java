package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of server one (OneApi).
 */
public class OneRetroClient {

    private static final String TAG = "OneRetroClient";

    private static final String HEADER_VALUE = "application/json";
    private static final String BASE_URL = "http://server-one.songs.example/";
    public Retrofit retrofit;

    public OneRetroClient() {

        // Connect and read each time out after 40 seconds; every request asks for JSON.
        OkHttpClient client = new OkHttpClient()
                .newBuilder().connectTimeout(40, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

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

    public OneApi getApi() {
        return retrofit.create(OneApi.class);
    }
}
