/*
 * Search screen that takes a query from a typed submit, a picked autocomplete suggestion or a
 * tapped chip, and sends each one through the same gate before opening the server tabs. The gate
 * saves the text in shared preferences and needs a network. It then asks an IP lookup for a
 * country code and rejects the search when that code, the telephony network country or the locale
 * country matches a fixed set. Typed and suggested text is also checked against a fixed list of
 * fragments before the lookup, and goToServersFrag checks that list again for every path. Only a
 * search that passes the country check reaches goToServersFrag, which builds three activity-scoped
 * server ViewModels from the name and navigates to the tabs. Typing is debounced through a Handler
 * that fetches suggestions into the dropdown adapter 300 ms after the last change.
 */
package com.selrizo.songs.mp3.downloader.BottomFragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.selrizo.songs.mp3.downloader.Application.Mp3Downloader;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.IpModel;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Suggestions.ApiCall;
import com.selrizo.songs.mp3.downloader.Suggestions.AutoSuggestAdapter;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.IPcheckRetro.IpRetroClient;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerFourViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerOneViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ServerTwoViewModel;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
import com.selrizo.songs.mp3.downloader.ViewModels.ViewModelFactories.ViewModelFactoryServer4;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {
    private View view;
    private SearchView searchView;
    /**
     * Host activity seen through IMainActivity; set in onAttach, cleared in onDestroyView and
     * fetched again in onResume.
     */
    private IMainActivity iMainActivity;
    private static final String TAG = "SearchFragment";
    private Mp3Downloader mp3Downloader;
    private IpRetroClient ipRetroClient;
    /**
     * Country code from the most recent IP lookup response, shared by all three search paths; it
     * is null until a response carries one and again after onDestroyView, and null counts as
     * blocked in every country check.
     */
    private String country_code;
    /**
     * Network country ISO from TelephonyManager, read once in onCreate; the country checks call
     * contains on it with both lower- and upper-case codes.
     */
    String countrycode;
    /**
     * Country of the configuration locale, read once in onCreate and matched the same way as
     * countrycode.
     */
    String locale;

    private ChipGroup chipGroup;
    private ServerOneViewModel serverOneViewModel;
    private ServerTwoViewModel serverTwoViewModel;
    private ServerFourViewModel serverFourViewModel;
    /**
     * Text of the current typed or suggested search; the IP callbacks read this field when the
     * reply arrives, not a copy taken when the request was sent, so a newer search can replace it
     * in between.
     */
    private String toSearch;
    private NavController navController;
    /**
     * Debounce window in milliseconds between the last text change and the suggestion request.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Message what value used both to post and to cancel the pending suggestion request on
     * handler.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Created in onCreateView after the query listener that posts to it is registered; it is bound
     * to the looper of the thread running onCreateView.
     */
    private Handler handler;
    private AutoCompleteTextView searchTextView;

@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching destroys and rebuilds this fragment's view, so
            // onDestroyView clears the fields and onCreateView wires every listener again each
            // time the fragment becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iMainActivity is already set here because onAttach runs before onCreate.
        iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.search));
        try{
            // If either call below throws, locale or countrycode stays null; the country checks
            // call contains on both, and the resulting NullPointerException is caught inside the
            // response callbacks, which ends that search without a message.
            locale=getResources().getConfiguration().locale.getCountry();
            TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode=tm.getNetworkCountryIso();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
             view = inflater.inflate(R.layout.fragment_search, container, false);

        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }


        searchView = view.findViewById(R.id.searchView);


        //TO set the hint text in the/searchview autocompletetextview
        searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(getActivity().getResources().getColor(R.color.light_black));


        // Backs the dropdown; makeApiCall replaces its data with each suggestion reply.
        autoSuggestAdapter = new AutoSuggestAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line);

        // The dropdown is shown only once at least two characters are typed.
        searchTextView.setThreshold(2);
        searchTextView.setAdapter(autoSuggestAdapter);
        // Used here only for its network check before each IP lookup.
        mp3Downloader = new Mp3Downloader();
        ipRetroClient = new IpRetroClient();
        // Found through the activity's nav host; goToServersFrag navigates with it.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        searchTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The picked suggestion becomes the query, and the box is set to it so it
                        // shows what is being searched.
                        toSearch=parent.getItemAtPosition(position).toString();
                        searchTextView.setText(""+toSearch);
                        if(!TextUtils.isEmpty(toSearch)){
                            // The keyboard is hidden explicitly only on this path; the submit and
                            // chip paths just clear focus or do nothing.
                            InputMethodManager inputMethodManager=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(searchTextView.getWindowToken(),0);
                            // The text is saved under pref_search_txt before any check, so a
                            // blocked or offline search is still stored.
                            SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_search_txt),toSearch);
                            // contains is case-sensitive, so each spelling variant is listed;
                            // short fragments also match inside longer words, e.g. "Remove"
                            // contains "move" and "Everybody" contains "body", so both get the
                            // toast in the else branch.
                            if ((!toSearch.contains("Aai Paapi"))&&
                                    (!toSearch.contains("aai paapi"))&&
                                    (!toSearch.contains("Aai paapi"))&&
                                    (!toSearch.contains("paapi"))&&
                                    (!toSearch.contains("Paapi"))&&
                                    (!toSearch.contains("Kismat Konnection"))&&
                                    (!toSearch.contains("kismat konnection"))&&
                                    (!toSearch.contains("Kismat konnection"))&&
                                    (!toSearch.contains("kismat"))&&
                                    (!toSearch.contains("Kismat"))&&
                                    (!toSearch.contains("Neeraj Shridhar"))&&
                                    (!toSearch.contains("neeraj shridhar"))&&
                                    (!toSearch.contains("Neeraj shridhar"))&&
                                    (!toSearch.contains("MOVE YOUR BODY"))&&
                                    (!toSearch.contains("move your body"))&&
                                    (!toSearch.contains("move"))&&
                                    (!toSearch.contains("Move"))&&
                                    (!toSearch.contains("MOVE YOUR BODY NOW"))&&
                                    (!toSearch.contains("BODY"))&&
                                    (!toSearch.contains("body"))&&
                                    (!toSearch.contains("MUST HAVE DANCE COLLECTION"))) {
                                // With no network, or after onDestroyView has nulled
                                // mp3Downloader, nothing happens and no message is shown.
                                if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                                    try {

                                        if (ipRetroClient != null) {

                                            // The search runs only after the public IP lookup
                                            // answers. If there is no network nothing happens; a
                                            // failed lookup says "Sorry, No Result Found".
                                            ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {

                                                @Override
                                                public void onResponse(Call<IpModel> call, Response<IpModel> response) {

                                                    try {
                                                        // An unsuccessful HTTP status also arrives here, not
                                                        // in onFailure, and then body() is null.
                                                        IpModel ipModel = response.body();
                                                        if (ipModel != null) {
                                                            try {

                                                                country_code = ipModel.getCountryCode();


                                                            } catch (NullPointerException e) {
                                                            }
                                                        }
                                                        // Blocks when the IP lookup's country code is one of
                                                        // RU, IN, JP or HK, or when the telephony network
                                                        // country or the locale country contains the IN, RU,
                                                        // JP, HK or KR codes in either case, or while no
                                                        // response has given a country. country_code keeps
                                                        // the value from an earlier response if this body
                                                        // is null.
                                                        if (country_code == null || country_code.contentEquals("RU")|| (country_code.contentEquals("IN")||
                                                                (country_code.contentEquals("JP")|| (country_code.contentEquals("HK"))
                                                         ||(countrycode.contains("in")||countrycode.contains("IN"))||(locale.contains("IN"))||(locale.contains("in"))||
                                                                (countrycode.contains("ru")||countrycode.contains("RU"))||(locale.contains("RU"))||(locale.contains("ru"))||
                                                                (countrycode.contains("jp")||countrycode.contains("JP"))||(locale.contains("JP"))||(locale.contains("jp"))||
                                                                (countrycode.contains("hk")||countrycode.contains("HK"))||(locale.contains("HK"))||(locale.contains("hk"))||
                                                                (countrycode.contains("kr")||countrycode.contains("KR"))||(locale.contains("KR"))||(locale.contains("kr"))))) {
                                                            Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Example: a lookup of "US" with network "us" and
                                                            // locale "US" matches none of the tests and gets
                                                            // here; the same lookup with locale "IN" is blocked
                                                            // by the locale test.
                                                            goToServersFrag(toSearch);
                                                        }
                                                    } catch (NullPointerException e) {
                                                        e.printStackTrace();
                                                    } catch (IllegalStateException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<IpModel> call, Throwable t) {
                                                    // The getActivity check skips the toast once the
                                                    // fragment is detached from its activity.
                                                    if (getActivity() != null) {
                                                        Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // The toast for text that matched the fragment list also shows the
                                // text itself.
                                Toast.makeText(getActivity(), "No, Result Found " + toSearch, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Reached when the picked item's text is empty, so only the prompt
                            // shows in the toast.
                            Toast.makeText(getActivity(), "Type something to search " + toSearch, Toast.LENGTH_SHORT).show();

                        }


                        // Runs whichever branch was taken, so focus leaves the search box after
                        // every selection.
                        searchView.clearFocus();



                    }
                });




        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try{
                    if(searchTextView!=null) {
                        toSearch = searchTextView.getText().toString();
                        searchTextView.setText("" + toSearch);
                    }

                    // Same gate as the suggestion path: save, fragment list, network, IP lookup,
                    // country check.
                    if(!TextUtils.isEmpty(toSearch)){
                        SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_search_txt),toSearch);
                        if ((!toSearch.contains("Aai Paapi"))&&
                                (!toSearch.contains("aai paapi"))&&
                                (!toSearch.contains("Aai paapi"))&&
                                (!toSearch.contains("paapi"))&&
                                (!toSearch.contains("Paapi"))&&
                                (!toSearch.contains("Kismat Konnection"))&&
                                (!toSearch.contains("kismat konnection"))&&
                                (!toSearch.contains("Kismat konnection"))&&
                                (!toSearch.contains("kismat"))&&
                                (!toSearch.contains("Kismat"))&&
                                (!toSearch.contains("Neeraj Shridhar"))&&
                                (!toSearch.contains("neeraj shridhar"))&&
                                (!toSearch.contains("Neeraj shridhar"))&&
                                (!toSearch.contains("MOVE YOUR BODY"))&&
                                (!toSearch.contains("move your body"))&&
                                (!toSearch.contains("move"))&&
                                (!toSearch.contains("Move"))&&
                                (!toSearch.contains("MOVE YOUR BODY NOW"))&&
                                (!toSearch.contains("BODY"))&&
                                (!toSearch.contains("body"))&&
                                (!toSearch.contains("MUST HAVE DANCE COLLECTION"))) {
                            if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity())) {
                                try {

                                    if (ipRetroClient != null) {

                                        // Same lookup and country check as the suggestion path;
                                        // here only NullPointerException is caught around the
                                        // response handling.
                                        ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {

                                            @Override
                                            public void onResponse(Call<IpModel> call, Response<IpModel> response) {

                                                try {
                                                    IpModel ipModel = response.body();
                                                    if (ipModel != null) {
                                                        try {

                                                            country_code = ipModel.getCountryCode();


                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    if (country_code == null || country_code.contentEquals("RU")|| (country_code.contentEquals("IN")||
                                                            (country_code.contentEquals("JP")|| (country_code.contentEquals("HK"))
                                                                    ||(countrycode.contains("in")||countrycode.contains("IN"))||(locale.contains("IN"))||(locale.contains("in"))||
                                                                    (countrycode.contains("ru")||countrycode.contains("RU"))||(locale.contains("RU"))||(locale.contains("ru"))||
                                                                    (countrycode.contains("jp")||countrycode.contains("JP"))||(locale.contains("JP"))||(locale.contains("jp"))||
                                                                    (countrycode.contains("hk")||countrycode.contains("HK"))||(locale.contains("HK"))||(locale.contains("hk"))||
                                                                    (countrycode.contains("kr")||countrycode.contains("KR"))||(locale.contains("KR"))||(locale.contains("kr"))))) {
                                                        Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        goToServersFrag(toSearch);
                                                    }
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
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
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            Toast.makeText(getActivity(), "No, Result Found " + toSearch, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Type something to search " + toSearch, Toast.LENGTH_SHORT).show();

                    }


                    searchView.clearFocus();

                    }catch (NullPointerException e){
                    e.printStackTrace();
                }



                // Returning true marks the submit as handled, so SearchView performs no default
                // action for it.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Removing the pending message and posting a new one restarts the 300 ms window on
                // each change: typing "abc" at 100 ms intervals gives a single request, 300 ms
                // after the "c".
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);

                // Returning false leaves the default handling of the text change to SearchView.
                return false;
            }
        });

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try{
                    // Only the debounce message is acted on, and the text is read when the message
                    // fires, so the request uses the latest contents rather than the text at the
                    // time it was posted.
                    if (msg.what == TRIGGER_AUTO_COMPLETE) {
                        if (!TextUtils.isEmpty(searchTextView.getText())) {
                            makeApiCall(searchTextView.getText().toString());
                        }
                    }
                    // Returning false lets the Handler go on to its own handleMessage after this
                    // callback.
                    return false;
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                return false;
            }
        });

        chipGroup = view.findViewById(R.id.chip_group);

        // A chip tap skips the fragment list and goes straight to the network and IP checks;
        // goToServersFrag applies the list afterwards.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                try{

                    // If no chip has checkedId, chip is null, and the NullPointerException from
                    // getText is caught by the outer handler, so nothing is saved or searched.
                    Chip chip = group.findViewById(checkedId);
                    String chip_txt=chip.getText().toString();
                    // Saved before any check, as on the other two paths.
                    SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_search_txt),chip_txt);
                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
                        try {

                            if (ipRetroClient != null) {

                                ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {

                                    @Override
                                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {

                                        try {
                                            IpModel ipModel = response.body();
                                            if (ipModel != null) {
                                                try {

                                                    country_code = ipModel.getCountryCode();


                                                } catch (NullPointerException e) {
                                                }
                                            }
                                            if (country_code == null || country_code.contentEquals("RU")|| (country_code.contentEquals("IN")||
                                                    (country_code.contentEquals("JP")|| (country_code.contentEquals("HK"))||
                                                     (countrycode.contains("in")||countrycode.contains("IN"))||(locale.contains("IN"))||(locale.contains("in"))||
                                                     (countrycode.contains("ru")||countrycode.contains("RU"))||(locale.contains("RU"))||(locale.contains("ru"))||
                                                     (countrycode.contains("jp")||countrycode.contains("JP"))||(locale.contains("JP"))||(locale.contains("jp"))||
                                                     (countrycode.contains("hk")||countrycode.contains("HK"))||(locale.contains("HK"))||(locale.contains("hk"))||
                                                     (countrycode.contains("kr")||countrycode.contains("KR"))||(locale.contains("KR"))||(locale.contains("kr"))))) {
                                                Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                            } else {
                                                try{
                                                    // chip_txt is a local captured by the callback, so
                                                    // unlike toSearch it cannot change before the reply
                                                    // arrives.
                                                    goToServersFrag(chip_txt);
                                                }catch (NullPointerException e){
                                                    e.printStackTrace();
                                                }

                                            }
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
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
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }


        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, or this cast throws ClassCastException.
        iMainActivity = (IMainActivity) getActivity();

    }

    /**
     * Applies the fragment list once more, which is the only list check for chip searches, then
     * prepares the server ViewModels and navigates.
     */
    public void goToServersFrag(String music_name) {

        try{
            if ((!music_name.contains("Aai Paapi"))
                    && (!music_name.contains("aai paapi"))
                    && (!music_name.contains("Aai paapi"))
                    && (!music_name.contains("paapi"))
                    && (!music_name.contains("Paapi"))
                    && (!music_name.contains("Kismat Konnection"))
                    && (!music_name.contains("kismat konnection"))
                    && (!music_name.contains("Kismat konnection"))
                    && (!music_name.contains("kismat"))
                    && (!music_name.contains("Kismat"))
                    && (!music_name.contains("Neeraj Shridhar"))
                    && (!music_name.contains("neeraj shridhar"))
                    && (!music_name.contains("Neeraj shridhar"))
                    && (!music_name.contains("MOVE YOUR BODY"))
                    && (!music_name.contains("move your body"))
                    && (!music_name.contains("move"))
                    && (!music_name.contains("Move"))
                    && (!music_name.contains("MOVE YOUR BODY NOW"))
                    && (!music_name.contains("BODY"))
                    && (!music_name.contains("body"))
                    && (!music_name.contains("MUST HAVE DANCE COLLECTION"))) {


                // Scoped to the activity, so other fragments of the same activity receive these
                // instances; get returns an instance already held in the activity's store if there
                // is one, and the factory, with music_name, is used only when there is none.
                serverOneViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer1(getActivity().getApplication(), music_name)).get(ServerOneViewModel.class);
                serverTwoViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer2(getActivity().getApplication(), music_name)).get(ServerTwoViewModel.class);
                serverFourViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactoryServer4(getActivity().getApplication(), music_name)).get(ServerFourViewModel.class);

                // Records under pref_from_country that the servers were opened from search.
                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "SEARCH");
            }else{
                Toast.makeText(getActivity(), "No, Result Found "+music_name, Toast.LENGTH_SHORT).show();

            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

            try{
                // Runs whether or not the name passed the list; checking the current destination
                // stops a second call, made after the first has already moved to the tabs, from
                // using an action that is unknown there.
                if(navController.getCurrentDestination().getId() == R.id.searchFragment) {
                    navController.navigate(R.id.action_searchFragment_to_serverTabsFragment);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }





    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view-bound references; onCreateView sets them all again for the next view,
        // which the detach and attach in setUserVisibleHint triggers.
        this.view = null;
        // onCreate does not run again for a reattached fragment, so nulling this lets onResume
        // fetch the activity again and reset the toolbar title.
        this.iMainActivity = null;
        this.mp3Downloader = null;
        this.ipRetroClient = null;
        // Clearing it means that on the next view, a lookup with a null body blocks the search
        // instead of reusing the old country.
        this.country_code = null;
        this.chipGroup = null;
        this.toSearch = null;
        this.navController = null;
        this.searchTextView = null;
        this.searchView = null;

        if (serverOneViewModel != null) {
            serverOneViewModel = null;

        }
        if (serverTwoViewModel != null) {
            serverTwoViewModel = null;

        }
        if (serverFourViewModel != null) {
            serverFourViewModel = null;

        }


    }


    /**
     * Asks ApiCall for suggestions for text and fills the dropdown adapter with the parsed reply.
     */
    private void makeApiCall(String text) {
        ApiCall.make(getActivity(), text, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // suggestions are the second element of the JSON array
                List<String> stringList = new ArrayList<>();
                try {
                    // Example: a reply of ["ab",["ab one","ab two"]] gives a two-item list; if
                    // parsing fails, the items added before the failure, possibly none, are still
                    // passed to the adapter below.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.getJSONArray(1).length(); i++) {
                        stringList.add(jsonArray.getJSONArray(1).getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                autoSuggestAdapter.setData(stringList);
                autoSuggestAdapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is true only after onDestroyView has cleared the field, that is, for a rebuilt
        // view; on first display onCreate already set the title.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.search));
        }
    }


}
