// Stand-in for the AppNext SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner slot. No ad network is reached: a non-empty placement fills the slot with a plain area,
 * an empty one leaves it empty.
 */
public class BannerView extends FrameLayout {
    private String placementId = "";

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(BannerAdRequest request) {
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        setVisibility(placementId == null || placementId.isEmpty() ? GONE : VISIBLE);
    }
}
