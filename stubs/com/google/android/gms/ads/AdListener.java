// Stand-in for the AdMob SDK's AdListener (not served by any registry here): the callbacks
// AdManager overrides, doing nothing by default.
package com.google.android.gms.ads;

/**
 * Same empty default callbacks as the SDK class.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
