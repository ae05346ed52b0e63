package com.selrizo.songs.mp3.downloader.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's own preference file. A string never written reads "insert", which
 * is what makes the first launch fill the local songs table; a number never written reads 0.
 */
public class SharedPreferencesManager {

    private static final String APP_SETTINGS_FILE = "APP_SETTINGS";

    private SharedPreferencesManager() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE: only this app can read or write the file.
        return context.getSharedPreferences(APP_SETTINGS_FILE, Context.MODE_PRIVATE);
    }

    public static String getSomeStringValue(Context context, String key) {
        return getSharedPreferences(context).getString(key, "insert");
    }

    public static void setSomeStringValue(Context context, String key, String value) {
        // apply writes to disk in the background; the getters see the new value at once.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int getSomeIntValue(Context context, String key) {
        // Throws ClassCastException if the key was stored with another type.
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static void setSomeIntValue(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getSomeLongValue(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0L);
    }

    public static void setSomeLongValue(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
