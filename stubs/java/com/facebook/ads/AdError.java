// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
