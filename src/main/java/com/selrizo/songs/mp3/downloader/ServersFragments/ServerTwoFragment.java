/*
 * Runs one tab of the song search UI: a paged list of results from the second server, with
 * tap-to-play, tap-to-download and interstitial ads spaced out by tap counters. A shared view
 * model feeds the paged list into ServerTwoAdapter, and a scroll listener turns the rows on screen
 * into a MediaMetadataCompat queue that a play tap passes to the host activity along with the
 * chosen song. Download taps check the storage permission, then step two counters kept in
 * SharedPreferences and mirrored in Constants static fields. Those counters can trigger an ad or a
 * share prompt before the URL and title go to the host. The ad networks fall back to one another
 * through ApplovinAd, startapp_ad and the Unity listener, and the startAppFailed flag stops that
 * loop.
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
import com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters.ServerTwoAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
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
 * Needs a host activity that implements IMainActivity. Play and download requests leave this class
 * only through that interface.
 */
public class ServerTwoFragment extends Fragment {

    private RecyclerView recyclerView;
    private ServerTwoAdapter serverTwoAdapter;
    private View view;
    private IMainActivity iMainActivity;
    /**
     * Metadata of the most recently tapped song, rebuilt on each play tap and dropped in
     * onDestroyView.
     */
    private MediaMetadataCompat mSelectedMedia;
    /**
     * Holds only the rows visible on screen, rebuilt on every scroll callback. Whatever it holds
     * at tap time becomes the playback queue.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    private String query;
    private LottieAnimationView lottieAnimationView;
    private AlertDialog alertDialog;
    private Mp3Downloader mp3Downloader;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Scroll bookkeeping from the layout manager; lastVisibleItem is an exclusive bound, one past
     * the last visible row.
     */
    private int visibleItemCount,lastVisibleItem,firstVisibleItemPosition;

    private static final String TAG = "ServerTwoFragment";
    private OneTimeWorkRequest downloadReq;
    /**
     * Cancelled and cleared in onDestroyView if it is set.
     */
    private DownloadSongs downloadSongs;
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Interstitial from the latest successful AppLovin load, shown right away by interstitialAd.
     */
    private AppLovinAd currentAd;

    /**
     * The same placement id is used to load, check readiness and show the Unity ad, so all three
     * calls must agree.
     */
    private String interstitialAdPlacement = "Interstitial";
    UnityAdsListener myAdsListener = new UnityAdsListener();
    private StartAppAd startAppAd;
    /**
     * Set when StartApp fails to deliver an ad. The next AppLovin failure reads it and resets it,
     * ending the fallback chain.
     */
    private boolean startAppFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAppAd = new StartAppAd(getActivity());

        // Reads the saved search text into query; onDestroyView clears it.
        query = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_search_txt));

        AppLovinSdk.initializeSdk(getContext());
        // One dialog per fragment instance, reused for every AppLovin interstitial shown by
        // ApplovinAd.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        // Consent is passed to the SDKs as not given before any ad is requested, since the user is
        // never asked.
        AppLovinPrivacySettings.setHasUserConsent(false, getContext());
        // UnityAds.addListener is static, so the listener lives outside the fragment; onDestroy
        // removes it again so a destroyed fragment gets no more Unity errors.
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));

        com.startapp.sdk.adsbase.StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);

        // Turns off the StartApp splash ad so that only the interstitials requested below appear.
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(getActivity(), "pas", System.currentTimeMillis(), false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_server_two, container, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        lottieAnimationView = view.findViewById(R.id.animation_view);
        mMediaList = new ArrayList<>();
        mp3Downloader = new Mp3Downloader();
        recyclerView = view.findViewById(R.id.recycler_server_2);
        // The adapter is created before any data arrives. The observer and the load-state listener
        // below both attach to this instance.
        serverTwoAdapter = new ServerTwoAdapter(getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size lets RecyclerView skip a full relayout when items change, since row changes
        // don't resize the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(serverTwoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if the first visible position is 10 and six rows are attached,
                // lastVisibleItem is 16 and makeList covers positions 10 to 15.
                visibleItemCount = linearLayoutManager.getChildCount();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = firstVisibleItemPosition + visibleItemCount;
                // The queue is replaced, not appended, so after each scroll it mirrors exactly the
                // rows now on screen.
                if(mMediaList.size() > 0){
                    mMediaList.clear();
                }
                makeList(firstVisibleItemPosition,lastVisibleItem);
                // canScrollVertically(1) is false once the list can't move down any further, so
                // the toast repeats on each scroll callback while at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    Toast.makeText(getActivity(), "Loading Songs", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The observer is attached only if the network is up when the view is created. Otherwise
        // the list stays empty until the view is built again.
        if(mp3Downloader.isNetWorkAvailable(getContext())){

            try {
                // Observing with the view as owner ends the subscription with this view. The
                // surrounding catch covers the case where the shared view model has not been
                // created yet.
                ViewModelFactoryServer2.serverTwoViewModel.itemPagedListOthers.observe(getViewLifecycleOwner(), pagedList -> {

                    // Both branches hand the list to the adapter, so a null or empty result is
                    // passed on as well.
                    if(pagedList != null &&  pagedList.size()>0){
                        if(serverTwoAdapter != null){
                            serverTwoAdapter.submitList(pagedList);
                        }
                    }else {
                        if(serverTwoAdapter != null){
                            serverTwoAdapter.submitList(pagedList);
                        }
                    }
                });
            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }

        // Drives the loading animation from the adapter's load states. Only a REFRESH that is
        // still loading shows it; every other type and state pauses and hides it.
        serverTwoAdapter.addLoadStateListener(new Function2<LoadType, LoadState, Unit>() {
            @Override
            public Unit invoke(LoadType loadType, LoadState loadState) {

                if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Loading) {

                    if(lottieAnimationView != null){
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                        lottieAnimationView.playAnimation();
                    }
                } else if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Error) {

                    if(lottieAnimationView != null){
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                } else if (loadType == LoadType.REFRESH && loadState instanceof LoadState.NotLoading) {
                    if(lottieAnimationView != null){
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if(lottieAnimationView != null){
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }

                return null;
            }
        });

        serverTwoAdapter.setOnItemClickListener(new ServerTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemCLicked(int position) {
                // The row's data is read before any ad logic runs, so a later ad does not change
                // which song plays.
                MusicsData musicsData = serverTwoAdapter.getDataRes(position);
                // Play-ad counter: a stored -3 restarts the count at 0, any other value goes up by
                // one. For example, a stored 4 becomes 5, which schedules a Unity ad and resets
                // the count to 0.
                Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add));

                if(Constants.ADS_PLAY == -3){
                    Constants.ADS_PLAY = 0;
                }else {
                    Constants.ADS_PLAY = Constants.ADS_PLAY + 1;
                }

                SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add),Constants.ADS_PLAY);
                // The count is reset right after the ad is scheduled, before it shows, so the next
                // five taps start a new cycle whether or not the ad appears.
                if(Constants.ADS_PLAY == 5){

                    // When Unity is ready, the ad is loaded and shown 2 seconds later. Otherwise
                    // the load itself waits 2 seconds, for a total of about 4, to give
                    // initialization time.
                    if (UnityAds.isInitialized()) {

                        UnityAds.load(interstitialAdPlacement);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                DisplayInterstitialAd();

                            }
                        },2000);

                    } else {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                UnityAds.load(interstitialAdPlacement);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        DisplayInterstitialAd();
                                    }
                                },2000);

                            }
                        },2000);

                    }
                    // The reset is written to preferences at once so the count survives the
                    // fragment being recreated.
                    Constants.ADS_PLAY = 0;
                    SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add),Constants.ADS_PLAY);

                }

                if (mp3Downloader != null) {

                    if (mp3Downloader.isNetWorkAvailable(getContext())) {

                        // The visible slice built by makeList becomes the playback queue, while
                        // position is the adapter position of the tapped row.
                        iMainActivity.getMyMp3DownApp().setMediaItems(getmMediaList());
                        mSelectedMedia = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,musicsData.getId())
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicsData.getArtist())
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicsData.getSongName())
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, musicsData.getMp3())
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, musicsData.getMp3())
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, musicsData.getCover())
                                .build();

                        // The playlist id and the "INTERNET" source tag tell the host which list
                        // and kind of media this selection comes from.
                        iMainActivity.onMediaSelected(Constants.SERVER_TWO_PLAYLIST_ID, mSelectedMedia, position, "INTERNET");

                    }

                }
            }

            @Override
            public void onDownloadClick(int position) {

                // Without write permission the tap only requests it. Counters and download are
                // skipped, so the user has to tap again after granting.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

                    mp3Downloader.writePermissionChecking(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    // Download-ad counter: a stored -4 restarts at 0, anything else adds one. At 3
                    // it resets to 0 and an AppLovin interstitial is requested, for example on the
                    // third download from a fresh count.
                    Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_download));

                    if(Constants.ADS_DOWNLOAD == -4){
                        Constants.ADS_DOWNLOAD = 0;
                    }else {
                        Constants.ADS_DOWNLOAD = Constants.ADS_DOWNLOAD + 1;
                    }

                    SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add_download),Constants.ADS_DOWNLOAD);
                    if(Constants.ADS_DOWNLOAD == 3){

                        Constants.ADS_DOWNLOAD = 0;
                        ApplovinAd();
                        SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add_download),Constants.ADS_DOWNLOAD);
                    }

                    // The share counter is stepped and the download forwarded only with a network
                    // connection; offline taps still step the ad counter above.
                    if (mp3Downloader != null) {

                        if (mp3Downloader.isNetWorkAvailable(getContext())) {

                            // Share counter: a stored -7 restarts at 0, anything else adds one. At
                            // 10 it resets and a share prompt is shown in place of the download,
                            // so the tenth tap downloads nothing.
                            Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_share_us));

                            if (Constants.SHARE_US == -7) {
                                Constants.SHARE_US = 0;
                            } else {
                                Constants.SHARE_US = Constants.SHARE_US + 1;
                            }
                            SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);


                            if (Constants.SHARE_US == 10) {
                                Constants.SHARE_US = 0;

                                // The share prompt has only an Ok button and cannot be cancelled.
                                // Ok opens the system share chooser with a recommendation text and
                                // then dismisses the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
                                builder.setMessage("Please Share our App To Continue Downloading");
                                builder.setPositiveButton("Ok", (dialog, which) -> {
                                    try {
                                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this application for free music download\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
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
                                // The counter is saved as 0 only after the dialog is shown, and it
                                // restarts the cycle of ten.
                                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);

                            } else {

                                // On a normal tap, only the URL and title go to the host, which
                                // performs the download.
                                MusicsData musicsData = serverTwoAdapter.getDataRes(position);
                                String  url = musicsData.getMp3();
                                String mp3Title = musicsData.getSongName();

                                // iMainActivity is null between onDestroyView and onResume or
                                // onAttach; a tap in that window downloads nothing.
                                if(iMainActivity!=null){
                                    iMainActivity.onDownloadClicked(url,mp3Title);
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
        // Pairs with the addListener call in onCreate.
        UnityAds.removeListener(myAdsListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // IMainActivity.
        iMainActivity = (IMainActivity) getActivity();
    }

    /**
     * Releases view references and the playback interface when the view is destroyed. Click
     * handlers that still run after this point will see iMainActivity as null until onResume
     * restores it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        query = null;
        recyclerView = null;
        if(lottieAnimationView != null ){
            if(lottieAnimationView.isAnimating()){
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            }else {
                lottieAnimationView = null;
            }
        }

        // Clearing empties the queue in place, so a caller still holding it from getmMediaList
        // sees it empty too.
        if(getmMediaList() != null && getmMediaList().size()>0){
            getmMediaList().clear();
        }
        downloadReq = null;
        iMainActivity = null;
        mSelectedMedia = null;

        // cancel(true) only stops the AsyncTask; work it has already enqueued stays with
        // WorkManager.
        if (downloadSongs != null) {
            downloadSongs.cancel(true);
            downloadSongs = null;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 15 shows a retry hint no matter what the result is. Code 200 reports
        // success if the first permission was granted, and otherwise asks for read permission
        // through mp3Downloader.
        switch (requestCode) {

            case 15: {

                Toast.makeText(getActivity(), "Now try again to by refreshing your page", Toast.LENGTH_SHORT).show();

            }
            break;
            case 200:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Now you can download song", Toast.LENGTH_SHORT).show();
                }else {
                    mp3Downloader.readPermissionChecking(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;

        }
    }

    /**
     * Builds one metadata entry per adapter position from firstPos up to lastPos, with the upper
     * bound excluded. For example, 3 and 8 add the items at positions 3 through 7.
     */
    private void makeList(int firstPos,int lastPos) {

        // Positions the adapter can't serve throw IndexOutOfBoundsException, which is caught per
        // item, so the list may end up shorter than the range.
        for (int i = firstPos; i < lastPos ; i++) {
            try {
                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()

                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, serverTwoAdapter.getDataRes(i).getId())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, serverTwoAdapter.getDataRes(i).getArtist())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverTwoAdapter.getDataRes(i).getSongName())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, serverTwoAdapter.getDataRes(i).getMp3())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, serverTwoAdapter.getDataRes(i).getMp3())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, serverTwoAdapter.getDataRes(i).getCover())
                        .build();
                // Items are added in position order, so index 0 of the queue is the first visible
                // row.
                mMediaList.add(mediaMetadataCompat);
            }catch ( IndexOutOfBoundsException e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns the live list, not a copy; scroll callbacks and onDestroyView change what the caller
     * sees.
     */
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

        if(serverTwoAdapter != null){
            // Rebinds all rows when the fragment returns to the foreground, so each row picks up
            // state that changed while it was paused.
            serverTwoAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Loads a StartApp interstitial and shows it as soon as it arrives. If the load fails, it
     * marks startAppFailed and falls back to Unity.
     */
    public void startapp_ad() {

        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {

                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {
                // The flag must be set before the Unity fallback. If Unity then errors, ApplovinAd
                // runs again, and its failure path reads this flag.
                startAppFailed = true;
                // Unity fallback with longer waits than a play tap: 5 seconds before showing if
                // ready, or 5 seconds to load and 5 more to show if not initialized.
                if (UnityAds.isInitialized()) {

                    UnityAds.load(interstitialAdPlacement);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            DisplayInterstitialAd();
                        }
                    },5000);

                } else {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            UnityAds.load(interstitialAdPlacement);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    DisplayInterstitialAd();
                                }
                            },5000);
                        }
                    },5000);
                }
            }
        });
    }

    /**
     * Shows the Unity interstitial only if the placement has finished loading. Otherwise the call
     * does nothing and is not retried.
     */
    private void DisplayInterstitialAd(){

        if (UnityAds.isReady(interstitialAdPlacement)) {

            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }
    /**
     * A Unity error calls this method, and a failed load here goes back to StartApp unless StartApp
     * has just failed. A thrown IllegalArgumentException falls back to StartApp, whose failure
     * falls back to Unity.
     */
    public void ApplovinAd(){
        try{

            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    // Kept in a field and shown in the same callback, so each load shows at most
                    // one ad.
                    currentAd = ad;
                    interstitialAd.showAndRender(currentAd);

                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // StartApp is tried only when it has not just failed, so the three networks
                    // don't fall back to each other without end.
                    if (startAppFailed) {
                        startAppFailed = false;
                    } else {
                        startapp_ad();
                    }
                }
            });

        }catch (NullPointerException e){
            // A NullPointerException here is only logged, so no fallback ad is tried.
            e.printStackTrace();

        }catch (IllegalArgumentException e){

            startapp_ad();
            e.printStackTrace();

        }
    }

    /**
     * Only the error callback acts: it starts the AppLovin attempt, which leads back to StartApp
     * or ends through startAppFailed. Ready, start and finish events are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

            ApplovinAd();
        }
    }


    /**
     * Turns one song into a background download job: reads URL, title and artist from the
     * MusicsData and queues a DownloadWorker through WorkManager.
     */
    public class DownloadSongs extends AsyncTask<Void, Void, Void> {

        private MusicsData items;

        public DownloadSongs(MusicsData items) {
            this.items = items;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String  url = items.getMp3();
            String mp3Title = items.getSongName();
            String artist = items.getArtist();

            // Key names must match those DownloadWorker reads from its input data, or the worker
            // gets null values.
            Data data = new Data.Builder().putString("SONG_URL", url)
                    .putString("TITLE", mp3Title)
                    .putString("ARTIST", artist)
                    .build();

            // The job waits in WorkManager's queue until a network connection exists, instead of
            // failing offline.
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

            // Stored in the fragment's field, which onDestroyView clears.
            downloadReq = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                    .setConstraints(constraints)
                    .setInputData(data)
                    .build();

            // Enqueueing returns at once; the download runs in DownloadWorker, not in this task.
            WorkManager.getInstance().enqueue(downloadReq);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
