// Stand-in for the Unity Ads SDK: it never initialises, never loads, and nothing is ever ready or shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    /** How a shown ad ended; never produced here, since nothing shows. */
    public enum FinishState {
    }

    /** Why Unity Ads failed; never produced here, since no listener is ever called. */
    public enum UnityAdsError {
    }

    private UnityAds() {
    }

    /** Does nothing: no event ever happens to report. */
    public static void addListener(IUnityAdsListener listener) {
    }

    /** Does nothing: addListener keeps no listener. */
    public static void removeListener(IUnityAdsListener listener) {
    }

    /** Does nothing: there is no ad server to initialise with. */
    public static void initialize(Activity activity, String gameId) {
    }

    public static boolean isInitialized() {
        return false;
    }

    /** Never answers: no ad server can be reached. */
    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** Shows nothing: no ad is ever ready. */
    public static void show(Activity activity, String placementId) {
    }
}
