/*
 * An online-song player: BasePlayerService does the playing, and this class supplies
 * Mp3DownApp.getMediaItems as the list that next and previous walk, plus
 * MediaNotificationManager's notification and id.
 */
package com.selrizo.songs.mp3.downloader.Services;

import android.app.Notification;
import android.graphics.Bitmap;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.notifications.MediaNotificationManager;

import java.util.List;

/**
 * The player for online songs: the server tabs' queue in Mp3DownApp.
 */
public class MediaService extends BasePlayerService {

    private MediaNotificationManager mMediaNotificationManager;

    @Override
    public void onCreate() {
        // Runs after super.onCreate, which builds the player and session; update, the first user
        // of this manager, only runs once a command arrives.
        super.onCreate();
        mMediaNotificationManager = new MediaNotificationManager(this);
    }

    @Override
    protected List<MediaMetadataCompat> getQueue() {
        return Mp3DownApp.getMediaItems();
    }

    @Override
    protected Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token,
                                             MediaDescriptionCompat description, Bitmap bitmap) {
        return mMediaNotificationManager.buildNotification(state, token, description, bitmap);
    }

    @Override
    protected int getNotificationId() {
        // The same id goes to startForeground, notify and cancel, so each state change redraws one
        // notification in place.
        return MediaNotificationManager.NOTIFICATION_ID;
    }
}
