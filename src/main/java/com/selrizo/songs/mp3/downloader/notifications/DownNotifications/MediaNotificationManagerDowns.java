/*
 * Builds the playback notification for the download service. The constructor stores the service in
 * a static field and clears this app's notifications. buildNotification then creates the
 * low-importance channel on Android O and later, and returns a built Notification that it does not
 * post itself. On Android 5.0 and 5.1 Huawei devices it uses a custom expanded layout whose title
 * and subtitle are cut to ten characters; on every other device it uses the system media template.
 * Either kind opens MainActivity when tapped, through the PendingIntent from createContentIntent.
 */
package com.selrizo.songs.mp3.downloader.notifications.DownNotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.selrizo.songs.mp3.downloader.Activities.MainActivity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Services.DownloadSongService.MediaServiceDown;

public class MediaNotificationManagerDowns
{
    private static final String TAG = "MediaNotificationDowns";
    private static final int REQUEST_CODE = 101;
    /**
     * Public, and equal to the value in the other two managers shown here, so notifications posted
     * under it replace one another.
     */
    public static final int NOTIFICATION_ID = 201;
    // The globally-unique identifier for the notification channel.
    private static final String CHANNEL_ID = "com.mp3.downloader.shayan.free.music.player.channel";
    /**
     * Static, so all instances share it and the latest constructor call wins; it is the Context
     * for the channel, builder, color lookup and PendingIntent.
     */
    public static MediaServiceDown mMediaService;
    private final NotificationManager mNotificationManager;
    /**
     * True only on API 21 or 22 when the manufacturer equals HUAWEI ignoring case; it is evaluated
     * once per instance and chooses the custom-view branch in buildNotification.
     */
    boolean isLollipopHuawei = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");

    public MediaNotificationManagerDowns(MediaServiceDown mediaService)
    {
        mMediaService = mediaService;
        mNotificationManager = (NotificationManager) mMediaService.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not just this manager's, so creating an
        // instance also clears anything the other managers showed.
        mNotificationManager.cancelAll();
    }

    public NotificationManager getNotificationManager()
    {
        return mNotificationManager;
    }

    private void createChannel()
    {
        // The channel is created only once; a channel already registered keeps its stored
        // settings, so edits below do not reach devices that already have it.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null)
        {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "MediaSession", importance);
            // Configure the notification channel.
            notificationChannel.setDescription("MediaSession and MediaPlayer");
            notificationChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Millisecond durations alternating wait and vibrate, beginning with a 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private boolean isAndroidOOrHigher()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * token ties the media template to the session so its controls act on it; description supplies
     * the title and subtitle and bitmap the large icon.
     */
    public Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token,
                                          MediaDescriptionCompat description, Bitmap bitmap)
    {
        final int state1 = state.getState();
        if (isAndroidOOrHigher())
        {

            // Must happen before the notification is posted on O and later, where a notification
            // naming a missing channel is not shown.
            createChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mMediaService, CHANNEL_ID);

        if (!isLollipopHuawei) {
            builder
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(token))
                    .setColor(ContextCompat.getColor(mMediaService, R.color.notification_bg))
                    .setSmallIcon(R.drawable.ic_audio_track_noti)
                    .setContentIntent(createContentIntent())
                    .setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setLargeIcon(bitmap)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
        } else {

            RemoteViews smalls = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_small);

            RemoteViews large = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_large);

            // Keeps at most the first ten characters. Nothing here catches a null title or
            // subtitle, so it throws NullPointerException to the caller. Example: "Midnight Train"
            // (14 characters) gives "Midnight T".
            final String _Title = description.getTitle().toString().substring(0, Math.min(description.getTitle().length(), 10));
            final String _SubTitle = description.getSubtitle().toString().substring(0, Math.min(description.getSubtitle().length(), 10));


            // A title of exactly ten characters is shown whole; eleven or more become the cut text
            // plus "..", e.g. "Midnight T..".
            if (description.getTitle().length() <= 10)
            {
                large.setTextViewText(R.id.song_name, description.getTitle());
            } else
            {
                large.setTextViewText(R.id.song_name, _Title + "..");

            }

            if (description.getSubtitle().length() <= 10)
            {
                large.setTextViewText(R.id.artist_name, description.getSubtitle());
            } else
            {
                large.setTextViewText(R.id.artist_name, _SubTitle + "..");
            }


            // This style keeps the system frame and session link but draws the expanded state from
            // the large layout; setColor is not applied in this branch.
            builder
                    .setStyle(new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle()
                            .setMediaSession(token))
                    .setCustomBigContentView(large)
                    .setSmallIcon(R.drawable.ic_audio_track_noti)
                    .setContentIntent(createContentIntent())
                    .setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setLargeIcon(bitmap)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
        }


        return builder.build();

    }

    private PendingIntent createContentIntent()
    {

        Intent openUI = new Intent(mMediaService, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top of its task instead of stacking
        // another copy.
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 101 and this
        // intent, so an older notification's tap action stops working once a new one is built.
        return PendingIntent.getActivity(mMediaService, REQUEST_CODE, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }



}
