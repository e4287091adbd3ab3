package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill. A native ad for one placement; loading it reports no fill to its listener. */
public class NativeAd implements Ad {

    public final Context context;
    public final String placementId;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd(LoadConfig config) {
        if (config.listener != null)
            config.listener.onError(this, AdError.NO_FILL);
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public static class LoadConfig {
        private NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
