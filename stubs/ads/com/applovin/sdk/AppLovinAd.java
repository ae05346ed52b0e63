// Stand-in for the AppLovin SDK: the loaded-ad type, of which none is ever made here.
package com.applovin.sdk;

public interface AppLovinAd {
}
