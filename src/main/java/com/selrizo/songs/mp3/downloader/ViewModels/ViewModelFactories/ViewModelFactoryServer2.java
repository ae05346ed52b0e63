/*
 * Hands the lifecycle ViewModelProvider a ServerTwoViewModel, which the constructor builds from
 * the Application and query.
 */
package com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selrizo.songs.mp3.downloader.ViewModels.ServerTwoViewModel;

public class ViewModelFactoryServer2 implements ViewModelProvider.Factory {

    private static final String TAG = "ViewModelFactoryServer2";

    private Application mContext;
    /**
     * Static, so each new factory replaces it, and every instance's create and the static getter
     * return the latest model.
     */
    public static ServerTwoViewModel serverTwoViewModel;
    String query;

    public ViewModelFactoryServer2(Application mcontext, String query) {

        this.mContext = mcontext;
        this.query = query;
        serverTwoViewModel = new ServerTwoViewModel(mcontext, query);

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored; the unchecked cast means a request for another class fails where
        // the caller assigns the result.
        return (T) serverTwoViewModel;
    }

    public static ServerTwoViewModel getServerTwoViewModel() {
        return serverTwoViewModel;
    }


}
