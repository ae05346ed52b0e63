/*
 * Builds the paging source for one server two search. Each create() call, made by the paging
 * library on the first load and after every invalidation, starts a fresh ServerTwoDataSource for
 * the same keyword and posts it for observers.
 */
package com.selrizo.songs.mp3.downloader.DataSourcesFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.DataSources.ServerTwoDataSource;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;

/**
 * Makes a ServerTwoDataSource for the keyword each time the paging library asks for one, and publishes the
 * newest through getItemLiveDataSource().
 */
public class ServerTwoDataSorFactory extends DataSource.Factory<Integer, MusicsData> {

    private MutableLiveData<PageKeyedDataSource<Integer, MusicsData>> itemLiveDataSource = new MutableLiveData<>();
    /**
     * Fixed at construction, so a different search term needs a new factory.
     */
    private String keyword;

    public ServerTwoDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public DataSource<Integer, MusicsData> create() {
        ServerTwoDataSource dataSource = new ServerTwoDataSource(keyword);
        // Uses postValue because create() may run off the main thread; when several posts come
        // quickly, only the last is delivered.
        itemLiveDataSource.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, MusicsData>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
