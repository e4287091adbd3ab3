package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill. Events of a full-screen ad. */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
