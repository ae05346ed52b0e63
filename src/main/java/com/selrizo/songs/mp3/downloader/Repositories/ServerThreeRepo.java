/*
 * Sends a server-three song search through ThreeRetroClient and hands the caller a LiveData that
 * the Retrofit callback fills once with the answer's data list.
 */
package com.selrizo.songs.mp3.downloader.Repositories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.Music3Data;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.Server_three_res;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientThree.ThreeRetroClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches server three.
 */
public class ServerThreeRepo {

    private static final String TAG = "ServerThreeRepo";

    private ThreeRetroClient threeRetroClient;

    public ServerThreeRepo(Application application) {
        threeRetroClient = new ThreeRetroClient();
    }

    /**
     * Each call answers a new LiveData, set once when the request ends: to the songs found, or to
     * null when the request failed or had no body.
     */
    public MutableLiveData<ArrayList<Music3Data>> getServerThreeSongs(int limit, String keyword) {
        // A fresh LiveData per search, so an observer of an earlier search never gets this one's
        // result.
        final MutableLiveData<ArrayList<Music3Data>> music3list = new MutableLiveData<>();
        threeRetroClient.getApi().getSongs(limit, keyword).enqueue(new Callback<Server_three_res>() {
            @Override
            public void onResponse(Call<Server_three_res> call, Response<Server_three_res> response) {
                // Retrofit runs this callback on Android's main thread, which setValue needs; a
                // non-2xx answer has no body and so also ends as null.
                music3list.setValue(response.body() != null ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Call<Server_three_res> call, Throwable t) {
                // Network errors and answers Gson cannot read both end up here.
                music3list.setValue(null);
            }
        });
        return music3list;
    }
}
