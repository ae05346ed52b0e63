// Stand-in for the AppLovin SDK: the ad size the callers ask for.
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
