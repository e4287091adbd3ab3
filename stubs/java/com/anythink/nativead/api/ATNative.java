package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

/** Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it serves no ads, every request reports no fill. Requests native ads for one placement; no request fills, so no ad is ever held. */
public class ATNative {

    public final Context context;
    public final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        listener.onNativeAdLoadFail(new AdError("No ad to show"));
    }

    /** The loaded ad: none, as no request fills. */
    public NativeAd getNativeAd() {
        return null;
    }
}
