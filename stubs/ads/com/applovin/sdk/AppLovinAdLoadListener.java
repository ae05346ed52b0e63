// Stand-in for the AppLovin SDK: the load listener, which the stand-in never calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
