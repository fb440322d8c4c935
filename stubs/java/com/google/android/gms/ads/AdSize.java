// Stand-in for the AdMob SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
