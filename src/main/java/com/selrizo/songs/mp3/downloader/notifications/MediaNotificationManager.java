/*
 * Builds the playback notification for the main media service. The constructor stores the service
 * in a static field, looks up the system NotificationManager and clears this app's notifications;
 * a SecurityException there is printed, not thrown. buildNotification creates the low-importance
 * channel on Android O and later and chooses either the system media template or, on Android 5.0
 * and 5.1 Huawei devices, a custom expanded layout with ten-character text. It returns the
 * Notification for the caller to post. Builder out-of-memory errors and null text in the custom
 * branch are printed, so a Notification is still returned.
 */
package com.selrizo.songs.mp3.downloader.notifications;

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
import com.selrizo.songs.mp3.downloader.Services.MediaService;

public class MediaNotificationManager
{
    private static final String TAG = "MediaNotificationManage";
    private static final int REQUEST_CODE = 101;
    /**
     * Public, and the same number used by the download and local managers, so their posted
     * notifications replace each other.
     */
    public static final int NOTIFICATION_ID = 201;
    // The globally-unique identifier for the notification channel.
    private static final String CHANNEL_ID = "com.mp3.downloader.shayan.free.music.player.channel";
    /**
     * Static, shared across instances and replaced by each new constructor call; every
     * Context-dependent call below goes through it.
     */
    public static MediaService mMediaService;
    /**
     * Not final, so it can stay unassigned when getSystemService throws inside the constructor's
     * try.
     */
    private NotificationManager mNotificationManager;
    /**
     * True only on API 21 or 22 with a HUAWEI manufacturer string compared case-insensitively;
     * evaluated once per instance.
     */
    boolean isLollipopHuawei = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");

    public MediaNotificationManager(MediaService mediaService)
    {
        // If getSystemService throws, mNotificationManager stays null; if only cancelAll throws,
        // the manager has already been stored.
        try
        {
            mMediaService = mediaService;
            mNotificationManager = (NotificationManager) mMediaService.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            // Cancels every notification from this app, including those from the other two
            // managers.
            mNotificationManager.cancelAll();
        }catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public NotificationManager getNotificationManager()
    {
        return mNotificationManager;
    }

    private void createChannel()
    {
        // Only the first call creates the channel; once registered, its settings stay as first
        // created, so later edits here do not take effect on that device.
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
            // Millisecond durations alternating wait and vibrate, starting with a 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private boolean isAndroidOOrHigher()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token,
                                          MediaDescriptionCompat description, Bitmap bitmap)
    {
        final int state1 = state.getState();
        if (isAndroidOOrHigher())
        {

            // Ensures the channel exists before the notification can be posted on O and later,
            // where a missing channel stops it from showing.
            createChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mMediaService, CHANNEL_ID);

        if (!isLollipopHuawei) {
            // An OutOfMemoryError here leaves the remaining setters unapplied and is only printed;
            // build still runs.
            try
            {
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
            }catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        } else {

            RemoteViews smalls = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_small);

            RemoteViews large = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_large);
            try
            {

                // Both cut strings come before any text is set, so a null subtitle skips the title
                // too and the catch below runs. Example: "Yesterday Once More" (19 characters)
                // gives "Yesterday ".
                final String _Title = description.getTitle().toString().substring(0, Math.min(description.getTitle().length(), 10));
                final String _SubTitle = description.getSubtitle().toString().substring(0, Math.min(description.getSubtitle().length(), 10));


                // Up to ten characters are shown whole; longer text becomes the cut form plus
                // "..", e.g. "Yesterday ..".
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

            } catch (NullPointerException np)
            {
                np.printStackTrace();
            }

            try {
                // The decorated custom style keeps the system frame and session link while drawing
                // the expanded state from the large layout; the background color is not set on
                // this path.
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
            }catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }

        return builder.build();

    }

    private PendingIntent createContentIntent()
    {

        Intent openUI = new Intent(mMediaService, MainActivity.class);
        // SINGLE_TOP reuses MainActivity if it is already at the top of its task.
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with request code 101, so taps on
        // an older notification stop working once a new one is built.
        return PendingIntent.getActivity(mMediaService, REQUEST_CODE, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);


    }



}
