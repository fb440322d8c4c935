// Stand-in for the AppNext SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view with no ad to serve: every request ends in onError, and it stays empty. */
public class BannerView extends FrameLayout {
    private BannerListener listener = new BannerListener() {
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No Ads"));
    }
}
