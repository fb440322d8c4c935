// Stand-in for the AdMob SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner slot. No ad network is reached: a request for a non-empty unit fills the slot with a
 * plain area of the ad's size, a request for an empty unit leaves it empty.
 */
public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.widthDp * density));
        setMinimumHeight((int) (adSize.heightDp * density));
        setVisibility(adUnitId == null || adUnitId.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
