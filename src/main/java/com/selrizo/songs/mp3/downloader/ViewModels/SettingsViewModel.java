/*
 * Holds the chosen language as LiveData backed by shared preferences, under the key named by the
 * pref_language string resource. getLangString reads the stored value on first use and caches it.
 * setLangString writes a new value to preferences and publishes it in a fresh LiveData.
 */
package com.selrizo.songs.mp3.downloader.ViewModels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;

public class SettingsViewModel extends AndroidViewModel {
    private MutableLiveData<String> langString;
    private String default_lang;
    private Context context;

    public SettingsViewModel(@NonNull Application application) {
        super(application);
        // The application context is kept rather than an activity, so holding it does not leak a
        // screen.
        context = application;

    }

    public LiveData<String> getLangString() {
        // Preferences are read again whenever nothing is cached or the cached value is null, for
        // example each time while no language has been stored.
        if (langString != null && langString.getValue() != null) {
            // Already loaded; keep the cached value
        } else {
            default_lang = SharedPreferencesManager.getSomeStringValue(context,
                    context.getResources().getString(R.string.pref_language));
            langString = new MutableLiveData<>();
            // setValue must run on the main thread, so this getter must be called from the main
            // thread.
            langString.setValue(default_lang);
        }

        return langString;
    }

    public void setLangString(String lang) {
        // A new LiveData replaces the old one, so observers of the earlier object miss this value
        // and must call getLangString again.
        langString = new MutableLiveData<>();
        SharedPreferencesManager.setSomeStringValue(context,
                context.getResources().getString(R.string.pref_language), lang);
        langString.setValue(lang);
    }
}
