/*
 * Builds the home tab: a three-page image slider with a dot indicator, above a vertical list of
 * three groups (top countries, albums, artists) whose rows come from the app's API. onCreateView
 * calls initWidgets, which fills the group list, attaches groupAdapter and starts an IP lookup;
 * only then is the slider built. When the looked-up country code and the device's network and
 * locale countries pass a region check, GetHomeData enqueues three home requests whose callbacks
 * fill the shared lists and refresh groupAdapter. Slide, album and artist taps store the tapped
 * name as search text, build three activity-scoped server view models with it and navigate to the
 * server tabs screen, while see-all and trending taps store preference keys and navigate
 * elsewhere. Every navigation here first needs a passing network check and bottom_home as the
 * current destination.
 */
package com.selrizo.songs.mp3.downloader.BottomFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters.AlbumsAdapter;
import com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters.ArtistsAdapter;
import com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters.GroupAdapter;
import com.selrizo.songs.mp3.downloader.Adapters.ViewPagerAdapters.SlideAdapter;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.Albums;
import com.selrizo.songs.mp3.downloader.Models.Artists;
import com.selrizo.songs.mp3.downloader.Models.Group;
import com.selrizo.songs.mp3.downloader.Models.ItemObj;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.IpModel;
import com.selrizo.songs.mp3.downloader.Models.TrendingSongs;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.Constants;
import com.selrizo.songs.mp3.downloader.Utils.CustomItemAnimator;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.IPcheckRetro.IpRetroClient;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitClient;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.Utils.ZoomOutPageTransformer;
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

public class HomeFragment extends Fragment {

    /**
     * The inflated fragment_home root. setAdapter finds the recycler view through this field
     * rather than through a parameter, and onDestroyView sets it back to null.
     */
    private View view;
    private RelativeLayout parent;
    private ViewPager viewPager;
    private LinearLayout layoutDot;
    /**
     * Holds one TextView per slider item. addDot replaces the whole array on every call.
     */
    private TextView[] dotstv;
    private SlideAdapter slideAdapter;
    private RecyclerView recyclerView;
    private IMainActivity iMainActivity;
    private LinearLayoutManager layoutManager;

    private GroupAdapter groupAdapter;
    /**
     * Group headers shown by groupAdapter. onSeeAllClick picks its branch by matching their
     * category names as exact strings.
     */
    private ArrayList<Group> groupArrayList;
    /**
     * Starts empty on each initSongsData call. The trending callback in GetHomeData appends to it
     * after a passing region check.
     */
    private ArrayList<TrendingSongs> trendingSongsArrayList;
    private ArrayList<Albums> albumsArrayList;
    private ArrayList<Artists> artistsArrayList;
    private ArrayList<ItemObj> slideItems;
    private RetrofitClient retrofitClient;
    /**
     * The newest task started by a passing IP lookup, kept so onDestroyView can cancel it.
     */
    private GetHomeData getHomeData;
    private LottieAnimationView lottieAnimationView;
    private static final String TAG = "HomeFragment";
    /**
     * Country part of the configuration locale, read in onCreate. If that read throws, this stays
     * null, and every region check then throws a NullPointerException that its catch block only
     * prints, so neither data nor a toast follows.
     */
    String locale;
    /**
     * Network country reported by TelephonyManager. The region checks test it with contains in
     * both letter cases, and a null here behaves as described for locale.
     */
    String countrycode;
    private NavController navController;
    private Mp3Downloader mp3Downloader;

    private IpRetroClient ipRetroClient;
    /**
     * Country code from the IP service, separate from countrycode. Every lookup callback in this
     * class writes it, and the slider tap reads it without a lookup of its own. It stays null
     * until a lookup answers with a body.
     */
    private String country_code;

    /**
     * Assigned on each region-gated tap from the activity's ViewModelStore, so the instances
     * outlive this fragment's view.
     */
    private ServerOneViewModel serverOneViewModel;
    private ServerTwoViewModel serverTwoViewModel;
    private ServerFourViewModel serverFourViewModel;


    /**
     * Sets the toolbar title and reads the two device-side country values that the region checks
     * use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate in the Fragment lifecycle, so iMainActivity is already set
        // here.
        iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.home));

        try {
            // Locale.getCountry gives the region part of the configured locale, e.g. "US" for
            // English (United States).
            locale = getResources().getConfiguration().locale.getCountry();
            // Both exceptions are caught together below. If either is thrown, locale and
            // countrycode keep whatever they held, which is null on a first creation.
            TelephonyManager tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = tel.getNetworkCountryIso();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (IllegalStateException ial) {
            ial.printStackTrace();
        }

    }

    /**
     * Inflates the layout, wires the slider and its dots, and through initWidgets sets up the
     * group list and starts the first IP lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
        // Created anew for each view. Only isNetWorkAvailable is used, and it gates every load and
        // every tap in this class.
        mp3Downloader = new Mp3Downloader();
        // Rebuilt here because onDestroyView nulls it, and initWidgets below needs it to start the
        // lookup.
        ipRetroClient = new IpRetroClient();
        // onDestroyView nulls iMainActivity. A view rebuilt without a fresh onAttach reaches here
        // with it still null, and onResume restores it later.
        if (iMainActivity != null) {
            iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.home));
        }

        // The loading animation that GetHomeData shows before its requests and hides afterwards.
        lottieAnimationView = view.findViewById(R.id.animation_view);
        // Finds the controller of the nav host in the activity layout. Every navigation in this
        // class goes through this one reference.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        // This has to run before the SlideAdapter is built, because initWidgets fills slideItems
        // through initSliderData. setAdapter inside it reads the view field, so view must already
        // be assigned.
        initWidgets(view);
        // slideItems holds the three entries that initSliderData added during initWidgets.
        slideAdapter = new SlideAdapter(getActivity(), slideItems);
        // The first argument reverses the drawing order of the pages. ZoomOutPageTransformer's own
        // flag is passed as given.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer(true));
        viewPager.setNestedScrollingEnabled(true);
        viewPager.setAdapter(slideAdapter);
        // The page starts at 1; addDot below lights the dot of the page shown.
        viewPager.setCurrentItem(1);
        // With three pages and a limit of 3, every page stays created while the pager exists.
        viewPager.setOffscreenPageLimit(3);
        // getDimension returns pixels as a float. The cast truncates it to a whole number of
        // pixels.
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen._10sdp));
        // Turning off clipping lets page content draw outside the pager's child bounds.
        viewPager.setClipChildren(false);

        // A slide tap sends the slide's title through the same region check and server-tab
        // navigation as album and artist taps.
        slideAdapter.setOnItemClickListener(new SlideAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position) {
                // The position indexes slideItems directly. For example, tapping position 2 gives
                // "Classical", which becomes the search text.
                String title = slideItems.get(position).getTitle();
                try {

                    // No IP lookup runs here. The gate relies on country_code left by the lookup
                    // from initSongsData or by a later item tap, so a tap before any lookup
                    // answers shows the toast. When offline, the tap does nothing.
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                        // Results are withheld for some regions, judged by IP, network and locale country
                        if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") &&
                                !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {
                            // Written before the view models are built, so the stored search text
                            // matches the term given to the factories.
                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_search_txt), title);

                            // ViewModelProviders.of with the activity scopes the model to the
                            // activity. The factory, and so this title, is used only when the
                            // activity's store has no ServerOneViewModel yet; otherwise the
                            // existing instance is returned as it is. The same holds for the two
                            // lines below.
                            serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), title)).get(ServerOneViewModel.class);
                            serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), title)).get(ServerTwoViewModel.class);
                            serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), title)).get(ServerFourViewModel.class);
                            // Records home as the origin for the screen reached next.
                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "HOME");
                            try {
                                // Navigation fires only from bottom_home, so a quick second tap
                                // that arrives after the first has left home does not run this
                                // action from another screen. getCurrentDestination can return
                                // null, which lands in the catch below.
                                if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                    navController.navigate(R.id.action_bottom_home_to_serverTabsFragment);
                                }
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }

                        } else {
                            // Shown when country_code is null or any of the checks matches. For
                            // example, locale "JP" gives this toast even when the IP lookup says
                            // "US".
                            Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the dot row on each settled page change, so the highlight follows
                // swipes.
                addDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This builds the dot row once before any page change, lighting the page shown.
        addDot(viewPager.getCurrentItem());

        return view;
    }

    /**
     * Finds the pager and dot row, then sets up the group list and the slider data.
     */
    private void initWidgets(View view) {
        // Both views must be found here because onCreateView configures the pager and calls addDot
        // right after this method returns.
        viewPager = view.findViewById(R.id.view_pager);
        layoutDot = view.findViewById(R.id.dotLayout);
        // setAdapter runs first, so the IP lookup is enqueued before the slider data exists.
        // Retrofit delivers its answer on the main thread, so it arrives after onCreateView has
        // returned.
        setAdapter();
        initSliderData();
    }

    /**
     * The dots are rebuilt from scratch on every call, one per slider item, and only pos is
     * colored active. pos must be below slideItems.size(), which is 3 items here.
     */
    public void addDot(int pos) {
        // These are resource ids, resolved to colour values through getResources().getColor for
        // each dot.
        int colorActive = R.color.colorPrimaryDark;
        int colorInactive = R.color.light_grey;
        dotstv = new TextView[slideItems.size()];
        // Clearing first keeps the row at exactly slideItems.size() dots. Without it, each page
        // change would append another full set.
        layoutDot.removeAllViews();
        for (int i = 0; i < dotstv.length; i++) {
            dotstv[i] = new TextView(getActivity());
            // Every dot shows the same HTML entity, rendered through Html.fromHtml.
            dotstv[i].setText(Html.fromHtml("&#9678;"));
            // setTextSize with a plain float uses scaled pixels.
            dotstv[i].setTextSize(15);
            dotstv[i].setTextColor(getResources().getColor(colorInactive));
            layoutDot.addView(dotstv[i]);
        }
        // For example, pos 1 of 3 colours dot 1 with colorPrimaryDark and leaves dots 0 and 2 in
        // light_grey.
        dotstv[pos].setTextColor(getResources().getColor(colorActive));

    }

    /**
     * Configures the group recycler view, then fills the group headers and attaches the adapter
     * with empty data lists.
     */
    private void setAdapter() {
        // Reads the view field, not initWidgets' parameter. Both refer to the same root when this
        // is called from onCreateView.
        recyclerView = view.findViewById(R.id.recyclerView_group);
        // Uses the default vertical orientation, one group per row.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);

        // Groups come first because initSongsData hands groupArrayList to the GroupAdapter
        // constructor.
        initGroupData();
        initSongsData();
    }

    private void initGroupData() {
        // A fresh list on each view creation replaces whatever onDestroyView left.
        groupArrayList = new ArrayList<>();
        // These category names are matched exactly in onSeeAllClick. Renaming one here without
        // renaming it there leaves its "See all" tap with no branch.
        groupArrayList.add(new Group("Top Countries", "See all", "RECYCLER_VIEW"));
        groupArrayList.add(new Group("Albums", "See all", "RECYCLER_VIEW"));
        groupArrayList.add(new Group("Artists", "See all", "RECYCLER_VIEW"));
    }

    /**
     * Attaches the adapter and its item listeners, and starts the IP lookup that leads to
     * GetHomeData when the region check passes.
     */
    private void initSongsData() {
        // All three start empty when the adapter is built. GetHomeData's callbacks add rows later
        // and call notifyDataSetChanged on groupAdapter.
        trendingSongsArrayList = new ArrayList<>();
        albumsArrayList = new ArrayList<>();
        artistsArrayList = new ArrayList<>();

        groupAdapter = new GroupAdapter(getActivity(), groupArrayList, trendingSongsArrayList, albumsArrayList, artistsArrayList, navController);
        recyclerView.setAdapter(groupAdapter);
        // When offline, the lists stay empty and no toast appears. Nothing in this class retries
        // the load.
        if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
            try {
                if (ipRetroClient != null) {
                    // The home data is loaded only after the IP lookup answers and the region
                    // check passes. A failed lookup or one without a country leaves the lists
                    // empty and says "Sorry, No Result Found".
                    ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                        // Runs on the main thread when the lookup answers with any HTTP status.
                        @Override
                        public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                            try {
                                // Retrofit returns a null body for a non-success status.
                                // country_code then keeps any earlier value rather than being
                                // cleared.
                                IpModel ipModel = response.body();
                                if (ipModel != null) {
                                    country_code = ipModel.getCountryCode();
                                }
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                            try {
                                if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") &&
                                        !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {
                                    // Each passing answer starts a new task. getHomeData keeps
                                    // only the newest one for cancellation.
                                    getHomeData = new GetHomeData();
                                    getHomeData.execute();

                                } else {
                                    Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<IpModel> call, Throwable t) {
                            // After the fragment detaches, getActivity is null and there is no
                            // context for the toast, so it is skipped.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

        }

        // One listener covers see-all, trending, album and artist taps. Only the album and artist
        // paths run a region check, and each runs its own IP lookup first.
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onSeeAllClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes groupArrayList, so with the three headers built above,
                // position 1 is "Albums" and takes the middle branch.
                String gName = groupArrayList.get(position).getCat_name();
                if (gName.contentEquals("Top Countries")) {
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
                        // Three preferences go to the next screen: the parent id constant selects
                        // its content, pref_from holds the label and pref_from_coming_val records
                        // home as the origin.
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), Constants.EXPLORE_TRENDINGS);
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), "Top Countries");
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "HOME");
                        try {
                            if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                // Top Countries has its own destination. Albums and Artists share
                                // one destination below and are told apart by the parent id and
                                // label just stored.
                                navController.navigate(R.id.action_bottom_home_to_seeAllCountriesFragment2);
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                } else if (gName.contentEquals("Albums")) {
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), Constants.EXPLORE_ALBUMS);
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), "Albums");
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "HOME");
                        try {
                            if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                // This is the same action as the Artists branch. The stored
                                // EXPLORE_ALBUMS parent id is what makes that screen show albums.
                                navController.navigate(R.id.action_bottom_home_to_albumsArtistsFragment);
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }

                    }
                } else if (gName.contentEquals("Artists")) {
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), Constants.EXPLORE_ARTISTS);
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), "Artists");
                        SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "HOME");
                        try {
                            if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                navController.navigate(R.id.action_bottom_home_to_albumsArtistsFragment);
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onTrendingItemClicked(TrendingSongs trendingSongs) {
                // The trending row's id becomes the parent id. GetHomeData sets ids for five
                // country names only, so any other row carries whatever id TrendingSongs holds
                // without setId.
                String parent = trendingSongs.getId();
                if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), parent);
                    // The row's name is stored as the label the next screen receives.
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), trendingSongs.getSong_name());
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "HOME");
                    try {
                        if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                            // Leads to the per-country screen, which is different from the see-all
                            // countries screen above.
                            navController.navigate(R.id.action_bottom_home_to_countriesFragment);
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            }

            @Override
            public void onAlbumItemClicked(Albums albums) {
                // Each album tap runs its own IP lookup, so country_code is refreshed before the
                // gate is checked. When the lookup fails, onFailure shows the toast instead.
                if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                    try {
                        if (ipRetroClient != null) {
                            // Retrofit runs this call asynchronously, so the tap returns at once
                            // and navigation, if any, happens when the answer arrives.
                            ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                                @Override
                                public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                                    try {
                                        IpModel ipModel = response.body();
                                        if (ipModel != null) {
                                            country_code = ipModel.getCountryCode();
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
                                    }
                                    try {
                                        if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") &&
                                                !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {
                                            // The album's name is the search term handed to all
                                            // three server view models.
                                            String searchVal = albums.getName();
                                            SharedPreferencesManager.setSomeStringValue(getActivity(), getResources().getString(R.string.pref_search_txt), searchVal);
                                            try {
                                                // The activity-scoped reuse noted at the slider tap
                                                // applies here as well: an existing model keeps its
                                                // earlier term.
                                                serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), searchVal)).get(ServerOneViewModel.class);
                                                serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), searchVal)).get(ServerTwoViewModel.class);
                                                serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), searchVal)).get(ServerFourViewModel.class);
                                                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "HOME");
                                                try {
                                                    if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                                        navController.navigate(R.id.action_bottom_home_to_serverTabsFragment);
                                                    }
                                                } catch (NullPointerException npe) {
                                                    npe.printStackTrace();
                                                }
                                            } catch (IllegalStateException ile) {
                                                // An IllegalStateException while building the models
                                                // is printed and the tap stops. pref_search_txt was
                                                // already written before this try.
                                                ile.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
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
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            }

            @Override
            public void onArtistItemClicked(Artists artists) {
                // Same flow as the album tap, keyed on the artist's name, with its own IP lookup
                // per tap.
                if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                    try {
                        if (ipRetroClient != null) {
                            ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                                @Override
                                public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                                    try {
                                        IpModel ipModel = response.body();
                                        if (ipModel != null) {
                                            country_code = ipModel.getCountryCode();
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
                                    }
                                    try {
                                        if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") &&
                                                !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {
                                            String searchVal = artists.getName();
                                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_search_txt), searchVal);
                                            serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), searchVal)).get(ServerOneViewModel.class);
                                            serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), searchVal)).get(ServerTwoViewModel.class);
                                            serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), searchVal)).get(ServerFourViewModel.class);
                                            SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "HOME");
                                            try {
                                                if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                                    navController.navigate(R.id.action_bottom_home_to_serverTabsFragment);
                                                }
                                            } catch (NullPointerException npe) {
                                                npe.printStackTrace();
                                            } catch (IllegalArgumentException iae) {
                                                // NavController throws IllegalArgumentException when
                                                // the id cannot be resolved from the current
                                                // destination. It is printed and the tap ends there.
                                                iae.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
                                    } catch (IllegalStateException ile) {
                                        // An IllegalStateException anywhere in the gated block is
                                        // printed, and nothing after the point of failure runs.
                                        ile.printStackTrace();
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
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            }
        });

        // The listener is attached only if GroupAdapter already returns an AlbumsAdapter at this
        // point. A null result skips it, and nothing later in this class attaches it.
        if (groupAdapter.getAlbumsAdapter() != null) {
            groupAdapter.getAlbumsAdapter().setOnItemClickListener(new AlbumsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Taps inside the album row go through the same lookup, gate and navigation as
                    // onAlbumItemClicked.
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                        try {
                            if (ipRetroClient != null) {
                                ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                                    @Override
                                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                                        try {
                                            IpModel ipModel = response.body();
                                            if (ipModel != null) {
                                                country_code = ipModel.getCountryCode();
                                            }
                                        } catch (NullPointerException npe) {
                                            npe.printStackTrace();
                                        }
                                        try {
                                            if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") &&
                                                    !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {
                                                // pos indexes the albums adapter's own data through
                                                // getAlbumAt, not albumsArrayList directly.
                                                String searchVal = groupAdapter.getAlbumsAdapter().getAlbumAt(pos).getName();
                                                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_search_txt), searchVal);
                                                serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), searchVal)).get(ServerOneViewModel.class);
                                                serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), searchVal)).get(ServerTwoViewModel.class);
                                                serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), searchVal)).get(ServerFourViewModel.class);
                                                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "HOME");
                                                try {
                                                    if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                                        // Uses a different action id from onAlbumItemClicked
                                                        // but makes the same bottom_home check first.
                                                        navController.navigate(R.id.action_albumsArtistsFragment_to_serverTabsFragment);
                                                    }
                                                } catch (NullPointerException npe) {
                                                    npe.printStackTrace();
                                                } catch (IllegalArgumentException iae) {
                                                    iae.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (NullPointerException npe) {
                                            npe.printStackTrace();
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
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                }
            });
        }

        // Same pattern as the albums block: the listener is attached only if an ArtistsAdapter
        // exists at this point.
        if (groupAdapter.getArtistsAdapter() != null) {
            groupAdapter.getArtistsAdapter().setOnItemClickListener(new ArtistsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                        try {
                            if (ipRetroClient != null) {
                                ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                                    @Override
                                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                                        try {
                                            IpModel ipModel = response.body();
                                            if (ipModel != null) {
                                                country_code = ipModel.getCountryCode();
                                            }
                                        } catch (NullPointerException npe) {
                                            npe.printStackTrace();
                                        }
                                        try {
                                            if (country_code != null && !country_code.contentEquals("RU") && !country_code.contentEquals("IN") && !country_code.contentEquals("JP") && !country_code.contentEquals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") &&
                                                    !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk") && !countrycode.contains("kr") && !countrycode.contains("KR") && !locale.contains("KR") && !locale.contains("kr")) {
                                                // pos indexes the artists adapter's own data through
                                                // getArtistAt.
                                                String searchVal = groupAdapter.getArtistsAdapter().getArtistAt(pos).getName();
                                                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_search_txt), searchVal);
                                                serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), searchVal)).get(ServerOneViewModel.class);
                                                serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), searchVal)).get(ServerTwoViewModel.class);
                                                serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), searchVal)).get(ServerFourViewModel.class);
                                                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "HOME");
                                                try {
                                                    if (navController.getCurrentDestination().getId() == R.id.bottom_home) {
                                                        navController.navigate(R.id.action_albumsArtistsFragment_to_serverTabsFragment);
                                                    }
                                                } catch (NullPointerException npe) {
                                                    npe.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (NullPointerException npe) {
                                            npe.printStackTrace();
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
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                }

            });
        }

    }

    /**
     * Fetches the host activity as IMainActivity, which the toolbar title calls use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, or this cast throws ClassCastException.
        iMainActivity = (IMainActivity) getActivity();
    }


    /**
     * Creates the fixed slider content.
     */
    private void initSliderData() {
        // These three entries fix both the page count and the dot count. Their titles are the
        // search terms sent on a slide tap.
        slideItems = new ArrayList<>();
        slideItems.add(new ItemObj(R.drawable.slide_img_one, "#5B37B7", "Hip Hop"));
        slideItems.add(new ItemObj(R.drawable.slide_img_two, "#A1379D", "Rock"));
        slideItems.add(new ItemObj(R.drawable.slide_img_three, "#0ABF53", "Classical"));
    }

    /**
     * Drops view references, cancels the load task and clears cached data, so the next
     * onCreateView rebuilds everything.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView assigns all three again on the next view creation.
        view = null;
        viewPager = null;
        layoutDot = null;
        if (getHomeData != null) {
            // cancel(true) stops the task, but the three Retrofit calls it enqueued are not
            // cancelled here, so their callbacks can still run. They null-check groupAdapter and
            // lottieAnimationView and catch NullPointerException from the cleared lists.
            getHomeData.cancel(true);
            getHomeData = null;
        }
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                // A running animation is paused first. The field is dropped in both branches.
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }

        if (dotstv != null && dotstv.length > 0) {
            dotstv = null;
        }

        slideAdapter = null;
        recyclerView = null;
        layoutManager = null;
        groupAdapter = null;
        // With mp3Downloader null, any late tap on an old listener fails its network check and
        // does nothing.
        mp3Downloader = null;
        ipRetroClient = null;
        // Clearing country_code means region-gated taps are refused after view recreation until a
        // new IP lookup answers.
        country_code = null;
        // Only non-empty lists are cleared and nulled. An empty list keeps its reference until
        // initGroupData or initSongsData replaces it. The same rule applies to the three lists
        // below and to slideItems.
        if (groupArrayList != null && groupArrayList.size() > 0) {
            groupArrayList.clear();
            groupArrayList = null;
        }

        if (trendingSongsArrayList != null && trendingSongsArrayList.size() > 0) {
            trendingSongsArrayList.clear();
            trendingSongsArrayList = null;
        }

        if (albumsArrayList != null && albumsArrayList.size() > 0) {
            albumsArrayList.clear();
            albumsArrayList = null;
        }

        if (artistsArrayList != null && artistsArrayList.size() > 0) {
            artistsArrayList.clear();
            artistsArrayList = null;
        }

        // GetHomeData creates a new client when it finds this null.
        retrofitClient = null;
        // onResume restores this when the fragment comes back with a null value.
        iMainActivity = null;

        if (serverOneViewModel != null) {
            serverOneViewModel = null;
        }

        if (serverTwoViewModel != null) {
            serverTwoViewModel = null;
        }
        if (serverFourViewModel != null) {
            serverFourViewModel = null;
        }

        if (slideItems != null && slideItems.size() > 0) {
            slideItems.clear();
            slideItems = null;
        }

        parent = null;

    }

    /**
     * Restores the host reference and the toolbar title when onDestroyView has cleared them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the reference is null, for example after onDestroyView, and then also
        // resets the toolbar title.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.home));
        }
    }

    /**
     * A non-static inner task that reads the fragment's fields directly. Its background step only
     * enqueues three requests, so their results arrive through callbacks, not through
     * onPostExecute.
     */
    public class GetHomeData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows and starts the animation before the requests go out. When onDestroyView has
            // already cleared the field, this is skipped.
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                lottieAnimationView.playAnimation();
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Created lazily and reused across tasks until onDestroyView clears it.
            if (retrofitClient == null) {
                retrofitClient = new RetrofitClient();
            }

            // The three calls differ only in the constant passed. Their responses may arrive in
            // any order, and each callback refreshes the adapter on its own.
            Call<ArrayList<HomeResponse>> call_trendings = retrofitClient.getApi().homeRes(Constants.HOME_CALL_TRENDINGS);
            call_trendings.enqueue(new Callback<ArrayList<HomeResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<HomeResponse>> call, Response<ArrayList<HomeResponse>> response) {
                    try {
                        ArrayList<HomeResponse> homeResponseArrayList = response.body();
                        if (homeResponseArrayList != null) {
                            try {
                                // Every returned row becomes one trending entry, in the order the
                                // server sent them.
                                for (HomeResponse homeResponse : homeResponseArrayList) {
                                    TrendingSongs trendingSongs = new TrendingSongs(homeResponse.getName(), homeResponse.getApp_img());
                                    // An exact, case-sensitive name match sets the id for five
                                    // countries. For example, "USA" gets USA_ID, while "usa" gets
                                    // no setId call.
                                    if (homeResponse.getName().contentEquals("UK")) {
                                        trendingSongs.setId(Constants.UK_ID);
                                    } else if (homeResponse.getName().contentEquals("Brazil")) {
                                        trendingSongs.setId(Constants.BRAZIL_ID);
                                    } else if (homeResponse.getName().contentEquals("Philippines")) {
                                        trendingSongs.setId(Constants.PHILIPPINES_ID);
                                    } else if (homeResponse.getName().contentEquals("Canada")) {
                                        trendingSongs.setId(Constants.CANADA_ID);
                                    } else if (homeResponse.getName().contentEquals("USA")) {
                                        trendingSongs.setId(Constants.USA_ID);
                                    }
                                    // onDestroyView may have nulled the list before this response
                                    // arrives. The row is then dropped instead of added.
                                    if (trendingSongsArrayList != null) {
                                        trendingSongsArrayList.add(trendingSongs);
                                    }
                                    // The adapter is notified once per added row, so a response
                                    // with n rows triggers n refreshes.
                                    if (groupAdapter != null) {
                                        groupAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HomeResponse>> call, Throwable t) {
                    // A failure hides the animation. The other two calls may still succeed and
                    // fill their rows.
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
            });

            Call<ArrayList<HomeResponse>> calls_albums = retrofitClient.getApi().homeRes(Constants.HOME_CALL_ALBUMS);
            calls_albums.enqueue(new Callback<ArrayList<HomeResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<HomeResponse>> call, Response<ArrayList<HomeResponse>> response) {
                    try {
                        ArrayList<HomeResponse> responseArrayList = response.body();
                        if (responseArrayList != null) {
                            for (HomeResponse homeResponse : responseArrayList) {
                                // Each album carries name, image and id. A list nulled by
                                // onDestroyView throws here, and the catch below prints it.
                                albumsArrayList.add(new Albums(homeResponse.getName(), homeResponse.getApp_img(), homeResponse.getId()));
                            }
                        }
                        // The adapter is refreshed even when the body is null.
                        if (groupAdapter != null) {
                            groupAdapter.notifyDataSetChanged();
                        }

                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HomeResponse>> call, Throwable t) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
            });

            Call<ArrayList<HomeResponse>> calls_artists = retrofitClient.getApi().homeRes(Constants.HOME_CALL_ARTISTS);
            calls_artists.enqueue(new Callback<ArrayList<HomeResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<HomeResponse>> call, Response<ArrayList<HomeResponse>> response) {
                    try {
                        ArrayList<HomeResponse> responseArrayList = response.body();
                        if (responseArrayList != null) {
                            for (HomeResponse homeResponse : responseArrayList) {
                                // Artists are built the same way as albums, with name, image and
                                // id, and get the same null handling.
                                artistsArrayList.add(new Artists(homeResponse.getName(), homeResponse.getApp_img(), homeResponse.getId()));
                            }
                        }
                        if (groupAdapter != null) {
                            groupAdapter.notifyDataSetChanged();
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HomeResponse>> call, Throwable t) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
            });


            // Returning at once means onPostExecute runs right after the three calls are enqueued,
            // so the animation is hidden without waiting for any response.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the animation unless onDestroyView has already dropped it.
            if (lottieAnimationView != null) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        }
    }


}
