/*
 * Builds a paged song list for one keyword chosen at construction. A data-source factory is
 * created from the keyword, and its LiveData of the current data source is exposed.
 * LivePagedListBuilder combines the factory and a config into LiveData of PagedList for the UI to
 * observe. The config uses five-item pages and no placeholders.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.selrizo.songs.mp3.downloader.DataSourcesFactory.ServerTwoDataSorFactory;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;

public class ServerTwoViewModel extends AndroidViewModel {

    private ServerTwoDataSorFactory serverTwoDataSorFactory;


    public LiveData<PagedList<MusicsData>> itemPagedListOthers;
    public LiveData<PageKeyedDataSource<Integer, MusicsData>> liveDataSourceOther;
    private static final String TAG = "ServerTwoViewModel";

    /**
     * The keyword parameter means the default AndroidViewModel factory cannot instantiate this
     * class; a custom factory has to provide the keyword.
     */
    public ServerTwoViewModel(@NonNull Application application, String keyword) {
        super(application);

        serverTwoDataSorFactory = new ServerTwoDataSorFactory(keyword);
        liveDataSourceOther = serverTwoDataSorFactory.getItemLiveDataSource();
        // With a page size of 5, the first load fetches 15 items, because the initial load size
        // defaults to three pages. Placeholders are disabled, so only loaded items appear.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(5)
                .build();
        itemPagedListOthers = (new LivePagedListBuilder<>(serverTwoDataSorFactory, config)).build();
    }

}
