/*
 * Hands the lifecycle ViewModelProvider a ServerOneViewModel, which the constructor builds from
 * the Application and query.
 */
package com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selrizo.songs.mp3.downloader.ViewModels.ServerOneViewModel;

public class ViewModelFactoryServer1 implements ViewModelProvider.Factory {

    private static final String TAG = "ViewModelFactoryServer1";

    private Application mContext;
    /**
     * Static, so each new factory replaces it, and every factory instance and the getter then hand
     * out the most recently built model.
     */
    public static ServerOneViewModel serverOneViewModel;
    String query;

    public ViewModelFactoryServer1(Application mcontext, String query) {

        this.mContext = mcontext;
        this.query = query;
        serverOneViewModel = new ServerOneViewModel(mcontext, query);

    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored; the unchecked cast means a request for another class fails where
        // the caller assigns the result.
        return (T) serverOneViewModel;
    }

    public ServerOneViewModel getServerOneViewModel() {
        return serverOneViewModel;
    }

}
