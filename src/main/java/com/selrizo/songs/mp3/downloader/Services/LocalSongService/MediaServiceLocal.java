/*
 * A device-song player built on BasePlayerService, which gets the local list for next and previous
 * from here, along with MediaNotificationManagerLocals for the notification and its id.
 */
package com.selrizo.songs.mp3.downloader.Services.LocalSongService;

import android.app.Notification;
import android.graphics.Bitmap;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.Services.BasePlayerService;
import com.selrizo.songs.mp3.downloader.notifications.LocalNotifications.MediaNotificationManagerLocals;

import java.util.List;

/**
 * The player for the device's songs: the local list in Mp3DownApp.
 */
public class MediaServiceLocal extends BasePlayerService {

    private MediaNotificationManagerLocals mMediaNotificationManagerLocals;

    @Override
    public void onCreate() {
        // The base onCreate sets up the MediaPlayer and session first; this manager is only needed
        // once a command leads to update.
        super.onCreate();
        mMediaNotificationManagerLocals = new MediaNotificationManagerLocals(this);
    }

    @Override
    protected List<MediaMetadataCompat> getQueue() {
        // Fetched on each skip rather than kept, so stepping follows the list as it stands then.
        return Mp3DownApp.getmMediaListLocals();
    }

    @Override
    protected Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token,
                                             MediaDescriptionCompat description, Bitmap bitmap) {
        return mMediaNotificationManagerLocals.buildNotification(state, token, description, bitmap);
    }

    @Override
    protected int getNotificationId() {
        // Used by startForeground, notify and cancel alike, so every state change replaces one
        // notification.
        return MediaNotificationManagerLocals.NOTIFICATION_ID;
    }
}
