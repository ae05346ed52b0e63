package com.selrizo.songs.mp3.downloader.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrizo.songs.mp3.downloader.Adapters.DialogAdapters.LanguageAdpt;
import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LanguageEntity;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Services.BasePlayerService;
import com.selrizo.songs.mp3.downloader.Services.DownloadSongService.MediaServiceDown;
import com.selrizo.songs.mp3.downloader.Services.LocalSongService.MediaServiceLocal;
import com.selrizo.songs.mp3.downloader.Services.MediaService;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesMedia;
import com.selrizo.songs.mp3.downloader.ViewModels.DatabaseViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.SettingsViewModel;
import com.selrizo.songs.mp3.downloader.WorkManagers.DownloadWorker;

import java.util.List;

/**
 * Hosts the navigation graph under a toolbar and the bottom navigation, and carries out what the
 * fragments ask through IMainActivity: playback, downloads, the toolbar title and the language.
 */
public class MainActivity extends AppCompatActivity implements IMainActivity {

    /**
     * Made in onCreate; fragments reach it through getMediaPref.
     */
    private SharedPreferencesMedia mediaPref;
    // The player of the last selected song, which the transport controls drive.
    private Class<? extends BasePlayerService> player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mediaPref = new SharedPreferencesMedia(this);
        // The fragment exists only once setContentView has inflated the layout holding
        // nav_host_fragment.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Tapping a bottom tab navigates the NavController, so the menu item ids must match the
        // graph's destinations.
        NavigationUI.setupWithNavController(bottomNavigationView, navHostFragment.getNavController());
    }

    /**
     * "LOCAL" songs play on MediaServiceLocal, "DOWNLOAD" songs on MediaServiceDown, the server
     * tabs' "INTERNET" songs on MediaService; switching players stops the previous one.
     */
    @Override
    public void onMediaSelected(String id, MediaMetadataCompat mediaMetadata, int position, String from) {
        // A null from throws in the switch. Any value other than "LOCAL" or "DOWNLOAD" plays on
        // MediaService.
        Class<? extends BasePlayerService> selected;
        switch (from) {
            case "LOCAL":
                selected = MediaServiceLocal.class;
                break;
            case "DOWNLOAD":
                selected = MediaServiceDown.class;
                break;
            default:
                selected = MediaService.class;
                break;
        }
        // The same player is not stopped; it takes the new ACTION_PLAY instead.
        if (player != null && player != selected) {
            stopService(new Intent(this, player));
        }
        player = selected;
        // Saved on every selection, before playback is asked for.
        mediaPref.savePlaylistId(id);
        startService(new Intent(this, player).setAction(BasePlayerService.ACTION_PLAY)
                .putExtra(BasePlayerService.EXTRA_MEDIA, mediaMetadata));
    }

    @Override
    public SharedPreferencesMedia getMediaPref() {
        return mediaPref;
    }

    @Override
    public void skipNext() {
        sendToPlayer(BasePlayerService.ACTION_NEXT);
    }

    @Override
    public void skipPrevious() {
        sendToPlayer(BasePlayerService.ACTION_PREVIOUS);
    }

    @Override
    public void playPause() {
        sendToPlayer(BasePlayerService.ACTION_PLAY_PAUSE);
    }

    /**
     * The player field is not saved with the activity. Until a song is selected after a
     * (re)creation, the transport controls do nothing.
     */
    private void sendToPlayer(String action) {
        if (player != null) {
            startService(new Intent(this, player).setAction(action));
        }
    }

    @Override
    public Mp3DownApp getMyMp3DownApp() {
        return (Mp3DownApp) getApplication();
    }

    /**
     * Downloads the song at url under title once any network is connected; DownloadWorker reads
     * the keys SONG_URL and TITLE.
     */
    @Override
    public void onDownloadClicked(String url, String title) {
        Data data = new Data.Builder()
                .putString("SONG_URL", url)
                .putString("TITLE", title)
                .build();
        // The work waits until a network is connected. Each click enqueues a separate request, so
        // two clicks download twice.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .build());
    }

    /**
     * Through the activity title, which the support action bar shows: fragments restored with
     * the activity ask from their onCreate, before onCreate here has set up the toolbar, and
     * setSupportActionBar takes the title set by then.
     */
    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * A dialog listing the stored languages with the saved one checked; a tap saves the tapped
     * language and closes the dialog.
     */
    @Override
    public void setLanguage() {
        // Scoped to this activity, so fragments using the activity as owner share these instances.
        final SettingsViewModel settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        final DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // The saved language is read once, when the dialog opens. It is null if the LiveData holds
        // no value yet.
        LanguageAdpt languageAdpt = new LanguageAdpt(settingsViewModel.getLangString().getValue());
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(languageAdpt);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme).setView(recyclerView).create();
        languageAdpt.setOnItemClickListener(languageEntity -> {
            settingsViewModel.setLangString(languageEntity.getLanguage());
            dialog.dismiss();
        });
        // Kept in a variable so the very same observer can be removed; a second method reference
        // would be a different object.
        final Observer<List<LanguageEntity>> observer = languageAdpt::submitList;
        databaseViewModel.getAllLangsList().observe(this, observer);
        // Without the removal, each opening would add another observer that lives as long as the
        // activity.
        dialog.setOnDismissListener(d -> databaseViewModel.getAllLangsList().removeObserver(observer));
        dialog.show();
    }

    /**
     * The server fragments ask for storage through ActivityCompat (codes 200 and 15), so the
     * answer arrives here only; it is handed on to the fragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatchPermissionsResult(getSupportFragmentManager(), requestCode, permissions, grantResults);
    }

    /**
     * Reaches the fragments at every depth (the server tabs sit inside the tabs fragment inside
     * the NavHostFragment), skipping the tabs not on screen, whose menu is hidden by their pager,
     * so that one answer is handled once.
     */
    private void dispatchPermissionsResult(FragmentManager fragmentManager, int requestCode, String[] permissions, int[] grantResults) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Only fragments whose menu is visible, and their children, receive the result.
            if (fragment.isMenuVisible()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                dispatchPermissionsResult(fragment.getChildFragmentManager(), requestCode, permissions, grantResults);
            }
        }
    }
}
