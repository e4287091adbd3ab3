package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill. Told when a native ad fails to load. */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);
}
