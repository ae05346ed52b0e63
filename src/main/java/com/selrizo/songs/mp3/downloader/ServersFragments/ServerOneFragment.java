/*
 * Shows a paged list of songs in a RecyclerView, starts playback through the host activity when a
 * row is tapped, and hands a song's URL and name to the host when its download button is pressed.
 * Pages come from a shared view model's LiveData and go to the adapter, whose refresh load state
 * drives a Lottie spinner. Each scroll rebuilds mMediaList from the rows on screen, and a tap
 * passes that list to the app as the playlist. Counters kept in shared preferences decide when a
 * tap shows an ad, when a download shows an ad, and when a download is replaced by a share prompt.
 * Ads come from StartApp, Unity Ads or AppLovin, falling back from one SDK to the next.
 */
package com.selrizo.songs.mp3.downloader.ServersFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.work.OneTimeWorkRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters.ServerOneAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class ServerOneFragment extends Fragment {
    private static final String TAG = "ServerOneFragment";
    private RecyclerView recyclerView;
    private ServerOneAdapter serverOneAdapter;
    private LinearLayoutManager linearLayoutManager;
    private String query;
    private View view;
    /**
     * Metadata for the rows that were on screen at the last scroll event; onScrolled clears and
     * refills it, and each tap hands it to the app as the media items.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    private IMainActivity iMainActivity;
    private boolean isFirst = false;
    private MediaMetadataCompat mSelectedMedia;
    private Mp3Downloader mp3Downloader;
    private LottieAnimationView lottieAnimationView;
    private OneTimeWorkRequest downloadReq;
    private AlertDialog alertDialog;
    private AppLovinAd currentAd;

    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * The three scroll fields describe the visible window; lastVisibleItem is an exclusive end, so
     * first 10 with 7 children gives 17 and covers rows 10 to 16.
     */
    private int visibleItemCount;
    private int lastVisibleItem;
    private int firstVisibleItemPosition;
    private String interstitialAdPlacement = "Interstitial";

    /**
     * Registered with UnityAds in onCreate and removed in onDestroy; only its error callback does
     * anything.
     */
    UnityAdsListener myAdsListener = new UnityAdsListener();
    private StartAppAd startAppAd;
    /**
     * Set when a StartApp load fails and cleared by the AppLovin failure handler; it is what stops
     * the cross-SDK fallback from looping.
     */
    private boolean startAppFailed;

    public ServerOneFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDKs are set up once per fragment instance, before any view exists, so the click
        // handlers can request ads later without further setup.
        startAppAd = new StartAppAd(getActivity());
        query = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_search_txt));
        AppLovinSdk.initializeSdk(getContext());
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        // Consent is passed to each ad SDK here, before any ad is requested, as not given: the
        // user is never asked.
        AppLovinPrivacySettings.setHasUserConsent(false, getContext());
        // The listener is added before initialization, so it already receives the errors raised
        // while Unity Ads starts.
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));
        StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(getActivity(),
                "pas",
                System.currentTimeMillis(),
                false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_server_one, container, false);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        // A new list is made for each view, and onDestroyView clears it.
        mMediaList = new ArrayList<>();

        lottieAnimationView = view.findViewById(R.id.animation_view);
        mp3Downloader = new Mp3Downloader();
        recyclerView = view.findViewById(R.id.recycler_server_1);
        serverOneAdapter = new ServerOneAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(serverOneAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event recomputes the window; on an empty list
                // findFirstVisibleItemPosition returns -1 and the child count is 0, so the end is
                // -1 and makeList builds nothing.
                visibleItemCount = linearLayoutManager.getChildCount();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = firstVisibleItemPosition + visibleItemCount;
                if (mMediaList.size() > 0) {
                    // Clearing first keeps only the current window; without it, entries from every
                    // scroll event would pile up and repeat.
                    mMediaList.clear();
                }
                makeList(firstVisibleItemPosition, lastVisibleItem);
                // canScrollVertically(1) is false once the bottom is reached, so the toast appears
                // on each scroll event there; this listener itself requests no data.
                if (!recyclerView.canScrollVertically(1)) {
                    Toast.makeText(getActivity(), "Loading Songs", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With no network, no observer is attached and the list stays empty for this view.
        if (mp3Downloader.isNetWorkAvailable(getContext())) {
            try {
                // The observer is tied to this view, so it stops delivering pages once the view is
                // destroyed and a new view adds the only one.
                ViewModelFactoryServer1.serverOneViewModel.itemPagedListOthers.observe(getViewLifecycleOwner(), pagedList -> {
                    // Either branch submits the list, so an empty or null paged list also reaches
                    // the adapter.
                    if (pagedList != null && pagedList.size() > 0) {
                        if (serverOneAdapter != null) {
                            serverOneAdapter.submitList(pagedList);
                        }
                    } else {
                        if (serverOneAdapter != null) {
                            serverOneAdapter.submitList(pagedList);
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Only a REFRESH that is loading shows and plays the spinner; a refresh error, a finished
        // refresh, and every append or prepend state all pause and hide it.
        serverOneAdapter.addLoadStateListener((loadType, loadState) -> {
            if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Loading) {
                if (lottieAnimationView != null) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                    lottieAnimationView.playAnimation();
                }
            } else if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Error) {
                if (lottieAnimationView != null) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.INVISIBLE);
                }
            } else if (loadType == LoadType.REFRESH && loadState instanceof LoadState.NotLoading) {
                if (lottieAnimationView != null) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (lottieAnimationView != null) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.setVisibility(View.INVISIBLE);
                }
            }
            // The listener type has a non-void return, so the lambda returns null.
            return null;
        });

        serverOneAdapter.setOnItemClickListener(new ServerOneAdapter.OnItemClickListener() {
            @Override
            public void onItemCLicked(int position) {
                DataItems dataItems = serverOneAdapter.getDataRes(position);
                // Play-ad counter: the stored value becomes 0 if it is -3 and otherwise goes up by
                // one; at 5 the StartApp chain runs and 0 is stored, so a stored 4 triggers the ad
                // on this tap and the next tap counts 1.
                Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add));
                if (Constants.ADS_PLAY == -3) {
                    Constants.ADS_PLAY = 0;
                } else {
                    Constants.ADS_PLAY = Constants.ADS_PLAY + 1;
                }
                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                if (Constants.ADS_PLAY == 5) {
                    startapp_ad();
                    Constants.ADS_PLAY = 0;
                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                }
                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                // Playback runs only with a network; the app's media items are replaced by the
                // visible-row list, and the selected item is built from the same fields as
                // makeList builds.
                if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
                    iMainActivity.getMyMp3DownApp().setMediaItems(getmMediaList());
                    mSelectedMedia = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, dataItems.getSong_id())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, dataItems.getArtist_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, dataItems.getSong_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, dataItems.getListen_file())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, dataItems.getListen_file())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, dataItems.getAlbum_logo())
                            .build();
                    // Sends the server's playlist id, the chosen metadata, the adapter position
                    // and a source tag to the host, which carries out the playback.
                    iMainActivity.onMediaSelected(Constants.SERVER_ONE_PLAYLIST_ID, mSelectedMedia, position, "INTERNET");

                }
            }

            @Override
            public void onDownloadClick(int position) {
                // Without write permission the helper asks for it and nothing is counted or
                // downloaded; the user must tap again once it is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    mp3Downloader.writePermissionChecking(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                else {
                    // Download-ad counter: -4 becomes 0, anything else goes up by one; at 3 the
                    // AppLovin chain runs and 0 is stored, e.g. a stored 2 shows an ad, and the
                    // download still goes ahead in the same tap.
                    Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add_download));
                    if (Constants.ADS_DOWNLOAD == -4) {
                        Constants.ADS_DOWNLOAD = 0;
                    } else {
                        Constants.ADS_DOWNLOAD = Constants.ADS_DOWNLOAD + 1;
                    }
                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
                    if (Constants.ADS_DOWNLOAD == 3) {
                        Constants.ADS_DOWNLOAD = 0;
                        ApplovinAd();
                        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
                    }
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
                        // Share counter, counted only with a network: -7 becomes 0, anything else
                        // goes up by one; at 10 the share dialog is shown instead of the download
                        // and 0 is stored, so a stored 9 blocks this tap and the next one
                        // downloads.
                        Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_share_us));
                        if (Constants.SHARE_US == -7) {
                            Constants.SHARE_US = 0;
                        } else {
                            Constants.SHARE_US = Constants.SHARE_US + 1;
                        }
                        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
                        if (Constants.SHARE_US == 10) {
                            Constants.SHARE_US = 0;
                            // The dialog can't be cancelled, so only Ok closes it; Ok opens a
                            // share chooser, and if that throws, the exception is logged and the
                            // dialog is still dismissed.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                            builder.setMessage("Please Share our App To Continue Downloading");
                            builder.setPositiveButton("Ok", (dialog, which) -> {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                    String shareMessage = "\nLet me recommend you this application for free music download\n\n";
                                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(intent, "choose one"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The lambda runs after create has assigned alertDialog, so the
                                // field refers to this dialog.
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }

                            });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
                        } else {
                            // The tapped row's URL and name go to the host, which performs the
                            // download; nothing happens if the host is not attached.
                            DataItems dataItems = serverOneAdapter.getDataRes(position);
                            String songUrl = dataItems.getListen_file();
                            String songName = dataItems.getSong_name();
                            if (iMainActivity != null) {
                                iMainActivity.onDownloadClicked(songUrl, songName);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }


    /**
     * Builds one metadata entry per index from firstPos up to lastPos - 1 from the adapter's
     * items; an index past the loaded items throws IndexOutOfBoundsException, which is logged and
     * skipped, so the list can end up shorter than the window.
     */
    private void makeList(int firstPos, int lastPos) {
        for (int i = firstPos; i < lastPos; i++) {
            try {
                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, serverOneAdapter.getDataRes(i).getSong_id())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, serverOneAdapter.getDataRes(i).getArtist_name())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverOneAdapter.getDataRes(i).getSong_name())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, serverOneAdapter.getDataRes(i).getListen_file())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, serverOneAdapter.getDataRes(i).getListen_file())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, serverOneAdapter.getDataRes(i).getAlbum_logo())
                        .build();
                mMediaList.add(mediaMetadataCompat);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // UnityAds keeps listeners at SDK level, so removal here, paired with addListener in
        // onCreate, stops error callbacks reaching a destroyed fragment.
        UnityAds.removeListener(myAdsListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View-bound references are dropped with the view; a later onCreateView makes a new
        // adapter, layout manager and downloader helper.
        view = null;
        query = null;
        recyclerView = null;
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }
        mp3Downloader = null;
        iMainActivity = null;
        mSelectedMedia = null;
        if (getmMediaList() != null && getmMediaList().size() > 0) {
            getmMediaList().clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 15 only shows a toast; for code 200 a granted first result shows a toast, and a
        // denial leads the helper to ask for read permission.
        switch (requestCode) {

            case 15:
                Toast.makeText(getActivity(), "Now try again to by refreshing your page", Toast.LENGTH_SHORT).show();
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    Toast.makeText(getActivity(), "Now you can download song", Toast.LENGTH_SHORT).show();
                else
                    mp3Downloader.readPermissionChecking(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity; if it doesn't, the cast throws
        // ClassCastException while attaching.
        iMainActivity = (IMainActivity) getActivity();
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
        if (serverOneAdapter != null) {
            // Every row is rebound on each resume.
            serverOneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ads are chained across SDKs: StartApp first, on failure Unity, a Unity error goes to
     * AppLovin, and an AppLovin failure comes back here unless StartApp has just failed.
     */
    public void startapp_ad() {
        // In AUTOMATIC mode the SDK picks the ad type, and a received ad is shown at once.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {
                // The flag is set before Unity is tried, so if Unity fails and AppLovin then fails
                // as well, the AppLovin handler stops instead of calling back here.
                startAppFailed = true;
                // If Unity Ads is initialized, the ad is loaded and shown after 5 s; if not, the
                // load waits 5 s and the show waits 5 s more, 10 s in all.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(interstitialAdPlacement);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            new Handler().postDelayed(new Runnable() {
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
        // Readiness is checked once; if the ad has not loaded by then, nothing is shown and no
        // fallback starts from here.
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }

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
            // Any Unity Ads error, whatever placement or cause, starts the AppLovin load.
            ApplovinAd();
        }
    }

    public void ApplovinAd() {
        try {
            // The loaded ad is shown at once when it arrives; a failed load falls back to StartApp
            // unless StartApp has just failed, and a thrown IllegalArgumentException falls back to
            // StartApp.
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // The received ad is kept in currentAd and shown at once through the
                    // interstitial created in onCreate.
                    currentAd = appLovinAd;
                    interstitialAd.showAndRender(currentAd);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // StartApp is tried only when it has not just failed, so the three networks
                    // don't fall back to each other without end.
                    if (startAppFailed) {
                        // Example trace from a download: AppLovin fails with the flag false, so
                        // StartApp runs; StartApp fails and sets the flag; Unity errors, so
                        // AppLovin runs again and fails; the flag is now true, so it is cleared
                        // and the chain ends.
                        startAppFailed = false;
                    } else {
                        startapp_ad();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            startapp_ad();
            e.printStackTrace();
        }

    }

}
