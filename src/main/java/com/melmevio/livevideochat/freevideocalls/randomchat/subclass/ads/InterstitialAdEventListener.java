package com.melmevio.livevideochat.freevideocalls.randomchat.subclass.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

/**
 * Listener of the shared interstitial ad loaded by MainApplication.loadAds: once the ad has been
 * shown and closed, the next one is loaded.
 */
public class InterstitialAdEventListener implements InterstitialAdListener {

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (MainApplication.interstitialAd != null)
            MainApplication.interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
