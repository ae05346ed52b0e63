// Stand-in for the Start.io (StartApp) SDK: no ad server can be reached here, so nothing is set up.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /** Does nothing: there is no ad server to register with. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    /** Does nothing: no consent is sent anywhere. */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
