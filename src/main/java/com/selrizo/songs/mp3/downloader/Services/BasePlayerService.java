package com.selrizo.songs.mp3.downloader.Services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationManagerCompat;

import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;

import java.io.IOException;
import java.util.List;

/**
 * What the three players share: a MediaSessionCompat, an android.media.MediaPlayer for the song's
 * METADATA_KEY_MEDIA_URI, next and previous through the player's list in Mp3DownApp, and the
 * player's notification, shown as a foreground service while a song plays or buffers.
 * MainActivity drives it with startService and the actions below.
 */
public abstract class BasePlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PLAY = "com.selrizo.songs.mp3.downloader.action.PLAY";
    public static final String ACTION_PLAY_PAUSE = "com.selrizo.songs.mp3.downloader.action.PLAY_PAUSE";
    public static final String ACTION_NEXT = "com.selrizo.songs.mp3.downloader.action.NEXT";
    public static final String ACTION_PREVIOUS = "com.selrizo.songs.mp3.downloader.action.PREVIOUS";
    // The MediaMetadataCompat that ACTION_PLAY plays.
    public static final String EXTRA_MEDIA = "com.selrizo.songs.mp3.downloader.extra.MEDIA";

    private MediaSessionCompat mSession;
    private MediaPlayer mPlayer;
    private MediaMetadataCompat mCurrent;
    private boolean mPrepared;

    /**
     * The list in Mp3DownApp that next and previous move through.
     */
    protected abstract List<MediaMetadataCompat> getQueue();

    /**
     * Builds the notification through this player's notification manager.
     */
    protected abstract Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token,
                                                      MediaDescriptionCompat description, Bitmap bitmap);

    protected abstract int getNotificationId();

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        // Keeps the CPU running while the screen is off; the app needs the WAKE_LOCK permission
        // for this.
        mPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mSession = new MediaSessionCompat(this, getClass().getSimpleName());
        // Media buttons (a headset, for instance) reach the same controls as MainActivity.
        mSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // Play and pause both go to the toggle, which acts on the player's state, not on
                // which request arrived.
                playPause();
            }

            @Override
            public void onPause() {
                playPause();
            }

            @Override
            public void onSkipToNext() {
                skip(1);
            }

            @Override
            public void onSkipToPrevious() {
                skip(-1);
            }
        });
        // The session must be active before media buttons are routed to it.
        mSession.setActive(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            // ACTION_PLAY must carry EXTRA_MEDIA.
            play(intent.getParcelableExtra(EXTRA_MEDIA));
        } else if (mCurrent != null) {
            // Nothing to pause or move from before a first song.
            if (ACTION_PLAY_PAUSE.equals(action)) {
                playPause();
            } else if (ACTION_NEXT.equals(action)) {
                skip(1);
            } else if (ACTION_PREVIOUS.equals(action)) {
                skip(-1);
            }
        }
        // Once killed, the service is not recreated, and the current song and position are lost
        // with it.
        return START_NOT_STICKY;
    }

    private void play(MediaMetadataCompat media) {
        mCurrent = media;
        // Cleared before reset, so a toggle that arrives during preparation cannot call start on a
        // player that is not ready.
        mPrepared = false;
        mSession.setMetadata(media);
        // Returns the player to idle from whatever state it was in; setDataSource is only allowed
        // from idle.
        mPlayer.reset();
        try {
            // A file path or an http URL: the song URLs the lists carry.
            mPlayer.setDataSource(media.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            mPlayer.prepareAsync();
            // The state stays buffering until onPrepared starts the song.
            update(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException e) {
            e.printStackTrace();
            // mPrepared stays false, so a later toggle does nothing until another song is played.
            update(PlaybackStateCompat.STATE_ERROR);
        }
    }

    private void playPause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            update(PlaybackStateCompat.STATE_PAUSED);
        } else if (mPrepared) {
            mPlayer.start();
            update(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * Plays the song step places away from the current one in the queue, wrapping at either end;
     * a song missing from the queue counts as standing just before its first entry.
     */
    private void skip(int step) {
        List<MediaMetadataCompat> queue = getQueue();
        if (queue.isEmpty()) {
            return;
        }
        int index = Mp3DownApp.getMediaIndex(queue, mCurrent.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        // Java's % keeps the sign of the dividend, so size is added before the second %. Example:
        // index 0, step -1, size 5 gives (-1 % 5 + 5) % 5 = 4, the last song.
        play(queue.get(((index + step) % queue.size() + queue.size()) % queue.size()));
    }

    /**
     * Publishes the state on the session and shows the notification: in the foreground while
     * playing or buffering, as a plain notification otherwise.
     */
    private void update(int state) {
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build();
        mSession.setPlaybackState(playbackState);
        // Every path here goes through play first, so mCurrent is set. A null bitmap means the
        // notification has no artwork.
        Notification notification = buildNotification(playbackState, mSession.getSessionToken(), mCurrent.getDescription(), null);
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            startForeground(getNotificationId(), notification);
        } else {
            // Passing false keeps the notification while the service leaves the foreground; notify
            // under the same id then replaces it with the paused or error version.
            stopForeground(false);
            NotificationManagerCompat.from(this).notify(getNotificationId(), notification);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before start, so a toggle after this point may resume the song.
        mPrepared = true;
        mp.start();
        update(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With the wrap in skip, the last song leads back to the first.
        skip(1);
    }

    /**
     * Handled here, so MediaPlayer does not go on to onCompletion and a failing song does not
     * start the next one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        update(PlaybackStateCompat.STATE_ERROR);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification, including one left behind by stopForeground(false).
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(getNotificationId());
        mPlayer.release();
        mSession.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
