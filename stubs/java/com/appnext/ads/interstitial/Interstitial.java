// Stand-in for the AppNext SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * No ad network is reached. A non-empty placement loads, an empty one answers with an error; both
 * answer on the main thread, after the caller's current work. A shown ad is opened and closed at
 * once.
 */
public class Interstitial {
    public static final String NO_ADS = "No Ads";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementID;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private boolean loaded;

    public Interstitial(Context context, String placementID) {
        this.placementID = placementID;
    }

    public String getPlacementID() {
        return placementID;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void loadAd() {
        main.post(() -> {
            if (placementID == null || placementID.isEmpty()) {
                onAdError.adError(NO_ADS);
            } else {
                loaded = true;
                onAdLoaded.adLoaded(placementID);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            onAdOpened.adOpened();
            onAdClosed.onAdClosed();
        });
    }
}
