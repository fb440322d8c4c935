// Stand-in for the AdMob SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a request gets when no ad is there for its unit. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
