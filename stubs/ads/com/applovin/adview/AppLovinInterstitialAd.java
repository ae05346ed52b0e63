// Stand-in for the AppLovin SDK: makes interstitial dialogs that show nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    /** A dialog that shows nothing: no ad is ever loaded to render. */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return ad -> {
        };
    }
}
