// Stand-in for the AdMob SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.google.android.gms.ads;

/** Receives the outcome of an interstitial request. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
