// Stand-in for the AppLovin SDK: an ad service whose loads never answer.
package com.applovin.sdk;

public class AppLovinAdService {

    /** Never answers: no ad server can be reached, so the listener is never called. */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
    }
}
