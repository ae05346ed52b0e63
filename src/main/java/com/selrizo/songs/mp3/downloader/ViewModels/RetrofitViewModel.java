/*
 * Loads category data through RetrofitRepo into two separate LiveData slots, one for home data and
 * one for countries. Each loader replaces its slot with the LiveData the repository returns, and
 * the matching getter returns that slot. A caller must therefore run the loader before the getter
 * and observe again after each new load. Before the first load, a getter returns null.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;
import com.selrizo.songs.mp3.downloader.Repositories.RetrofitRepo;

import java.util.ArrayList;

public class RetrofitViewModel extends AndroidViewModel {
    private MutableLiveData<ArrayList<HomeResponse>> homeResMutData;
    private MutableLiveData<ArrayList<HomeResponse>> countriesResMutData;
    private RetrofitRepo retrofitRepo;
    private static final String TAG = "RetrofitViewModel";

    public RetrofitViewModel(@NonNull Application application) {
        super(application);
        retrofitRepo = new RetrofitRepo(application);


    }

    public void getAlbumsArtist(String cat) {
        try {
            if (homeResMutData != null) {
                homeResMutData = new MutableLiveData<>();
                homeResMutData = retrofitRepo.getAlbumsArtist(cat);
            } else {
                homeResMutData = retrofitRepo.getAlbumsArtist(cat);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void getCountriesData(String countryID) {
        try {
            if (countriesResMutData != null) {
                countriesResMutData = new MutableLiveData<>();
                // Countries reuse the same repository method as albums and artists, with the
                // country id passed as the category.
                countriesResMutData = retrofitRepo.getAlbumsArtist(countryID);
            } else {
                countriesResMutData = retrofitRepo.getAlbumsArtist(countryID);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public LiveData<ArrayList<HomeResponse>> getResponse() {
        return homeResMutData;
    }

    public LiveData<ArrayList<HomeResponse>> getResponseCountries() {
        return countriesResMutData;
    }
}
