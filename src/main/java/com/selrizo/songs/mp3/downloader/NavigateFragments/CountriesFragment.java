/*
 * Shows a two-column grid of songs for one parent id, passed in through shared preferences, after
 * checking the user's region against a list of country codes. onCreate reads the preferences, the
 * locale country and the network country. onCreateView builds the view and calls setAdapter, which
 * asks a remote service for the IP country and, if every check passes, calls initSongsData to
 * request the songs and observe the activity-scoped RetrofitViewModel. A tapped song becomes the
 * search text for three server ViewModels before moving to the server tabs screen, and the back
 * arrow either pops to home or rebuilds the see-all countries screen.
 */
package com.selrizo.songs.mp3.downloader.NavigateFragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class CountriesFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "CountriesFragment";
    private View view;

    private IMainActivity iMainActivity;

    /**
     * Read once in onCreate and kept for the fragment's life, so onResume can write the parent id
     * and title back after another screen has overwritten them; fromFragment decides where the
     * back arrow goes.
     */
    private  String comingParentId,comingFrom,fromFragment;

    private AppCompatImageView back;

    private AppCompatTextView title;

    private RecyclerView recyclerView;

    private SongsAdapter songsAdapter;

    private ArrayList<TrendingSongs> trendingSongsArrayList;

    private RetrofitViewModel retrofitViewModel;

    private  NavController navController;

    private ServerOneViewModel serverOneViewModel;

    private ServerTwoViewModel serverTwoViewModel;

    private ServerFourViewModel serverFourViewModel;

    private LottieAnimationView lottieAnimationView;

    private Mp3Downloader mp3Downloader;

    private IpRetroClient ipRetroClient;

    /**
     * Country code from the IP lookup, filled in by the async callback in setAdapter and cleared
     * in onDestroyView.
     */
    private  String country_code;

    /**
     * Filled in onCreate from the locale and the network country; if that lookup throws, they stay
     * null and the region check in setAdapter fails on them.
     */
    String countrycode,locale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent id, title and origin are passed through shared preferences by the screen that
        // opened this one. onResume puts the parent id and title back there.
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));

        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from));

        fromFragment = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from_coming_val));

        // Both exceptions are caught so that a missing activity or service leaves the codes unset
        // instead of crashing creation.
        try {

            locale = getResources().getConfiguration().locale.getCountry();
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = telephonyManager.getNetworkCountryIso();

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_countries, container, false);

        // Scoped to the activity rather than this fragment, so the same response LiveData is
        // shared with other screens of the activity and outlives this view.
        retrofitViewModel = ViewModelProviders.of(getActivity()).get(RetrofitViewModel.class);

        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        lottieAnimationView = view.findViewById(R.id.animation_view);

        // Fresh helpers are built for each new view because onDestroyView sets both to null.
        mp3Downloader = new Mp3Downloader();

        ipRetroClient = new IpRetroClient();

        setAdapter();

        return view;
    }

    /**
     * Binds the header and grid, then starts the IP lookup; songs are only requested from the
     * lookup's callback, so nothing loads while offline or if the lookup fails.
     */
    private void setAdapter() {

        back = view.findViewById(R.id.back);

        title = view.findViewById(R.id.title);
        // getColor(int) on Resources is the older, theme-free overload.
        title.setTextColor(getActivity().getResources().getColor(R.color.white));

        title.setText(comingFrom);

        back.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView_countires);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setItemAnimator(new CustomItemAnimator());

        if (mp3Downloader != null) {

            if (mp3Downloader.isNetWorkAvailable(getActivity())) {

                if (ipRetroClient != null) {

                    // The request is asynchronous; onResponse runs later on the main thread,
                    // possibly after the view has been torn down.
                    ipRetroClient
                            .getApi()
                            .getIp()
                            .enqueue(new Callback<IpModel>() {
                                @Override
                                public void onResponse(Call<IpModel> call, Response<IpModel> response) {

                                    try {

                                        // A response without a body, or a model without a code,
                                        // leaves country_code null, which the next check turns
                                        // into the "No Result Found" toast.
                                        IpModel ipModel = response.body();
                                        if (ipModel!= null) {
                                            try {
                                                country_code =  ipModel.getCountryCode();
                                            }catch (NullPointerException e){

                                            }
                                        }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                    try {

                                        // Songs are loaded only when the IP country is known and neither it, the network country nor the locale is a restricted region
                                        if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK")){

                                            // The checks are case-sensitive contains() calls,
                                            // which is why each code appears in both cases; KR is
                                            // tested only here, against the network code and
                                            // locale, not against the IP code. For example, IP
                                            // "US", network "us" and locale "US" pass every test
                                            // and load songs. If countrycode or locale is null,
                                            // the first contains() throws, the catch below
                                            // swallows it, and no toast is shown.
                                            if (!countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") && !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {

                                                // The animation acts as a loading spinner; onChanged
                                                // in initSongsData hides it again.
                                                if (lottieAnimationView != null) {
                                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                                    lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                                                    lottieAnimationView.playAnimation();
                                                }

                                                initSongsData(comingParentId);

                                            } else {
                                                Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();

                                            }

                                        }else {
                                            Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();

                                        }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // A failed IP lookup loads nothing and says so.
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


    }

    /**
     * Creates a new list and adapter for each call, fires the request for parentId, and observes
     * the shared response; the grid is filled only when the LiveData emits.
     */
    private void initSongsData(String parentId) {

        try {

            trendingSongsArrayList = new ArrayList<>();

            songsAdapter = new SongsAdapter(getContext());

            try {
                recyclerView.setAdapter(songsAdapter);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The request is started before observe(), so whatever value the LiveData already
            // holds is also delivered as soon as the observer is attached.
            retrofitViewModel.getAlbumsArtist(parentId);

            // The observer is bound to the activity's lifecycle, not the view's, so onDestroyView
            // removes it with the activity as owner.
            retrofitViewModel.getResponse().observe(getActivity(), new Observer<ArrayList<HomeResponse>>() {
                @Override
                public void onChanged(ArrayList<HomeResponse> homeResponses) {

                    try {

                        // Each emission appends to the same list made at the start of this call; a
                        // null or empty response still submits that list, so the spinner below is
                        // hidden in every case.
                        if (homeResponses != null && homeResponses.size() > 0) {

                            for (HomeResponse h : homeResponses) {

                                // Only the name, image and id of each response item are carried
                                // into the grid.
                                TrendingSongs trendingSong = new TrendingSongs(h.getName(), h.getApp_img());
                                trendingSong.setId(h.getId());

                                trendingSongsArrayList.add(trendingSong);

                            }

                            try {
                                songsAdapter.submitList(trendingSongsArrayList);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }else {

                            try {
                                songsAdapter.submitList(trendingSongsArrayList);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }

                        if (lottieAnimationView != null) {
                            lottieAnimationView.pauseAnimation();
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                }
            });

            // A tap turns the song's name into a search that the server tabs screen reads from
            // preferences and from the activity-scoped ViewModels.
            songsAdapter.setOnItemClickListener(new SongsAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int pos) {

                    // Reads from the adapter's current data, so pos must still be valid for the
                    // list last submitted.
                    String searchText = songsAdapter.getData(pos).getSong_name();

                    SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_search_txt),searchText);

                    // Marks the origin so the next screen can tell this search came from a country
                    // list.
                    SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_from_country),"COUNTRY_FRAGMENT");

                    try {

                        // ViewModelProviders returns any ViewModel of that class already stored
                        // for the activity, so each factory, and the search text in it, is used
                        // only the first time that class is requested.
                        serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), searchText)).get(ServerOneViewModel.class);

                        serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), searchText)).get(ServerTwoViewModel.class);

                        serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), searchText)).get(ServerFourViewModel.class);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Navigating only while this fragment is the current destination stops a
                        // second quick tap from calling the action from the wrong screen, which
                        // would throw IllegalArgumentException.
                        if (navController.getCurrentDestination().getId() == R.id.countriesFragment)
                            navController.navigate(R.id.action_countriesFragment_to_serverTabsFragment);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Cast without a check, so the host activity must implement IMainActivity; onResume relies
        // on this being set on first attach.
        iMainActivity = (IMainActivity) getActivity();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            // getActivity() is only used while the fragment is still added, so removeObservers
            // gets a live owner.
            if (isAdded()) {
                retrofitViewModel.getResponse().removeObservers(getActivity());
            }

        } catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Drops every reference tied to the view so the next onCreateView starts from null; the
     * retained list is cleared only when it holds items.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            view = null;

            // The animation is paused first only if it is still running; either way the reference
            // is released.
            if (lottieAnimationView != null) {

                if (lottieAnimationView.isAnimating()) {

                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView = null;

                } else {
                    lottieAnimationView = null;
                }
            }

            // Nulling this is what makes onResume set the toolbar title again when the fragment
            // returns from the back stack.
            iMainActivity = null;

            recyclerView = null;

            songsAdapter = null;

            try {
                if (retrofitViewModel != null)
                    retrofitViewModel.getResponse().removeObservers(getActivity());
            } catch (NullPointerException e){
                e.printStackTrace();
            }

            navController = null;

            serverOneViewModel = null;
            serverTwoViewModel = null;
            serverFourViewModel = null;

            if (trendingSongsArrayList != null && trendingSongsArrayList.size() > 0) {
                trendingSongsArrayList.clear();
                trendingSongsArrayList = null;
            }

            mp3Downloader = null;

            ipRetroClient = null;

            country_code = null;

        } catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on first display and on every return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The back arrow writes the see-all screen's values over these preferences, so on its
        // return this screen puts its own back rather than reading those.
        SharedPreferencesManager.setSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id), comingParentId);

        SharedPreferencesManager.setSomeStringValue(getActivity(),getResources().getString(R.string.pref_from), comingFrom);

        // On first display onAttach has already set the interface, so the title is set here only
        // after onDestroyView cleared it, such as when coming back from the server tabs.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(comingFrom);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:

                // A back-press counter kept in preferences and mirrored in Constants.ADS_BACK: a
                // stored -5 restarts at 0, any other value goes up by one.
                Constants.ADS_BACK = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_back));

                if (Constants.ADS_BACK == -5) {

                    Constants.ADS_BACK = 0;

                }else {

                    Constants.ADS_BACK++;

                }

                SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);

                // Reaching 3 writes 0 again, so the stored value cycles 0, 1, 2; for example, a
                // stored 2 becomes 3 and is saved, then reset to 0 and saved.
                if (Constants.ADS_BACK == 3) {

                    Constants.ADS_BACK = 0;
                    SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);

                }

                try {

                    // Only the two known origins are handled; any other value, or null, makes the
                    // back arrow do nothing beyond updating the counter.
                    if (fromFragment != null && fromFragment.contentEquals("HOME")) {

                        if (navController != null && navController.getCurrentDestination().getId() == R.id.countriesFragment) {
                            // Pops back to the home destination and leaves it on the stack,
                            // dropping this screen and anything above home.
                            navController.popBackStack(R.id.bottom_home, false);
                        }

                    } else if (fromFragment != null && fromFragment.contentEquals("SEEALLCOUNTRIES")) {

                        if (navController != null && navController.getCurrentDestination().getId() == R.id.countriesFragment) {

                            // These preferences are what the countries list reads in onCreate, so
                            // they must be written before navigate() runs.
                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), Constants.EXPLORE_TRENDINGS);
                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), "Top Countries");
                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "COUNTRIESFRAG");

                            navController.navigate(R.id.action_countriesFragment_to_seeAllCountriesFragment);

                        }

                    }
                } catch (NullPointerException e){
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

}
