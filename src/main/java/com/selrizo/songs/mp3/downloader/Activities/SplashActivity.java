/*
 * Shows an animated splash while background work fills the song library, then opens MainActivity.
 * Once storage permission is granted (or right away below API 23), a stored preference picks one
 * of two paths. When it reads "insert", one AsyncTask enqueues InsertLocalSongsWorker, waits for
 * it to finish, flips the preference to "Not Insert" and moves on. Otherwise a second AsyncTask
 * enqueues LocalDownCacheWorker; when that finishes, it reads the local and downloaded songs from
 * DatabaseRepository, turns each row into MediaMetadataCompat and hands both lists to Mp3DownApp.
 * The two list observers share the localsHanded and downloadsHanded flags, so navigation waits for
 * both.
 */
package com.selrizo.songs.mp3.downloader.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Repositories.DatabaseRepository;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesMedia;
import com.selrizo.songs.mp3.downloader.WorkManagers.InsertLocalSongsWorker;
import com.selrizo.songs.mp3.downloader.WorkManagers.LocalDownCacheWorker;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * PERMISSIONS, hasPermissions and writePermissionChecking are not declared in this class, so they
 * are inherited through Mp3Downloader.
 */
public class SplashActivity extends Mp3Downloader {

    private static final String TAG = "SplashActivity";

    private SharedPreferencesMedia sharedPreferencesMedia;
    private DatabaseRepository databaseRepository;
    private Mp3DownApp mp3DownApp;
    /**
     * Both lists are kept for the life of the activity and cleared before each refill, so a
     * repeated database emission replaces their contents instead of appending to them.
     */
    private List<MediaMetadataCompat> mediaMetadataCompatsList, mediaMetadataCompatsListDown;

    private SharedPreferences sharedPreferences;
    private OneTimeWorkRequest localSongsReq;
    private long lastSongDate;
    private Date dateLast = null;

    private Cursor cursorCount;
    private Cursor cursor = null;
    private LottieAnimationView lottieAnimationView;
    private int oldCursorCount;
    /**
     * Being static, this value outlives a single activity instance, but getAppSharedPreferences
     * reloads it in every onCreate before any branch reads it.
     */
    private static String default_value;
    private StartWorkerThread startWorkerThread;
    private StartWorkerThreadCache startWorkerThreadCache;
    private OneTimeWorkRequest onTimeReqCache;
    /**
     * Each flag is set by the first callback of its list observer, whether or not the list had
     * rows; whichever observer sets its flag second starts MainActivity.
     */
    private boolean localsHanded, downloadsHanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is set up before the layout is inflated, and its own splash ad is switched
        // off because this activity already serves as the splash screen.
        StartAppSDK.init(SplashActivity.this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(SplashActivity.this, "pas", System.currentTimeMillis(), false);
        setContentView(R.layout.activity_splash);
        sharedPreferencesMedia = new SharedPreferencesMedia(this);
        // Stores an empty playlist id on every launch, so no playlist selection carries over from
        // the previous run.
        setPlayListId("");
        // These three preferences are reset to fixed starting values on every launch, before any
        // worker runs.
        SharedPreferencesManager.setSomeStringValue(SplashActivity.this, getResources().getString(R.string.pref_def_local_service), "first");
        SharedPreferencesManager.setSomeStringValue(SplashActivity.this, getResources().getString(R.string.pref_def_download_service), "firstly");
        SharedPreferencesManager.setSomeStringValue(SplashActivity.this, getResources().getString(R.string.pref_def_browser_helper), "not_make");
        // Must come before the branches below, because they all read default_value.
        getAppSharedPreferences();
        mediaMetadataCompatsList = new ArrayList<>();
        mediaMetadataCompatsListDown = new ArrayList<>();
        oldCursorCount = SharedPreferencesManager.getSomeIntValue(SplashActivity.this, getResources().getString(R.string.pref_last_cursor_count));
        lastSongDate = SharedPreferencesManager.getSomeLongValue(this, getResources().getString(R.string.pref_last_date));
        mp3DownApp = Mp3DownApp.getInstance();
        databaseRepository = new DatabaseRepository(SplashActivity.this);
        lottieAnimationView = findViewById(R.id.animation_view);
        // Below API 23 permissions are granted at install time, so the request is skipped and the
        // work starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(SplashActivity.this, PERMISSIONS)) {
                // No worker starts here; the work begins only in onRequestPermissionsResult, under
                // request code 1.
                ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS, 1);
            } else {
                if (lottieAnimationView != null) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                    lottieAnimationView.playAnimation();
                }
                // "insert" selects the worker that fills the local-song table; any other stored
                // value takes the cache path instead.
                if (default_value.contentEquals("insert")) {
                    startWorkerForLocalSongs();
                } else {
                    startWorkerThreadCache = new StartWorkerThreadCache();
                    startWorkerThreadCache.execute();
                }
            }
        } else {
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                lottieAnimationView.playAnimation();
            }
            if (default_value.contentEquals("insert")) {
                startWorkerForLocalSongs();
            } else {
                startWorkerThreadCache = new StartWorkerThreadCache();
                startWorkerThreadCache.execute();
            }
        }
    }

    /**
     * Uses a new AsyncTask each time, because an AsyncTask instance can be executed only once.
     */
    public void startWorkerForLocalSongs() {
        startWorkerThread = new StartWorkerThread();
        startWorkerThread.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
            case 200:
                // A grant of the second request (code 200, from the denial branch below) goes on
                // as a grant of the first. Only the first result is checked, so PERMISSIONS must
                // list the permission that gates the work first.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                        lottieAnimationView.playAnimation();
                    }
                    if (default_value.contentEquals("insert")) {
                        startWorkerForLocalSongs();
                    } else {
                        startWorkerThreadCache = new StartWorkerThreadCache();
                        startWorkerThreadCache.execute();
                    }
                } else if (requestCode == 1) {
                    // A no to the first request starts no worker and asks once more (code 200). A
                    // no to that second request asks nothing more, and the splash stays open.
                    writePermissionChecking(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
        }
    }

    /**
     * Cancelling the tasks stops only the enqueue step. Work that has already been enqueued keeps
     * running in WorkManager, and the LiveData observers registered with this activity are removed
     * when it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startWorkerThread != null) {
            startWorkerThread.cancel(true);
            startWorkerThread = null;
        }
        if (startWorkerThreadCache != null) {
            startWorkerThreadCache.cancel(true);
            startWorkerThreadCache = null;
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setVisibility(View.INVISIBLE);
            lottieAnimationView = null;
        }
        if (databaseRepository != null) {
            databaseRepository = null;
        }
        if (localSongsReq != null) {
            localSongsReq = null;
        }
    }

    /**
     * finish() takes the splash off the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private void goToMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private void getAppSharedPreferences() {
        default_value = SharedPreferencesManager.getSomeStringValue(this, getResources().getString(R.string.pref_def_insert));
    }

    /**
     * doInBackground only builds and enqueues the request. The observer is attached in
     * onPostExecute because LiveData.observe must be called on the main thread, and localSongsReq
     * is set by then.
     */
    public class StartWorkerThread extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            localSongsReq = new OneTimeWorkRequest.Builder(InsertLocalSongsWorker.class).build();
            WorkManager.getInstance().enqueue(localSongsReq);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            WorkManager.getInstance().getWorkInfoByIdLiveData(localSongsReq.getId()).observe(SplashActivity.this, new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    // isFinished is true for succeeded, failed and cancelled states, so even a
                    // failed insert marks the preference and moves on.
                    if (workInfo.getState().isFinished()) {
                        // After this write, the next launch reads "Not Insert", which fails the
                        // "insert" check in onCreate, so that launch takes the cache path.
                        SharedPreferencesManager.setSomeStringValue(SplashActivity.this, getResources().getString(R.string.pref_def_insert), "Not Insert");
                        goToMainActivity();
                    }
                }
            });
        }
    }

    /**
     * Writes the id under the fixed key PLAYLIST_ID in the default preferences; apply() saves it
     * to disk in the background.
     */
    public void setPlayListId(String playlistId) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PLAYLIST_ID", playlistId);
        editor.apply();
    }

    /**
     * Follows the same enqueue-then-observe pattern as StartWorkerThread, but for
     * LocalDownCacheWorker, and it moves on only after both song lists have been handed to
     * Mp3DownApp.
     */
    public class StartWorkerThreadCache extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            onTimeReqCache = new OneTimeWorkRequest.Builder(LocalDownCacheWorker.class).build();
            WorkManager.getInstance().enqueue(onTimeReqCache);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            WorkManager.getInstance().getWorkInfoByIdLiveData(onTimeReqCache.getId()).observe(SplashActivity.this, new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    if (workInfo.getState().isFinished()) {
                        // goToMainActivity() waits until both observers have had their lists, so
                        // the lists reach Mp3DownApp before this activity finishes.
                        databaseRepository.getLiveLocalSongsList().observe(SplashActivity.this, new Observer<List<LocalEntity>>() {
                            @Override
                            public void onChanged(List<LocalEntity> localEntities) {
                                // A null or empty list leaves Mp3DownApp unchanged but still sets
                                // localsHanded below, so an empty library does not block the move
                                // to MainActivity.
                                if (localEntities != null) {
                                    if (localEntities.size() > 0) {
                                        mediaMetadataCompatsList.clear();
                                        for (LocalEntity localSong : localEntities) {
                                            MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, localSong.getSongId())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localSong.getArtist_name())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, localSong.getSong_name())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, localSong.getSong_url())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, localSong.getAlbumId())
                                                    .build();
                                            mediaMetadataCompatsList.add(mediaMetadataCompat);
                                        }
                                        // Hands over the activity's own list instance, which is
                                        // cleared and refilled on the next emission.
                                        mp3DownApp.setMediaItemLocal(mediaMetadataCompatsList);
                                    }
                                }
                                localsHanded = true;
                                // For example, if downloads arrive first, locals then trigger
                                // navigation. If locals emit again before the activity is
                                // destroyed, isFinishing() is already true, so MainActivity is not
                                // started twice.
                                if (downloadsHanded && !isFinishing()) {
                                    goToMainActivity();
                                }
                            }
                        });
                        databaseRepository.getDownSongsList().observe(SplashActivity.this, new Observer<List<DownloadEntity>>() {
                            @Override
                            public void onChanged(List<DownloadEntity> downloadEntities) {
                                // Mirrors the local-song observer: it builds items with the same
                                // metadata keys from DownloadEntity rows and passes them to
                                // setMediaItemDownloads.
                                if (downloadEntities != null) {
                                    if (downloadEntities.size() > 0) {
                                        mediaMetadataCompatsListDown.clear();
                                        for (DownloadEntity downloadEntity : downloadEntities) {
                                            MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, downloadEntity.getSongId())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, downloadEntity.getArtist_name())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, downloadEntity.getSong_name())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, downloadEntity.getSong_url())
                                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, downloadEntity.getAlbumId())
                                                    .build();
                                            mediaMetadataCompatsListDown.add(mediaMetadataCompat);
                                        }
                                        mp3DownApp.setMediaItemDownloads(mediaMetadataCompatsListDown);
                                    }
                                }
                                downloadsHanded = true;
                                if (localsHanded && !isFinishing()) {
                                    goToMainActivity();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
