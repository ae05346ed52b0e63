/*
 * Shows a two-column grid of albums or artists for a parent id kept in shared preferences, but
 * only after a network check and an IP country lookup allow it. onCreate reads the parent id, the
 * title text, the origin screen, the locale country and the network country. onCreateView creates
 * the helpers and calls setAdapter, which wires the views and starts the lookup; its callback
 * calls initSongsData. initSongsData asks RetrofitViewModel for the items, turns each HomeResponse
 * into a TrendingSongs row when the LiveData changes, and on a tap stores the song name, builds
 * the server view models and navigates to the server tabs. onDestroyView and onDestroy drop
 * references and remove the activity-scoped observers.
 */
package com.selrizo.songs.mp3.downloader.NavigateFragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters.SongsAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.IpModel;
import com.selrizo.songs.mp3.downloader.Models.TrendingSongs;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.IPcheckRetro.IpRetroClient;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.RetrofitViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerFourViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerOneViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerTwoViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer4;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumsArtistsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AlbumsArtistsFragment";
    private RetrofitViewModel retrofitViewModel;
    private NavController navController;
    private View view;
    private AppCompatImageView back;
    private RecyclerView recyclerView;
    private AppCompatTextView title;
    /**
     * comingFrom is the title text, comingParentId is the id passed to getAlbumsArtist,
     * fromFragment decides whether back pops to home, and country_code is filled only by the IP
     * lookup callback.
     */
    private String comingFrom, comingParentId, fromFragment, country_code;
    private IMainActivity iMainActivity;
    private Mp3Downloader mp3Downloader;
    private IpRetroClient ipRetroClient;
    private LottieAnimationView lottieAnimationView;
    /**
     * locale holds the configuration's country and countrycode the network country ISO. If either
     * stays null because onCreate caught an exception, the region check throws
     * NullPointerException and its catch absorbs it, so neither the list nor the toast appears.
     */
    String locale,countrycode;
    private SongsAdapter songsAdapter;
    private ArrayList<TrendingSongs> trendingSongsArrayList;
    private Toolbar toolbar;
    private ServerOneViewModel serverOneViewModel;
    private ServerTwoViewModel serverTwoViewModel;
    private ServerFourViewModel serverFourViewModel;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view exists so that setAdapter can set the title and initSongsData can
        // use the id; onResume reads them again.
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));
        comingFrom =  SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from));
        fromFragment = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from_coming_val));
        try {
            locale = getResources().getConfiguration().locale.getCountry();
            // Both exceptions are caught so that a detached fragment or a missing configuration
            // leaves the two country strings null instead of crashing creation.
            TelephonyManager teleMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = teleMgr.getNetworkCountryIso();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException  e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_albums_artists, container, false);
        // Scoped to the activity, so this instance and its response LiveData are shared beyond
        // this fragment, which is why observers are later removed by the activity owner.
        retrofitViewModel = ViewModelProviders.of(getActivity()).get(RetrofitViewModel.class);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        mp3Downloader = new Mp3Downloader();
        ipRetroClient = new IpRetroClient();
        lottieAnimationView = view.findViewById(R.id.animation_view);
        // Runs last because setAdapter checks mp3Downloader, ipRetroClient and the animation view,
        // which must already be assigned.
        setAdapter();
        return view;
    }


    private void setAdapter() {
        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        title.setTextColor(getActivity().getResources().getColor(R.color.white));
        title.setText(comingFrom);
        back.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.alb_art_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setItemAnimator(new CustomItemAnimator());
        // The list loads only when the network is available and the IP lookup call succeeds. A
        // failed lookup or one without a country says "Sorry, No Result Found" instead.
        if (mp3Downloader != null) {
            if (mp3Downloader.isNetWorkAvailable(getActivity())) {
                if(ipRetroClient != null){
                    // The call is asynchronous and Retrofit delivers the callback on the main
                    // thread, so the fragment may already be detached when it arrives.
                    ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                        @Override
                        public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                            try {
                                IpModel restBody = response.body();
                                if (restBody != null) {
                                    try {
                                        // If the body is null, country_code keeps its earlier
                                        // value, which is null on first load, and a null country
                                        // counts as a withheld region.
                                        country_code = restBody.getCountryCode();
                                    } catch (NullPointerException e) {
                                    }
                                }
                                // The IP code is compared exactly against uppercase codes, while
                                // the network and locale strings are matched with contains in both
                                // cases. For example, a locale of "IN" or a network ISO of "in"
                                // both withhold results. KR is checked only on the network and
                                // locale strings.
                                try {
                                    // Results are withheld for some regions (IP, network or locale country) and while the IP country is unknown
                                    if (country_code == null || country_code.contentEquals("RU") || country_code.contentEquals("IN") || country_code.contentEquals("JP")
                                            || country_code.contentEquals("HK") || countrycode.contains("in") || countrycode.contains("IN") || locale.contains("IN")
                                            || locale.contains("in") || countrycode.contains("ru") || countrycode.contains("RU") || locale.contains("RU") || locale.contains("ru") ||
                                            countrycode.contains("jp") || countrycode.contains("JP") || locale.contains("JP") || locale.contains("jp")|| countrycode.contains("hk") ||
                                            countrycode.contains("HK") || locale.contains("HK") || locale.contains("hk") || countrycode.contains("kr") || countrycode.contains("KR") ||
                                            locale.contains("KR") || locale.contains("kr")) {
                                        Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The spinner stays visible until onChanged in
                                        // initSongsData hides it.
                                        if (lottieAnimationView != null) {
                                            lottieAnimationView.setVisibility(View.VISIBLE);
                                            lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                                            lottieAnimationView.playAnimation();
                                        }
                                        initSongsData(comingParentId);

                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<IpModel> call, Throwable t) {
                            // Guards the toast, since getActivity is null once the fragment is
                            // detached.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        }
    }

    private void initSongsData(String comingParentId) {
        try {
            // A fresh list and adapter are made for each load, and the adapter is attached before
            // any data arrives so the grid can start empty.
            trendingSongsArrayList = new ArrayList<>();
            songsAdapter = new SongsAdapter(getContext());
            try {
                recyclerView.setAdapter(songsAdapter);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The request is fired first; results come back only through getResponse, which is
            // observed next.
            retrofitViewModel.getAlbumsArtist(comingParentId);
            // The observer's owner is the activity, so it outlives this fragment's view until
            // removed in onDestroyView or onDestroy. A LiveData that already holds a value
            // delivers it as soon as the observer becomes active.
            retrofitViewModel.getResponse().observe(getActivity(), new Observer<ArrayList<HomeResponse>>() {
                @Override
                public void onChanged(ArrayList<HomeResponse> homeResponses) {
                    try {
                        if (homeResponses != null && homeResponses.size() > 0) {
                            try {
                                for (HomeResponse response : homeResponses) {
                                    // Each row keeps the name and image from the response, and
                                    // setId carries the id that later screens use.
                                    TrendingSongs trending_songs = new TrendingSongs(response.getName(), response.getApp_img());
                                    trending_songs.setId(response.getId());
                                    trendingSongsArrayList.add(trending_songs);
                                }
                                songsAdapter.submitList(trendingSongsArrayList);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                // On a null or empty response, the list is submitted as it stands
                                // so the grid still updates and the spinner below still stops.
                                songsAdapter.submitList(trendingSongsArrayList);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs for both branches, so the spinner is hidden whether or not items
                        // arrived.
                        if (lottieAnimationView != null) {
                            lottieAnimationView.pauseAnimation();
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            songsAdapter.setOnItemClickListener(new SongsAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int pos) {
                    // The tapped row's name is stored under pref_search_txt and passed to all
                    // three factories, which makes it the search term for the server tabs.
                    String songName = songsAdapter.getData(pos).getSong_name();
                    SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_search_txt),songName);
                    try {
                        // The three server view models are built with the tapped song name. Each
                        // factory puts a new one in its static field, which the server tabs read;
                        // the activity-scoped instance returned here may be an earlier one.
                        serverOneViewModel = ViewModelProviders.of(getActivity(),
                                new ViewModelFactoryServer1(getActivity().getApplication(),songName))
                                .get(ServerOneViewModel.class);
                        serverTwoViewModel = ViewModelProviders.of(getActivity(),
                                new ViewModelFactoryServer2(getActivity().getApplication(),songName))
                                .get(ServerTwoViewModel.class);
                        serverFourViewModel = ViewModelProviders.of(getActivity(),
                                new ViewModelFactoryServer4(getActivity().getApplication(),songName))
                                .get(ServerFourViewModel.class);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    // Records this screen as the origin so the next screen can tell where it was
                    // opened from.
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "ALBUMARTIST");
                    try {
                        // Navigating only while this fragment is the current destination stops a
                        // second tap from firing the action after navigation has moved on. From
                        // another destination the action would be unknown and throw
                        // IllegalArgumentException.
                        int id = navController.getCurrentDestination().getId();
                        if (id == R.id.albumsArtistsFragment) {
                            navController.navigate(R.id.action_albumsArtistsFragment_to_serverTabsFragment);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, or this cast throws ClassCastException.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // isAdded guards getActivity, which is null once the fragment is detached; without it
            // removeObservers would get a null owner.
            if (isAdded()) {
                retrofitViewModel.getResponse().removeObservers(getActivity());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing view-bound fields lets the old views be collected while the fragment instance
        // stays on the back stack.
        view = null;
        // The animation is paused first if it is still running, and the reference is dropped in
        // both branches.
        if(lottieAnimationView != null){
            if(lottieAnimationView.isAnimating()){
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            }else {
                lottieAnimationView = null;
            }
        }
        iMainActivity = null;
        recyclerView = null;
        songsAdapter = null;
        try {
            // Observers are removed here as well as in onDestroy because the owner is the
            // activity, and a new observer is added on each view creation.
            if(retrofitViewModel != null && retrofitViewModel.getResponse() != null)
            retrofitViewModel.getResponse().removeObservers(getActivity());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        navController = null;
        serverOneViewModel = null;
        serverTwoViewModel = null;
        serverFourViewModel = null;
        // The list is cleared and released only when it holds rows; an empty list stays referenced
        // until initSongsData replaces it.
        if(trendingSongsArrayList != null && trendingSongsArrayList.size() > 0){
            trendingSongsArrayList.clear();
            trendingSongsArrayList = null;
        }
        mp3Downloader = null;
        ipRetroClient = null;
        country_code = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on resume keeps the title and parent id current when the preferences changed
        // while another screen was showing.
        comingParentId =  SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));
        comingFrom =  SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_from));
        if(title != null){
        title.setText(comingFrom);}
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back){
            // A counter is read from preferences: -5 resets it to 0, and any other value is
            // incremented and saved. Reaching 3 writes 0 back, so a stored 2 becomes 3 and is then
            // saved as 0.
            Constants.ADS_BACK =  SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_back));
            if(Constants.ADS_BACK == -5){
                Constants.ADS_BACK = 0;
            }else {
                Constants.ADS_BACK++;
            }
            SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back),Constants.ADS_BACK);
            if(Constants.ADS_BACK == 3){
                Constants.ADS_BACK = 0;
                SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back),Constants.ADS_BACK);
            }

          try {
              // Back pops only when the origin is HOME or SERVERSFRAG; for any other origin this
              // handler updates the counter and does nothing else.
              if ((fromFragment != null && fromFragment.contentEquals("HOME")) || (fromFragment != null && fromFragment.contentEquals("SERVERSFRAG"))) {
                  if(navController != null) {
                      int id = navController.getCurrentDestination().getId();
                      if (id == R.id.albumsArtistsFragment) {
                          // Pops back to bottom_home while keeping it, since inclusive is false,
                          // and only when this fragment is the current destination.
                          navController.popBackStack(R.id.bottom_home, false);
                      }
                  }
              }
          } catch (NullPointerException e) {
              e.printStackTrace();
          } catch (IllegalArgumentException e) {
              e.printStackTrace();
          }

        }
    }
}
