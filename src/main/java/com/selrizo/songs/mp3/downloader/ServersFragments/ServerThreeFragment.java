/*
 * Shows a paged list of songs for the "server three" source, turns the rows currently on screen
 * into a media queue, and passes playback and download requests to the host activity. It also
 * counts taps in shared preferences and shows interstitials from StartApp, AppLovin and Unity Ads,
 * each network falling back to another when it fails. The view model delivers paged lists to the
 * adapter, the scroll listener rebuilds the visible-window queue, and the item-click callbacks
 * read that queue and the adapter's items. The startAppFailed flag, the ad SDK objects and the
 * preference counters are the state shared across these paths.
 */
package com.selrizo.songs.mp3.downloader.ServersFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.paging.LoadState;
import androidx.paging.LoadType;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters.ServerFourAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer4;
import com.selrizo.songs.mp3.downloader.WorkManagers.DownloadWorker;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * onAttach sets iMainActivity and onDestroyView clears it along with the view references, so
 * callbacks that run between those points may meet nulls. The adapter and ad objects outlive the
 * view and are dropped only with the fragment.
 */
public class ServerThreeFragment extends Fragment {

    private View view;
    /**
     * Read from the saved search text preference in onCreate and set to null in onDestroyView.
     */
    private String query;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ServerFourAdapter serverFourAdapter;
    private AppLovinAd currentAd;
    private Mp3Downloader mp3Downloader;
    /**
     * Filled by DownloadSongs when it enqueues its work request, and dropped in onDestroyView.
     */
    private OneTimeWorkRequest downloadReq;
    private IMainActivity iMainActivity;
    private LottieAnimationView lottieAnimationView;
    private DownloadSongs downloadSongs;
    private AppLovinInterstitialAdDialog interstitialAd;
    private AlertDialog alertDialog;
    private static final String TAG = "ServerThreeFragment";
    /**
     * Holds only the rows visible at the last scroll, not the whole paged list; a new list is made
     * on each onCreateView.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    /**
     * Written by the scroll listener on every scroll event and passed on to makeList as the window
     * bounds.
     */
    private int visibleItemCount;
    private int firstVisibleItemPosition;
    private int lastVisibleItem;
    /**
     * The same placement id is used for Unity's load, ready check and show, so all three must
     * agree for an ad to appear.
     */
    private String interstitialAdPlacement = "Interstitial";
    UnityAdsListener myAdsListener = new UnityAdsListener();
    private com.startapp.sdk.adsbase.StartAppAd startAppAd;
    /**
     * Set to true when a StartApp load fails and cleared by the next AppLovin load failure, which
     * then skips StartApp once.
     */
    private boolean startAppFailed;
    /**
     * Metadata of the last tapped row, rebuilt on each tap and cleared in onDestroyView.
     */
    private MediaMetadataCompat mSelectedMedia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One StartAppAd per fragment instance, reused by every startapp_ad call.
        startAppAd=new com.startapp.sdk.adsbase.StartAppAd(getActivity());
        query = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_search_txt));

        // The SDK is initialized before the interstitial dialog is made from its instance;
        // ApplovinAd later shows loaded ads through that dialog.
        AppLovinSdk.initializeSdk(getContext());
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        // The user is never asked, so consent is passed to the SDKs as not given.
        AppLovinPrivacySettings.setHasUserConsent(false,getContext());

        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // fragment.
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));

        StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(getActivity(), "pas", System.currentTimeMillis(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_server_three, container, false);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }

        lottieAnimationView=view.findViewById(R.id.animation_view);

        // A new queue list and downloader are made for each view, since onDestroyView drops the
        // old downloader.
        mMediaList = new ArrayList<>();
        mp3Downloader = new Mp3Downloader();
        recyclerView = view.findViewById(R.id.recycler_server_3);
        serverFourAdapter=new ServerFourAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(serverFourAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                // With the first position at 4 and 6 children, the range is 4 up to 10, exclusive.
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = firstVisibleItemPosition + visibleItemCount;
                // The list is emptied before each refill, so it never mixes rows from an earlier
                // scroll position.
                if (mMediaList.size() > 0) {
                    mMediaList.clear();
                }
                makeList(firstVisibleItemPosition, lastVisibleItem);
                // A false result means the list is at its bottom; the toast is shown on each
                // scroll event there and does not itself start any load.
                if (!recyclerView.canScrollVertically(1)) {
                    Toast.makeText(getActivity(), "Loading Songs", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The list is observed only if the network is available when the view is built; without it
        // the adapter stays empty until the view is created again.
        if (mp3Downloader != null) {
            if (mp3Downloader.isNetWorkAvailable(getContext())) {
                try {
                    // The observer is bound to the view's lifecycle, so it stops at onDestroyView
                    // and each new view has just one.
                    ViewModelFactoryServer4.serverFourViewModel.itemPagedListOthers.observe(getViewLifecycleOwner(), pagedList -> {
                        // Both branches submit the same list, so a null or empty list is passed to
                        // the adapter as well.
                        if (pagedList != null && pagedList.size() > 0) {
                            if (serverFourAdapter != null) {
                                serverFourAdapter.submitList(pagedList);
                            }
                        } else {
                            if (serverFourAdapter != null) {
                                serverFourAdapter.submitList(pagedList);
                            }
                        }

                    });
                } catch (NullPointerException e) {
                    // A NullPointerException here, for example from a null static view model, is
                    // only printed, and the screen shows no list.
                    e.printStackTrace();
                }
            }
        }

        serverFourAdapter.addLoadStateListener(new Function2<LoadType, LoadState, Unit>() {
            @Override
            public Unit invoke(LoadType loadType, LoadState loadState) {
                // Only a REFRESH that is loading shows the animation; every other pair, including
                // append and prepend loads, pauses and hides it.
                if(loadType==LoadType.REFRESH&& (loadState instanceof LoadState.Loading))
                {
                    if(lottieAnimationView!=null) {
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                        lottieAnimationView.playAnimation();
                    }
                }
                else if(loadType==LoadType.REFRESH&&(loadState instanceof LoadState.Error))
                {
                    if(lottieAnimationView!=null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
                else if(loadType==LoadType.REFRESH&&loadState instanceof LoadState.NotLoading)
                {
                    if(lottieAnimationView!=null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    if(lottieAnimationView!=null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
                return null;
            }
        });

        serverFourAdapter.setOnItemClickListener(new ServerFourAdapter.OnItemClickListener() {
            @Override
            public void onItemCLicked(int position) {
                try {
                    // The tapped item is read from the adapter by its position before the ad
                    // counter is updated, so playback uses the row the user saw.
                    final MusicList musicList = serverFourAdapter.getDataRes(position);
                    // The stored counter is reset to 0 when it holds -3 and otherwise goes up by
                    // one, then it is saved. For example, a stored 4 becomes 5, so the StartApp ad
                    // is shown and 0 is saved again, which gives an ad on every fifth tap counted
                    // from 0.
                    Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add));
                    if (Constants.ADS_PLAY == -3) {
                        Constants.ADS_PLAY = 0;
                    } else {
                        Constants.ADS_PLAY++;
                    }

                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                    if (Constants.ADS_PLAY == 5) {
                        Constants.ADS_PLAY = 0;
                        startapp_ad();
                        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                    }

                    if (mp3Downloader != null) {
                        if (mp3Downloader.isNetWorkAvailable(getContext())) {
                            // The queue handed over is the visible window from the last scroll; if
                            // the user has not scrolled since the view was built, it is empty.
                            iMainActivity.getMyMp3DownApp().setMediaItems(getmMediaList());
                            mSelectedMedia = new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, musicList.getMusic_id())
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicList.getMusic_artist())
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicList.getMusic_title())
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, musicList.getFile_uri())
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, musicList.getFile_uri())
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, musicList.getCover_img())
                                    .build();
                            // The tapped row's position within the adapter is passed with the
                            // playlist id, and "INTERNET" as the source tag.
                            iMainActivity.onMediaSelected(Constants.SERVER_THREE_PLAYLIST_ID, mSelectedMedia, position, "INTERNET");
                        }
                    }
                }catch (NullPointerException e){e.printStackTrace();}

            }

            @Override
            public void onDownloadClick(int position) {
                // Without write permission the tap only asks for it, and the user has to tap
                // download again once it is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mp3Downloader.writePermissionChecking(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // The download counter is reset to 0 when it holds -4 and otherwise goes up by
                    // one. A stored 2 becomes 3, so an AppLovin ad is requested and 0 is saved,
                    // giving an ad on every third download tap counted from 0.
                    Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add_download));
                    if (Constants.ADS_DOWNLOAD == -4) {
                        Constants.ADS_DOWNLOAD = 0;
                    } else {
                        Constants.ADS_DOWNLOAD++;
                    }

                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
                    if (Constants.ADS_DOWNLOAD == 3) {
                        Constants.ADS_DOWNLOAD = 0;
                        ApplovinAd();
                        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
                    }

                    if (mp3Downloader != null) {
                        if (mp3Downloader.isNetWorkAvailable(getContext())) {
                            // The share counter moves only when the permission is granted and the
                            // network is up: -7 resets it to 0, and any other value goes up by
                            // one. A stored 9 becomes 10, so the share dialog is shown in place of
                            // the download and 0 is saved, which means that tap starts no
                            // download.
                            Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_share_us));
                            if (Constants.SHARE_US == -7) {
                                Constants.SHARE_US = 0;
                            } else {
                                Constants.SHARE_US++;
                            }
                            SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
                            if (Constants.SHARE_US == 10) {
                                Constants.SHARE_US = 0;
                                // The dialog cannot be cancelled, so only its Ok button closes it,
                                // after the share chooser has been launched.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
                                builder.setMessage("Please Share our App To Continue Downloading");
                                builder.setPositiveButton("Ok", (dialog, which) -> {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                        intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application for free music download\n\n" +
                                                "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                                        startActivity(Intent.createChooser(intent, "choose one"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
                            } else {
                                // Only the file URI and title go to the host activity; the artist
                                // is not passed on this path.
                                final MusicList items = serverFourAdapter.getDataRes(position);
                                String song_uri = items.getFile_uri();
                                String title = items.getMusic_title();

                                if (iMainActivity != null) {
                                    iMainActivity.onDownloadClicked(song_uri, title);
                                }
                            }
                        }
                    }
                }
            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnityAds.removeListener(myAdsListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // IMainActivity.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view, the list, the animation and the activity reference are released here while the
        // adapter field and the ad objects stay, since they belong to the fragment rather than the
        // view.
        view = null;
        query = null;
        recyclerView = null;
        if (lottieAnimationView!=null)
        {
            if(lottieAnimationView.isAnimating())
            {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView=null;
            }
            else{
                lottieAnimationView=null;
            }
        }
        // Clearing empties the old list object; onCreateView makes a new one for the next view.
        if (getmMediaList() != null) {
            if (getmMediaList().size() > 0) {
                getmMediaList().clear();
            }
        }

        mp3Downloader = null;
        downloadReq = null;
        iMainActivity = null;
        mSelectedMedia=null;

        // A running DownloadSongs task is cancelled so it does not outlive the view.
        if (downloadSongs != null) {
            downloadSongs.cancel(true);
            downloadSongs = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 15 and 200 are handled; any other code only reaches the super call.
        switch (requestCode) {
            case 15:
                Toast.makeText(getActivity(), "Now try again to by refreshing your page", Toast.LENGTH_SHORT).show();
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Now you can download song", Toast.LENGTH_SHORT).show();
                } else {
                    // When the write request for code 200 is refused, read permission is asked for
                    // in its place.
                    mp3Downloader.readPermissionChecking(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;

        }
    }

    /**
     * Enqueues one WorkManager download for a given item, off the main thread; onPostExecute adds
     * nothing beyond the superclass.
     */
    public class DownloadSongs extends AsyncTask<Void, Void, Void> {

        private MusicList items;

        public DownloadSongs(MusicList items) {
            this.items = items;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String song_url = items.getFile_uri();
            String title = items.getMusic_title();
            String artist = items.getMusic_artist();

            // The keys SONG_URL, TITLE and ARTIST are the names the worker receives its input
            // under.
            Data input = new Data.Builder()
                    .putString("SONG_URL", song_url)
                    .putString("TITLE", title)
                    .putString("ARTIST", artist)
                    .build();

            // The work waits until a network connection is present, so a request queued offline
            // runs later rather than failing.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // The request is stored in the fragment's downloadReq field, which onDestroyView
            // clears.
            downloadReq =
                    new OneTimeWorkRequest.Builder(DownloadWorker.class)
                            .setConstraints(constraints)
                            .setInputData(input)
                            .build();

            WorkManager.getInstance().enqueue(downloadReq);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private void makeList(int firstVisibleItemPosition, int lastVisibleItem) {
        // The loop runs from the first visible position up to, but not including, the end bound.
        // An index past the adapter's items throws IndexOutOfBoundsException, which is printed and
        // skipped, so the queue can hold fewer rows than the window size.
        for (int i = firstVisibleItemPosition; i < lastVisibleItem; i++) {

            try {
                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, serverFourAdapter.getDataRes(i).getMusic_id())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, serverFourAdapter.getDataRes(i).getMusic_artist())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverFourAdapter.getDataRes(i).getMusic_title())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, serverFourAdapter.getDataRes(i).getFile_uri())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, serverFourAdapter.getDataRes(i).getFile_uri())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, serverFourAdapter.getDataRes(i).getCover_img())
                        .build();
                mMediaList.add(mediaMetadataCompat);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<MediaMetadataCompat> getmMediaList() {
        return mMediaList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroyView nulls iMainActivity, so it is restored here when the view comes back
        // without a fresh attach.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
        }
        if (serverFourAdapter != null) {
            // Rebinding every row on return lets rows refresh any state that changed while the
            // fragment was paused.
            serverFourAdapter.notifyDataSetChanged();
        }
    }

    public void startapp_ad() {
        startAppAd.loadAd(com.startapp.sdk.adsbase.StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                // The ad is shown as soon as it loads, with no check that the fragment is still
                // visible.
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {
                // The flag lets the next AppLovin failure skip StartApp, so a StartApp failure is
                // not retried at once through AppLovin.
                startAppFailed = true;

                // Fall back to a Unity interstitial, giving it time to load first
                if (UnityAds.isInitialized()) {
                    UnityAds.load(interstitialAdPlacement);
                    // When Unity is already initialized, the show is attempted 5 seconds after the
                    // load request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                }
                else {
                    // When Unity is not yet initialized, the load waits 5 seconds and the show
                    // waits another 5, so the ad is attempted about 10 seconds after the StartApp
                    // failure.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 5000);
                        }
                    }, 5000);
                }
            }
        });
    }

    private void DisplayInterstitialAd() {
        // If the ad has not finished loading by then, nothing is shown and no further attempt is
        // made.
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }

    /**
     * An AppLovin load failure, unless StartApp has just failed, or an IllegalArgumentException
     * while requesting, falls back to StartApp. A failed StartApp load falls back in turn to Unity.
     */
    public void ApplovinAd(){
        try {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd ad) {
                    currentAd = ad;
                    // The received ad is kept in currentAd and shown straight away through the
                    // dialog created in onCreate.
                    interstitialAd.showAndRender(currentAd);
                }

                @Override
                public void failedToReceiveAd(final int errorCode) {
                    // StartApp is tried only when it has not just failed, so the three networks
                    // don't fall back to each other without end.
                    if (startAppFailed) {
                        // Clearing the flag here means the next AppLovin failure goes to StartApp
                        // again.
                        startAppFailed = false;
                    } else {
                        startapp_ad();
                    }
                }
            });
        }catch (NullPointerException e){e.printStackTrace();}catch (IllegalArgumentException ex){startapp_ad();ex.printStackTrace();}
    }

    /**
     * Only onUnityAdsError acts; the ready, start and finish callbacks are empty, so the shows are
     * driven by the timed posts in startapp_ad.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // A Unity error retries AppLovin, whose failed load goes back to StartApp only when
            // StartApp has not just failed, so the networks do not cycle without end.
            ApplovinAd();
        }
    }
}
