// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
