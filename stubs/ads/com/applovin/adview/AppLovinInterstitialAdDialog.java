// Stand-in for the AppLovin SDK: the interstitial dialog type.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public interface AppLovinInterstitialAdDialog {

    void showAndRender(AppLovinAd ad);
}
