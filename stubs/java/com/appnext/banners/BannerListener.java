// Stand-in for the AppNext SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.appnext.banners;

/** Told whether a banner request brought an ad. */
public abstract class BannerListener {
    public void onAdLoaded(String banner) {
    }

    public void onError(String error) {
    }
}
