/*
 * Builds the search-results screen. onCreateView sets the toolbar title from a saved preference,
 * fills a ViewPager with one fragment per entry of TITLES and ties the TabLayout to it. The
 * hosting activity is reached through IMainActivity, which is held from onAttach to onDetach.
 */
package com.selrizo.songs.mp3.downloader.ServersFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrizo.songs.mp3.downloader.Interfaces.IMainActivity;
import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;

/**
 * The search results: one tab per server, ServerThreeFragment showing server four's songs. The
 * toolbar shows the search text the search paths saved under pref_search_txt.
 */
public class ServerTabsFragment extends Fragment {

    /**
     * Its length is the page count and each tab's title is read from it, so adding a tab takes an
     * entry here and a case in getItem.
     */
    private static final String[] TITLES = {"Server 1", "Server 2", "Server 3"};

    private IMainActivity iMainActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, otherwise this cast throws
        // ClassCastException.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_tabs, container, false);
        // If the key was never saved, SharedPreferencesManager returns its default string and that
        // becomes the title.
        iMainActivity.setToolbarTitle(SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_search_txt)));
        ViewPager viewPager = view.findViewById(R.id.server_view_pager);
        // Child fragment manager, since the pages live inside this fragment; with this behaviour
        // only the page on screen is resumed, and the others stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ServerOneFragment();
                    case 1:
                        return new ServerTwoFragment();
                    // Position 2, the third tab.
                    default:
                        return new ServerThreeFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        iMainActivity = null;
    }
}
