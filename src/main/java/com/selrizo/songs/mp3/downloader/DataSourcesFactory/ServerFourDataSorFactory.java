/*
 * Builds the paging source for one server four search. Each create() call, made by the paging
 * library on the first load and after every invalidation, starts a fresh ServerFourDataSource for
 * the same keyword and posts it for observers.
 */
package com.selrizo.songs.mp3.downloader.DataSourcesFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.DataSources.ServerFourDataSource;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;

/**
 * Makes a ServerFourDataSource for the keyword each time the paging library asks for one, and publishes the
 * newest through getItemLiveDataSource().
 */
public class ServerFourDataSorFactory extends DataSource.Factory<Integer, MusicList> {

    private MutableLiveData<PageKeyedDataSource<Integer, MusicList>> itemLiveDataSource = new MutableLiveData<>();
    /**
     * Fixed at construction, so a different search term needs a new factory.
     */
    private String keyword;

    public ServerFourDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public DataSource<Integer, MusicList> create() {
        ServerFourDataSource dataSource = new ServerFourDataSource(keyword);
        // Uses postValue because create() may run off the main thread; when several posts come
        // quickly, only the last is delivered.
        itemLiveDataSource.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, MusicList>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
