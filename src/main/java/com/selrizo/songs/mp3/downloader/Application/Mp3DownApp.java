package com.selrizo.songs.mp3.downloader.Application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It holds the song lists the players move through; they are static so that the
 * workers, which create their own instance with the no-arg constructor, reach the same lists.
 */
public class Mp3DownApp extends Application {

    // The download progress notifications of DownloadWorker are posted on this channel.
    public static final String CHANNEL_ID = "com.selrizo.songs.mp3.downloader.download.channel";

    /**
     * This is set in onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static Mp3DownApp instance;

    public static List<MediaMetadataCompat> mMediaListDownloads = new ArrayList<>();
    private static List<MediaMetadataCompat> mMediaListLocals = new ArrayList<>();
    private static List<MediaMetadataCompat> mMediaItems = new ArrayList<>();

    public Mp3DownApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Notification channels exist only from API 26. Creating the same channel again on every
        // start does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static Mp3DownApp getInstance() {
        return instance;
    }

    public static List<MediaMetadataCompat> getmMediaListLocals() {
        return mMediaListLocals;
    }

    public static void setMediaItemLocal(List<MediaMetadataCompat> list) {
        // This keeps the caller's list itself, not a copy, so later changes by the caller show
        // here.
        mMediaListLocals = list;
    }

    public static List<MediaMetadataCompat> getmMediaListDownloads() {
        return mMediaListDownloads;
    }

    public static void setMediaItemDownloads(List<MediaMetadataCompat> list) {
        // This stores the caller's list itself, unlike setMediaItems, which copies.
        mMediaListDownloads = list;
    }

    // The online play queue of the server tabs.
    public static List<MediaMetadataCompat> getMediaItems() {
        return mMediaItems;
    }

    // Copied, because the server fragments clear their lists on every new search.
    public static void setMediaItems(ArrayList<MediaMetadataCompat> list) {
        mMediaItems = new ArrayList<>(list);
    }

    /**
     * Position in the list of the song with this media id, or -1 if it is not there.
     */
    public static int getMediaIndex(List<MediaMetadataCompat> list, String mediaId) {
        // The search is linear. mediaId must not be null, and an item without a media id never
        // matches.
        for (int i = 0; i < list.size(); i++) {
            if (mediaId.equals(list.get(i).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                return i;
            }
        }
        return -1;
    }
}
