/*
 * Fills in the three hooks BasePlayerService needs: the queue for next and previous, a
 * notification from MediaNotificationManagerDowns, and that class's notification id.
 */
package com.selrizo.songs.mp3.downloader.Services.DownloadSongService;

import android.app.Notification;
import android.graphics.Bitmap;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.Services.BasePlayerService;
import com.selrizo.songs.mp3.downloader.notifications.DownNotifications.MediaNotificationManagerDowns;

import java.util.List;

/**
 * The player for downloaded songs: the downloads list in Mp3DownApp.
 */
public class MediaServiceDown extends BasePlayerService {

    private MediaNotificationManagerDowns mMediaNotificationManagerDowns;

    @Override
    public void onCreate() {
        // super.onCreate comes first so the player and session exist; the notification manager is
        // first needed when a command or media button leads to update.
        super.onCreate();
        mMediaNotificationManagerDowns = new MediaNotificationManagerDowns(this);
    }

    @Override
    protected List<MediaMetadataCompat> getQueue() {
        // Read again on every skip, so changes to the downloads list reach the next skip without
        // restarting the service.
        return Mp3DownApp.getmMediaListDownloads();
    }

    @Override
    protected Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token,
                                             MediaDescriptionCompat description, Bitmap bitmap) {
        return mMediaNotificationManagerDowns.buildNotification(state, token, description, bitmap);
    }

    @Override
    protected int getNotificationId() {
        return MediaNotificationManagerDowns.NOTIFICATION_ID;
    }
}
