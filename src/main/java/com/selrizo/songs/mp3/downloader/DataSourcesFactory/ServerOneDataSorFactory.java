/*
 * Builds the paging source for one server one search. Each create() call, made by the paging
 * library on the first load and after every invalidation, starts a fresh ServerOneDataSource for
 * the same keyword and posts it for observers.
 */
package com.selrizo.songs.mp3.downloader.DataSourcesFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.selrizo.songs.mp3.downloader.DataSources.ServerOneDataSource;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;

/**
 * Makes a ServerOneDataSource for the keyword each time the paging library asks for one, and publishes the
 * newest through getItemLiveDataSource().
 */
public class ServerOneDataSorFactory extends DataSource.Factory<Integer, DataItems> {

    private MutableLiveData<PageKeyedDataSource<Integer, DataItems>> itemLiveDataSource = new MutableLiveData<>();
    /**
     * Fixed at construction, so a different search term needs a new factory.
     */
    private String keyword;

    public ServerOneDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public DataSource<Integer, DataItems> create() {
        ServerOneDataSource dataSource = new ServerOneDataSource(keyword);
        // Uses postValue because create() may run off the main thread; when several posts come
        // quickly, only the last is delivered.
        itemLiveDataSource.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, DataItems>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
