package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill.
 * A full-screen ad for one placement; it never loads, so isAdLoaded() stays false and show() shows
 * nothing. The listener given to buildLoadAdConfig().withAdListener is the ad's listener.
 */
public class InterstitialAd implements Ad {

    public final Context context;
    public final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded it shows nothing and answers false. */
    public boolean show() {
        return isAdLoaded();
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public class LoadConfig {
        public LoadConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }
    }
}
