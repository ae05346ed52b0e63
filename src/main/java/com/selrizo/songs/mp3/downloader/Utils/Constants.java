package com.selrizo.songs.mp3.downloader.Utils;

/**
 * Counters that the screens advance and store under their preference keys, the playlist ids that
 * tell the players which list a song came from, and the category ids of the catalogue server.
 */
public class Constants {

    /**
     * Not final: the screens change these counters, and every new process starts them again at 0.
     */
    public static int ADS_PLAY = 0;
    public static int ADS_DOWNLOAD = 0;
    public static int ADS_BACK = 0;
    public static int SHARE_US = 0;
    public static int ADS_FIRST_LOCAL = 0;

    /**
     * Markers of where a song came from, compared as strings.
     */
    public static final String LOCAL_PLAYLIST_ID = "LOCAL_PLAYLIST";
    public static final String SERVER_ONE_PLAYLIST_ID = "SERVER_ONE_PLAYLIST";
    public static final String SERVER_TWO_PLAYLIST_ID = "SERVER_TWO_PLAYLIST";
    public static final String SERVER_THREE_PLAYLIST_ID = "SERVER_THREE_PLAYLIST";

    /**
     * Strings, because the catalogue request takes its category as a String.
     */
    public static final String HOME_CALL_TRENDINGS = "1";
    public static final String HOME_CALL_ALBUMS = "2";
    public static final String HOME_CALL_ARTISTS = "3";
    public static final String EXPLORE_TRENDINGS = "4";
    public static final String EXPLORE_ALBUMS = "5";
    public static final String EXPLORE_ARTISTS = "6";
    public static final String UK_ID = "7";
    public static final String BRAZIL_ID = "8";
    public static final String PHILIPPINES_ID = "9";
    public static final String CANADA_ID = "10";
    public static final String USA_ID = "11";
}
