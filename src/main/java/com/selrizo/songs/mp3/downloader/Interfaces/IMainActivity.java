/*
 * Contract for the host that fragments and adapters call into: it takes media selections and
 * download requests, drives playback (next, previous, play/pause), sets the toolbar title and
 * language, and exposes the shared media preferences and application object.
 */
package com.selrizo.songs.mp3.downloader.Interfaces;

import android.support.v4.media.MediaMetadataCompat;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesMedia;

public interface IMainActivity {

    /**
     * Passes the chosen item's id, its metadata, its position in the list and a from string.
     */
    void onMediaSelected(String id, MediaMetadataCompat mediaMetadata, int position, String from);

    SharedPreferencesMedia getMediaPref();

    void skipNext();

    void skipPrevious();

    void playPause();

    Mp3DownApp getMyMp3DownApp();

    void onDownloadClicked(String url, String title);

    void setToolbarTitle(String title);


    void setLanguage();

}
