// Stand-in for the Start.io (StartApp) SDK: the loaded-ad type, of which none is ever made here.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
