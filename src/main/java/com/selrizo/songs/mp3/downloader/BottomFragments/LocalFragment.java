package com.selrizo.songs.mp3.downloader.BottomFragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters.LocalAndDownAdp;
import com.selrizo.songs.mp3.downloader.Application.Mp3DownApp;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server5Res.Server_five_res;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.DatabaseViewModel;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/*
 * Shows local songs.
 */
public class LocalFragment extends Fragment {

    public static boolean isAlreadyLoaded = true;
    private View view;
    private AppCompatImageView backImg;
    private static final String TAG = "LocalFragment";
    IMainActivity iMainActivity;
    private Mp3Downloader mp3Downloader;
    private String def_Val;
    private DatabaseViewModel databaseViewModel;
    private ArrayList<Server_five_res> serverFiveResArrayList;
    MediaMetadataCompat mSelectedMedia;
    private LottieAnimationView lottieAnimationView;
    private List<LocalEntity> dataItemsList;
    private RecyclerView recyclerView;
    private LocalAndDownAdp localAndDownAdp;
    private ArrayList<MediaMetadataCompat> mMediaList = new ArrayList<>();
    private MediaMetadataCompat mSelectedMediaZero;

    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd currentAd;
    private String interstitialAdPlacement = "Interstitial";
    UnityAdsListener myAdsListener = new UnityAdsListener();
    private StartAppAd startAppAd;
    private boolean startAppFailed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Setting toolbar title.
        iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.local));

        def_Val = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_def_local_service));

        // Initialize the AppLovin SDK, then create the interstitial ad.
        AppLovinSdk.initializeSdk(getContext());
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());

        // The user is never asked, so consent is passed to the SDKs as not given.
        AppLovinPrivacySettings.setHasUserConsent(false, getContext());
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));

        StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent (getActivity(),
                "pas",
                System.currentTimeMillis(),
                false);
        startAppAd = new StartAppAd(getActivity());

        Constants.ADS_FIRST_LOCAL =  SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_first_local));

        // The stored value -11 restarts the count at 0, and any other value is incremented.
        // Examples: stored -11 gives 0, and stored 1 gives 2, which triggers the ad below.
        if (Constants.ADS_FIRST_LOCAL == -11){
            Constants.ADS_FIRST_LOCAL = 0;
        }else{
            Constants.ADS_FIRST_LOCAL++;
        }

        // The new count is written back before the check, so each creation of this fragment
        // advances it exactly once.
        SharedPreferencesManager.setSomeIntValue(getContext(),
                getActivity().getResources().getString(R.string.pref_first_local), Constants.ADS_FIRST_LOCAL);

            // The interstitial is attempted only when the count equals exactly 2. Later creations
            // push it past 2, and the ad does not fire again unless the stored value returns to
            // -11.
            if (Constants.ADS_FIRST_LOCAL == 2){
                if (UnityAds.isInitialized()){
                    UnityAds.load(interstitialAdPlacement);
                    // Unity is already initialized, so it loads now and gets 2 s to become ready
                    // before the show is attempted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 2000);
                }else{
                    // Unity is not initialized yet, so the load waits 2 s and the display waits 2
                    // s more. The show is attempted about 4 s after this point.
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
                            }, 2000);
                        }
                    }, 2000);
                }
            }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_local, container, false);
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }

        lottieAnimationView = view.findViewById(R.id.animation_view);
        //Declaring database view model.
        databaseViewModel = ViewModelProviders.of(getActivity()).get(DatabaseViewModel.class);
        //Initializing array of servers.
        serverFiveResArrayList = new ArrayList<>();

        //Initializing media array list.
        mMediaList = new ArrayList<>();
        //Initializing local data items.
        dataItemsList = new ArrayList<>();

        //Initializing Mp3Downloader.
        mp3Downloader = new Mp3Downloader();

        //Initialising back arrow button.
        backImg = view.findViewById(R.id.back_img);

        //Initializing RecyclerView for Local Media.
        recyclerView = view.findViewById(R.id.local_recyclerView);

        //Initializing local and download adapter.
        localAndDownAdp = new LocalAndDownAdp(getActivity());

        //Setting layout manager to recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Adding has fixed size to recyclerView.
        recyclerView.setHasFixedSize(true);

        //Setting custom item animator to recycler view.
        recyclerView.setItemAnimator(new CustomItemAnimator());

        //Setting adapter to recyclerview.
        recyclerView.setAdapter(localAndDownAdp);

        //Updating mMediaItems with getmMediaListLocals.
        if (iMainActivity != null) {
            // The application's local media list is handed to the activity before the database
            // observer starts delivering rows.
            iMainActivity.getMyMp3DownApp().setMediaItemLocal(Mp3DownApp.getmMediaListLocals());
        }

        //Observing the local songs list.
        databaseViewModel.getLocalSongsList().observe(getActivity(), new Observer<List<LocalEntity>>() {
            @Override
            public void onChanged(List<LocalEntity> list) {
                //Checking if the returned list of local songs is not
                //null or has size greater than 0.
                if (list != null && list.size() > 0) {
                    //Calls when the list has at least 1 media item.
                    if (backImg != null) {//Makes invisible the back arrow iv.
                        backImg.setVisibility(View.GONE);
                    }

                    if (recyclerView != null) {//Makes Visible the recyclerview.
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    //Submits the data items list to adapter.
                    localAndDownAdp.submitList(list);
                } else {
                    //Calls when the list is null or empty.
                    if (backImg != null) {//Makes visible the back arrow iv.
                        backImg.setVisibility(View.VISIBLE);
                    }

                    if (recyclerView != null) {//Makes Invisible the recyclerview.
                        recyclerView.setVisibility(View.GONE);
                    }
                    //Submits the list to local and download adapter.
                    localAndDownAdp.submitList(list);
                }

            }
        });


        //Setting on itemclick listener on local media recyclerview.
        localAndDownAdp.setOnItemClickListener(new LocalAndDownAdp.OnItemClickListener() {


            @Override
            public void onItemClick(final int position) {
                //Getting data to on itemclick position.
                final LocalEntity data = localAndDownAdp.getData(position);
                //Sending post on main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The count is reread from preferences on every click rather than taken
                        // from the static field, so the stored value is authoritative.
                        Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add));

                        // The stored value -3 restarts the count at 0, and any other value is
                        // incremented on every click.
                        if (Constants.ADS_PLAY == -3){
                            Constants.ADS_PLAY = 0;
                        }else{
                        Constants.ADS_PLAY++;}

                        SharedPreferencesManager.setSomeIntValue(getContext(),
                                getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);

                        // On the fifth counted click the StartApp ad is requested and the count is
                        // stored as 0 again. Example: stored 4 becomes 5, the ad is requested, and
                        // 0 is saved.
                        if (Constants.ADS_PLAY == 5){
                            startapp_ad();
                            Constants.ADS_PLAY = 0;

                            SharedPreferencesManager.setSomeIntValue(getContext(),
                                    getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                        }

                        //Building media description for playing that clicked song to on itemclick position.
                        mSelectedMedia = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, data.getSongId())
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.getArtist_name())
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.getSong_name())
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, data.getSong_url())
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, data.getSong_url())
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, data.getAlbumId())
                                .build();

                        // Call back into the Activity to process the MediaItem selection in same list in which
                        // media items are present at on item click position.
                        iMainActivity.onMediaSelected(Constants.LOCAL_PLAYLIST_ID, mSelectedMedia, position, "LOCAL");
                    }
                });


            }
        });

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Fetching Activity val referencing Activity to this Class.
        iMainActivity = (IMainActivity) getActivity();
    }

    /*
     * @return array list
     * returns complete media items list.
     * */
    public ArrayList<MediaMetadataCompat> getMediaList() {
        // This returns the live list, not a copy. It is replaced in onCreateView and becomes null
        // after onDestroyView if it held items.
        return mMediaList;
    }

    /*
     * @return list
     * returns local data items list.
     * */
    public List<LocalEntity> getDataItemsList() {
        return dataItemsList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Destroying view.
        view = null;
        //Destroying backImg.
        backImg = null;


        //Destroying database view model and removing database view model from observing.
        if (databaseViewModel != null) {
            // The observer was registered with the activity as lifecycle owner, so it outlives
            // this view unless it is removed here with that same owner.
            databaseViewModel.getLocalSongsList().removeObservers(getActivity());
            databaseViewModel = null;
        }


        //Destroying lottie animation view.
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;

            } else {
                lottieAnimationView = null;
            }
        }

        //Destroying iMainActivity.
        iMainActivity = null;

        //Destroying mp3Downloader.
        mp3Downloader = null;

        //Destroying recyclerview.
        recyclerView = null;

        //Destroying localAndDownAdp.
        localAndDownAdp = null;

        //Destroying servers array list.
        if (serverFiveResArrayList != null) {
            // A list is cleared and set to null only when it has items. An empty list stays
            // non-null.
            if (serverFiveResArrayList.size() > 0) {
                serverFiveResArrayList.clear();
                serverFiveResArrayList = null;
            }
        }

        //Destroying mSelectedMedia.
        mSelectedMedia = null;

        //Destroying local media items array list.
        if (mMediaList != null) {
            if (mMediaList.size() > 0) {
                mMediaList.clear();
                mMediaList = null;
            }
        }

        //Destroying local media items list.
        if (dataItemsList != null) {
            if (dataItemsList.size() > 0) {
                dataItemsList.clear();
                dataItemsList = null;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Unity listener added in onCreate holds this fragment, so it goes with it.
        UnityAds.removeListener(myAdsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroyView sets iMainActivity to null. When the fragment returns without a new
        // onAttach, the reference and toolbar title are restored here.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
            //Setting toolbar title.
            iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.local));
        }
    }

    /**
     * StartApp Ad
     */
    public void startapp_ad() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                startAppFailed = true;

                if (UnityAds.isInitialized()){
                    UnityAds.load(interstitialAdPlacement);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                }else{
                    // The same two-step wait as in onCreate, but with 5 s steps. The Unity
                    // fallback shows about 10 s after the StartApp failure if Unity was not
                    // initialized.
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
                            }, 5000);
                        }
                    }, 5000);
                }

            }
        });
    }

    private void DisplayInterstitialAd() {
        // Nothing is shown if the placement is not ready when the delay ends, and no retry is
        // scheduled here.
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }


    /**
     * Applovin Ad
     */
    public void ApplovinAd() {
        try {
            // Loading the next interstitial and showing it once received.
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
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

        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalArgumentException e) {
            startapp_ad();
            e.printStackTrace();
        }

    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }

        /**
         * A Unity error falls back to AppLovin. AppLovin failure falls back to StartApp unless
         * StartApp has just failed, so the providers are not tried in a cycle.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            ApplovinAd();
        }

        @Override
        public void onUnityAdsReady(String placementId) {

        }
    }

}
