/*
 * Builds a paged song list for one search keyword fixed at construction. A data-source factory is
 * made from the keyword, and its LiveData of the current data source is exposed.
 * LivePagedListBuilder then turns the factory and a config into LiveData of PagedList that the UI
 * observes. The config uses five-item pages and no placeholders.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.selrizo.songs.mp3.downloader.DataSourcesFactory.ServerFourDataSorFactory;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;

public class ServerFourViewModel extends AndroidViewModel {

    private ServerFourDataSorFactory serverFourDataSorFactory;


    public LiveData<PagedList<MusicList>> itemPagedListOthers;
    public LiveData<PageKeyedDataSource<Integer, MusicList>> liveDataSourceOther;
    private static final String TAG = "ServerFourViewModel";

    /**
     * Because of the extra keyword argument, the default AndroidViewModel factory cannot create
     * this class; a custom factory must supply the keyword.
     */
    public ServerFourViewModel(@NonNull Application application, String keyword) {
        super(application);

        serverFourDataSorFactory = new ServerFourDataSorFactory(keyword);
        liveDataSourceOther = serverFourDataSorFactory.getItemLiveDataSource();
        // With a page size of 5, the first load asks for 15 items, since the initial load size
        // defaults to three pages. Placeholders are off, so the list holds only loaded items.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(5)
                .build();
        itemPagedListOthers = (new LivePagedListBuilder<>(serverFourDataSorFactory, config)).build();

    }

}
