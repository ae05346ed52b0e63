// Stand-in for the AppLovin SDK: consent is sent nowhere.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    private AppLovinPrivacySettings() {
    }

    /** Does nothing: there is no ad server to tell. */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
