package com.selrizo.songs.mp3.downloader.Repositories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the catalogue server's categories.
 */
public class RetrofitRepo {

    private static final String TAG = "RetrofitRepo";

    private RetrofitClient retrofitClient;

    public RetrofitRepo(Application application) {
        retrofitClient = new RetrofitClient();
    }

    /**
     * Each call answers a new LiveData, set once when the request ends: to the entries of the
     * category, or to null when the request failed or had no body.
     */
    public MutableLiveData<ArrayList<HomeResponse>> getAlbumsArtist(String cat) {
        // A new LiveData per call, so observers of an earlier call never see a later answer.
        final MutableLiveData<ArrayList<HomeResponse>> homeResponses = new MutableLiveData<>();
        // Retrofit on Android runs these callbacks on the main thread, which setValue requires.
        retrofitClient.getApi().homeRes(cat).enqueue(new Callback<ArrayList<HomeResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeResponse>> call, Response<ArrayList<HomeResponse>> response) {
                // A response with an error status has no body, so it also sets null.
                homeResponses.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<HomeResponse>> call, Throwable t) {
                homeResponses.setValue(null);
            }
        });
        return homeResponses;
    }
}
