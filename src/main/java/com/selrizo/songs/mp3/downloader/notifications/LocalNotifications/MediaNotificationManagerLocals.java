/*
 * Builds the playback notification for the local-song service. The constructor keeps the service
 * in a static field and clears this app's notifications. buildNotification then creates the shared
 * low-importance channel on Android O and later, and returns a built Notification without posting
 * it. On Android 5.0 and 5.1 Huawei devices it uses a custom expanded layout with ten-character
 * text, and elsewhere it uses the system media template. Out-of-memory errors while setting up the
 * builder, and null text in the custom branch, are printed instead of thrown, so a Notification is
 * still returned.
 */
package com.selrizo.songs.mp3.downloader.notifications.LocalNotifications;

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
import com.selrizo.songs.mp3.downloader.Services.LocalSongService.MediaServiceLocal;

public class MediaNotificationManagerLocals
{
    private static final String TAG = "MediaNotificationLocals";
    private static final int REQUEST_CODE = 101;
    /**
     * Same value as in the other two managers shown, so whichever posts last replaces the others'
     * notification.
     */
    public static final int NOTIFICATION_ID = 201;
    // The globally-unique identifier for the notification channel.
    private static final String CHANNEL_ID = "com.mp3.downloader.shayan.free.music.player.channel";
    /**
     * Static and shared by every instance; each constructor call overwrites it, and it serves as
     * the Context for everything built below.
     */
    public static MediaServiceLocal mMediaService;
    private final NotificationManager mNotificationManager;
    /**
     * Holds only for API 21 or 22 on a device whose manufacturer matches HUAWEI
     * case-insensitively; fixed per instance.
     */
    boolean isLollipopHuawei = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");

    public MediaNotificationManagerLocals(MediaServiceLocal mediaService)
    {
        mMediaService = mediaService;
        mNotificationManager = (NotificationManager) mMediaService.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Clears all of this app's notifications, including those from the download and main
        // managers.
        mNotificationManager.cancelAll();
    }

    public NotificationManager getNotificationManager()
    {
        return mNotificationManager;
    }

    private void createChannel()
    {
        // Creates the channel only once; an existing channel keeps its stored settings, so editing
        // the values below does not change it on a device that already has it.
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
            // Millisecond durations that alternate wait and vibrate, beginning with a 100 ms wait.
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

            // Runs before posting is possible, because on O and later a notification whose channel
            // does not exist is not displayed.
            createChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mMediaService, CHANNEL_ID);

        if (!isLollipopHuawei) {
            // An OutOfMemoryError partway through the chain skips the remaining setters and is
            // only printed, and build still runs on the partly configured builder.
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

            // Both layouts come from this app's package; only large is attached, as the expanded
            // view.
            RemoteViews smalls = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_small);

            RemoteViews large = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_large);

            // As in the main manager, a null title or subtitle skips the large view's texts, and the
            // notification is still built.
            try
            {
                final String _Title = description.getTitle().toString().substring(0, Math.min(description.getTitle().length(), 10));
                // Both cut strings are computed before either text is set, so a null subtitle also
                // leaves the title unset. Example: "Blue in Green" (13 characters) becomes "Blue
                // in Gr".
                final String _SubTitle = description.getSubtitle().toString().substring(0, Math.min(description.getSubtitle().length(), 10));


                // Ten characters or fewer are shown whole; longer text gets the cut form plus
                // "..", e.g. "Blue in Gr..".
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


            // The same out-of-memory handling as the other branch: later setters are skipped and
            // the partial builder is still built.
            try {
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
            }catch (OutOfMemoryError outOfMemoryError)
            {
                outOfMemoryError.printStackTrace();
            }
        }


        return builder.build();

    }

    private PendingIntent createContentIntent()
    {

        Intent openUI = new Intent(mMediaService, MainActivity.class);
        // SINGLE_TOP brings an existing top MainActivity forward instead of creating another.
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT invalidates the previous PendingIntent for request code 101, so only
        // the newest notification's tap action works.
        return PendingIntent.getActivity(mMediaService, REQUEST_CODE, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }



}
