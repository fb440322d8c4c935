// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner slot. No ad network is reached: a non-empty placement fills the slot with a plain area
 * of the ad's height, an empty one leaves it empty.
 */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setVisibility(GONE);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        setVisibility(placementId == null || placementId.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
