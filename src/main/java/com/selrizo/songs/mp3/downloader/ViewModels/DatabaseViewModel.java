/*
 * Exposes the database repository to the UI. The constructor builds the repository from the
 * application and asks it once for three LiveData lists: languages, local songs and downloaded
 * songs. The getters return those same objects, so every observer of this view model shares one
 * instance per list for its lifetime. The insert methods pass entities straight to the repository.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LanguageEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.Repositories.DatabaseRepository;

import java.util.List;

public class DatabaseViewModel extends AndroidViewModel {
    /**
     * Created from the Application rather than an activity, so it can outlive screen rotations
     * with the view model.
     */
    private DatabaseRepository repository;
    private LiveData<List<LocalEntity>> localSongsList;
    private LiveData<List<LanguageEntity>> allLangsList;
    private LiveData<List<DownloadEntity>> downloadSongsList;


    public DatabaseViewModel(@NonNull Application application) {
        super(application);
        repository = new DatabaseRepository(application);
        allLangsList = repository.getAllLangsList();
        localSongsList = repository.getLiveLocalSongsList();
        downloadSongsList = repository.getDownSongsList();
    }

    // Insert Local Songs
    public void insertLocalSong(LocalEntity localEntity) {
        // No checks here; whatever entity arrives, null included, goes to the repository as is.
        repository.insertLocalSong(localEntity);
    }

    // Insert Download Songs
    public void insertDownloadSong(DownloadEntity downloadEntity) {
        repository.insertDownloadSong(downloadEntity);
    }


    /**
     * Returns the instance fetched in the constructor; it never calls the repository again.
     */
    public LiveData<List<DownloadEntity>> getDownloadSongsList() {
        return downloadSongsList;
    }

    public LiveData<List<LocalEntity>> getLocalSongsList() {
        return localSongsList;
    }

    public LiveData<List<LanguageEntity>> getAllLangsList() {
        return allLangsList;
    }
}
