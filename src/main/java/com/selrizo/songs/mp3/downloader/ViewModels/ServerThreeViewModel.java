/*
 * Fetches song search results from ServerThreeRepo on demand. getSongServerThree replaces the held
 * LiveData with the one the repository returns, and getMusic3list hands that object out. The
 * getter therefore returns null until the first search and returns a different object after each
 * later search.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.Music3Data;
import com.selrizo.songs.mp3.downloader.Repositories.ServerThreeRepo;

import java.util.ArrayList;

public class ServerThreeViewModel extends AndroidViewModel {
    private ServerThreeRepo retrofitRepo;
    private ServerThreeRepo songInfoRetro;
    /**
     * Null until getSongServerThree runs for the first time.
     */
    private MutableLiveData<ArrayList<Music3Data>> music3list;
    private static final String TAG = "ServerThreeViewModel";

    public ServerThreeViewModel(@NonNull Application application) {
        super(application);
        retrofitRepo = new ServerThreeRepo(application);
        songInfoRetro = new ServerThreeRepo(application);
    }

    /**
     * Each call replaces music3list with the repository's new LiveData, so observe getMusic3list()
     * after calling this.
     */
    public void getSongServerThree(int limit, String keyword) {
        music3list = retrofitRepo.getServerThreeSongs(limit, keyword);
    }

    public LiveData<ArrayList<Music3Data>> getMusic3list() {
        return music3list;
    }


}
