/*
 * Shows a two-column grid of country entries loaded through the activity-scoped RetrofitViewModel,
 * but only after an IP lookup allows it. onCreate reads the parent id, title and origin from
 * shared preferences once per fragment instance. onCreateView builds the views and starts the
 * lookup, whose callback calls initSongsData, and its observer then fills the adapter. A tapped
 * country writes its own id, name and origin marker into those same preferences before navigating,
 * so onResume writes this screen's values back. The back button advances a stored counter and pops
 * to bottom_home when the recorded origin is HOME or COUNTRIESFRAG.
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters.CountrySongsAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.IpModel;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.IPcheckRetro.IpRetroClient;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.RetrofitViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeAllCountriesFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SeeAllCountriesFragment";
    /**
     * Read from preferences in onCreate, passed to getCountriesData and written back to
     * preferences in every onResume.
     */
    private String comingParentId;
    private NavController navController;
    private RetrofitViewModel retrofitViewModel;
    private CountrySongsAdapter countrySongsAdapter;
    private RecyclerView recyclerView;
    private LottieAnimationView lottieAnimationView;
    private ArrayList<HomeResponse> allCountrisList;
    private IMainActivity iMainActivity;
    /**
     * comingFrom is the title text for both the toolbar and the in-layout title; fromFragment only
     * decides whether the back button pops the stack.
     */
    private String comingFrom, fromFragment;
    private AppCompatImageView back;
    private AppCompatTextView title;
    private View view;
    private Mp3Downloader mp3Downloader;
    private IpRetroClient ipRetroClient;
    /**
     * Set from the IP lookup body and reset to null in onDestroyView, so each new view begins with
     * no code.
     */
    private String country_code;
    /**
     * Filled in onCreate; either stays null if a caught exception stops that block before its
     * assignment.
     */
    String locale, countrycode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads happen before any view exists, so the values survive view recreation while
        // the fragment sits on the back stack.
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_parent_id));
        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_from));
        fromFragment = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_from_coming_val));
        // onAttach runs before onCreate and sets iMainActivity, so the toolbar title is normally
        // set here.
        if (iMainActivity != null) {
            iMainActivity.setToolbarTitle(comingFrom);
        }
        // getResources throws IllegalStateException when the fragment is not attached, and
        // getActivity or the TelephonyManager may be null; either catch leaves the remaining
        // fields null.
        try {
            locale = getResources().getConfiguration().locale.getCountry();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = tm.getNetworkCountryIso();
        } catch (NullPointerException npd) {
            npd.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_see_all_countries, container, false);
        // Scoped to the activity, so the same ViewModel instance and its LiveData are shared with
        // other fragments of that activity.
        retrofitViewModel = ViewModelProviders.of(getActivity()).get(RetrofitViewModel.class);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        lottieAnimationView = view.findViewById(R.id.animation_view);


        // Fresh instances per view; onDestroyView nulls them, so setAdapter must run after these
        // assignments.
        mp3Downloader = new Mp3Downloader();
        ipRetroClient = new IpRetroClient();
        setAdapter();
        return view;
    }

    private void setAdapter() {
        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        title.setTextColor(getActivity().getResources().getColor(R.color.white));
        title.setText(comingFrom);
        back.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new CustomItemAnimator());
        // The list loads only after the IP lookup answers. With no network nothing happens; a
        // failed lookup or one without a country says "Sorry, No Result Found" instead.
        if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
            if (ipRetroClient != null) {
                // The request runs asynchronously, and Retrofit on Android delivers onResponse and
                // onFailure on the main thread, where the view may already be gone.
                ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                    @Override
                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                        IpModel ipModel;
                        try {
                            // body() is null for a non-success HTTP response, which then falls
                            // through to the null-code check below.
                            ipModel = response.body();
                        } catch (NullPointerException npd) {
                            npd.printStackTrace();
                            return;
                        }
                        // An empty body leaves country_code at its previous value, which is null
                        // on the first lookup after the view is created, and that is refused.
                        try {
                            if (ipModel != null) {
                                country_code = ipModel.getCountryCode();
                            }
                        } catch (NullPointerException npd) {
                            // keep the previous country code
                        }
                        try {
                            // The match runs on three sources at once: the IP lookup's code (exact
                            // match), the network ISO code and the locale country (substring
                            // match, either case). Any one hit shows the toast and skips loading.
                            // If countrycode or locale is still null here, the outer catch ends
                            // the callback, so neither the toast nor the list appears.
                            if (country_code == null || country_code.contentEquals("RU") || country_code.contentEquals("IN") ||
                                    country_code.contentEquals("JP") || country_code.contentEquals("HK") ||
                                    countrycode.contains("in") || countrycode.contains("IN") || locale.contains("IN") || locale.contains("in") ||
                                    countrycode.contains("ru") || countrycode.contains("RU") || locale.contains("RU") || locale.contains("ru") ||
                                    countrycode.contains("jp") || countrycode.contains("JP") || locale.contains("JP") || locale.contains("jp") ||
                                    countrycode.contains("hk") || countrycode.contains("HK") || locale.contains("HK") || locale.contains("hk") ||
                                    countrycode.contains("kr") || countrycode.contains("KR") || locale.contains("KR") || locale.contains("kr")
                            ) {
                                try {
                                    // getActivity can be null if the fragment detached while the
                                    // request was in flight; the catch stops a crash then.
                                    Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                } catch (NullPointerException npd) {
                                    npd.printStackTrace();
                                }

                            } else {


                                try {
                                    // The loading animation is shown here and hidden by the
                                    // observer in initSongsData once any list arrives.
                                    if (lottieAnimationView != null) {
                                        lottieAnimationView.setVisibility(View.VISIBLE);
                                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                                        lottieAnimationView.playAnimation();
                                    }

                                    // Uses the parent id read in onCreate, not the tapped
                                    // country's id written later.
                                    initSongsData(comingParentId);
                                } catch (NullPointerException npd) {
                                    npd.printStackTrace();
                                }

                            }

                        } catch (NullPointerException npd) {
                            npd.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<IpModel> call, Throwable t) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

    }

    private void initSongsData(String id) {
        try {
            // A new empty list and adapter on each call, so entries from a previous view are not
            // carried over.
            allCountrisList = new ArrayList<>();
            countrySongsAdapter = new CountrySongsAdapter(getContext());
            try {
                recyclerView.setAdapter(countrySongsAdapter);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The request is issued before observing; a LiveData observer also receives the value
            // already held when it becomes active, so a previous result can reach onChanged right
            // away.
            retrofitViewModel.getCountriesData(id);
            // The observer is owned by the activity, not the view, so it outlives this view until
            // onDestroyView removes it.
            retrofitViewModel.getResponseCountries().observe(getActivity(), new Observer<List<HomeResponse>>() {
                @Override
                public void onChanged(List<HomeResponse> homeResponses) {
                    try {
                        // Each response item is copied into a new HomeResponse with only image, id
                        // and name, then appended to allCountrisList; two items give a list of
                        // size two.
                        if (homeResponses != null && homeResponses.size() > 0) {
                            try {
                                for (HomeResponse homeResponse : homeResponses) {
                                    HomeResponse popularResponse = new HomeResponse();
                                    popularResponse.setApp_img(homeResponse.getApp_img());
                                    popularResponse.setId(homeResponse.getId());
                                    popularResponse.setName(homeResponse.getName());
                                    allCountrisList.add(popularResponse);
                                }
                                countrySongsAdapter.submitList(allCountrisList);
                            } catch (NullPointerException npd) {
                                npd.printStackTrace();
                            }
                        } else {
                            try {
                                // A null or empty response still submits allCountrisList as it
                                // stands, which is empty unless an earlier emission filled it.
                                countrySongsAdapter.submitList(allCountrisList);
                            } catch (NullPointerException npd) {
                                npd.printStackTrace();
                            }
                        }
                        // Runs after either branch, so the animation stops whether or not any rows
                        // came back.
                        if (lottieAnimationView != null) {
                            lottieAnimationView.pauseAnimation();
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                        }
                    } catch (NullPointerException npd) {
                        npd.printStackTrace();
                    }
                }
            });

            countrySongsAdapter.setOnItemClickListener(new CountrySongsAdapter.OnItemListener() {
                @Override
                public void onItemClicked(int position) {
                    HomeResponse country = countrySongsAdapter.getTrendingAt(position);
                    String parent_id = country.getId();
                    // The next screen reads these three preferences; "SEEALLCOUNTRIES" marks this
                    // screen as the origin.
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), parent_id);
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), country.getName());
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "SEEALLCOUNTRIES");

                    try {
                        // The action is defined from this destination, so a second tap after
                        // navigating would throw IllegalArgumentException; the destination check
                        // skips that, and the catches cover a null destination.
                        if (navController.getCurrentDestination().getId() == R.id.seeAllCountriesFragment) {
                            navController.navigate(R.id.action_seeAllCountriesFragment_to_countriesFragment);
                        }
                    } catch (NullPointerException npd) {
                        npd.printStackTrace();
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }
                }
            });
        } catch (NullPointerException npd) {
            npd.printStackTrace();
        }

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement IMainActivity, otherwise this cast throws
        // ClassCastException.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // isAdded guards getActivity, which is null once detached.
            if (isAdded()) {
                retrofitViewModel.getResponse().removeObservers(getActivity());
            }
        } catch (NullPointerException npd) {
            npd.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment instance can outlive its view on the back stack, so view-bound references
        // are dropped here and rebuilt in onCreateView.
        view = null;
        iMainActivity = null;
        recyclerView = null;
        countrySongsAdapter = null;
        // A running animation is paused before the reference is dropped; either way the field ends
        // up null.
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }


        // removeObservers with the activity as owner detaches every observer registered on this
        // LiveData under that owner, not only the one from initSongsData.
        if (retrofitViewModel != null) {
            if (retrofitViewModel.getResponseCountries() != null) {
                retrofitViewModel.getResponseCountries().removeObservers(getActivity());
            }
        }
        retrofitViewModel = null;
        navController = null;
        // The list is cleared and nulled only when it holds items; an empty list keeps its
        // reference until initSongsData replaces it.
        if (allCountrisList != null && allCountrisList.size() > 0) {
            allCountrisList.clear();
            allCountrisList = null;
        }

        mp3Downloader = null;
        ipRetroClient = null;
        country_code = null;

    }

    @Override
    public void onResume() {
        super.onResume();

        // A tapped country writes its id and name over these preferences, so on return from it
        // this screen puts its own back rather than reading those. fromFragment is not written.
        SharedPreferencesManager.setSomeStringValue(getActivity(), getResources().getString(R.string.pref_parent_id), comingParentId);
        SharedPreferencesManager.setSomeStringValue(getActivity(), getResources().getString(R.string.pref_from), comingFrom);

        // After onDestroyView the interface is null, so on return from another screen it is
        // fetched again and the toolbar title restored; on the first resume onAttach has already
        // set it and this is skipped.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(comingFrom);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // back-press counter used for ads


            Constants.ADS_BACK = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add_back));
            // Trace: stored -5 becomes 0; stored 1 becomes 2 and is saved; stored 2 becomes 3, is
            // saved, then reset to 0 and saved again.
            if (Constants.ADS_BACK == -5) {

                Constants.ADS_BACK = 0;
            } else {
                Constants.ADS_BACK = Constants.ADS_BACK + 1;

            }

            SharedPreferencesManager.setSomeIntValue(getActivity(), getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);
            if (Constants.ADS_BACK == 3) {
                Constants.ADS_BACK = 0;
                SharedPreferencesManager.setSomeIntValue(getActivity(), getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);
            }

            try {
                // Any other origin value, or null, leaves the back button doing nothing beyond
                // updating the counter.
                if ((fromFragment != null && fromFragment.contentEquals("HOME")) || (fromFragment != null && fromFragment.contentEquals("COUNTRIESFRAG"))) {
                    if (navController != null) {
                        // Only pops while this screen is the current destination, so a repeated
                        // tap after leaving does not pop again.
                        if (navController.getCurrentDestination().getId() == R.id.seeAllCountriesFragment) {
                            // With inclusive false, everything above bottom_home is removed and
                            // bottom_home stays on top.
                            navController.popBackStack(R.id.bottom_home, false);
                        }
                    }
                }
            } catch (NullPointerException npd) {
                npd.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }


        }
    }
}
