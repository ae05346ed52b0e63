/*
 * Builds a paged song list for a single keyword given at construction. A data-source factory is
 * made from that keyword, and its LiveData of the active data source is exposed.
 * LivePagedListBuilder turns the factory and a config into LiveData of PagedList for the UI. The
 * config uses five-item pages without placeholders.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.selrizo.songs.mp3.downloader.DataSourcesFactory.ServerOneDataSorFactory;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;

public class ServerOneViewModel extends AndroidViewModel {

    private ServerOneDataSorFactory serverOneDataSorFactory;


    public LiveData<PagedList<DataItems>> itemPagedListOthers;
    public LiveData<PageKeyedDataSource<Integer, DataItems>> liveDataSourceOther;
    private static final String TAG = "ServerOneViewModel";

    /**
     * Because of the extra keyword argument, the default AndroidViewModel factory cannot build
     * this class; a custom factory must pass the keyword.
     */
    public ServerOneViewModel(@NonNull Application application, String keyword) {
        super(application);

        serverOneDataSorFactory = new ServerOneDataSorFactory(keyword);
        liveDataSourceOther = serverOneDataSorFactory.getItemLiveDataSource();
        // A page size of 5 makes the first load request 15 items, as the initial load size
        // defaults to three pages. Without placeholders, the list size counts only loaded items.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(5)
                .build();
        itemPagedListOthers = (new LivePagedListBuilder<>(serverOneDataSorFactory, config)).build();

    }

}
