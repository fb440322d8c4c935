// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README, "Stand-ins".
package com.facebook.ads;

public interface Ad {
}
