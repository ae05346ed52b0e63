// Stand-in for the Start.io (StartApp) SDK: an ad that never loads and never shows.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    /** Does nothing: there is no splash ad. */
    public static void disableSplash() {
    }

    /** Never answers: no ad server can be reached, so the listener is never called. */
    public void loadAd(AdMode mode, AdEventListener listener) {
    }

    /** Shows nothing: no ad is ever loaded. */
    public void showAd() {
    }
}
