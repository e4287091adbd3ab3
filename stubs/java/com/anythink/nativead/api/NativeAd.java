package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

/** Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it serves no ads, every request reports no fill. A loaded native ad: rendered into an ATNativeAdView, its click views report clicks. */
public class NativeAd {

    public final String placementId;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        view.removeAllViews();
        view.addView(renderer.createView());
    }

    /** Makes the click views report clicks to the event listener. */
    public void prepare(final ATNativeAdView view, List<View> clickViews, ViewGroup.LayoutParams closeButtonParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null)
                    eventListener.onAdClicked(view, new ATAdInfo(placementId));
            });
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
