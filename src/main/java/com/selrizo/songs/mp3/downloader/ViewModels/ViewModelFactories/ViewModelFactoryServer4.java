/*
 * Hands the lifecycle ViewModelProvider a ServerFourViewModel, which the constructor builds from
 * the Application and query.
 */
package com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selrizo.songs.mp3.downloader.ViewModels.ServerFourViewModel;

public class ViewModelFactoryServer4 implements ViewModelProvider.Factory {

    private static final String TAG = "ViewModelFactoryServer4";

    private Application mContext;
    /**
     * Static, so each new factory replaces it, and every instance's create and the static getter
     * return the latest model.
     */
    public static ServerFourViewModel serverFourViewModel;
    String query;

    public ViewModelFactoryServer4(Application mcontext, String query) {

        this.mContext = mcontext;
        this.query = query;
        serverFourViewModel = new ServerFourViewModel(mcontext, query);

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored; the unchecked cast means a request for another class fails where
        // the caller assigns the result.
        return (T) serverFourViewModel;
    }

    public static ServerFourViewModel getServerFourViewModel() {
        return serverFourViewModel;
    }


}
