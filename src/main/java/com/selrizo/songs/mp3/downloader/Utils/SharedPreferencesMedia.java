package com.selrizo.songs.mp3.downloader.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The playback state kept in the default SharedPreferences: the id of the playlist the current
 * song came from, under the same "PLAYLIST_ID" key that SplashActivity writes.
 */
public class SharedPreferencesMedia {

    private static final String PLAYLIST_ID = "PLAYLIST_ID";

    private SharedPreferences mPreferences;

    public SharedPreferencesMedia(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void savePlaylistId(String playlistId) {
        // apply() returns before the disk write ends; reads through the same preferences see the
        // new id at once, but a kill right after may lose it.
        mPreferences.edit().putString(PLAYLIST_ID, playlistId).apply();
    }
}
