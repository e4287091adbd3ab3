package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill. */
public class AudienceNetworkAds {

    /** Nothing to set up: the stand-in reaches no ad network. */
    public static void initialize(Context context) {
    }
}
