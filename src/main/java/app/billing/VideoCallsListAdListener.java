/*
 * Shows a loaded native ad on the VideoCallsListActivity screen. On each successful load,
 * onNativeAdLoaded reads the ad from activity.atNative, attaches activity.atNativeAdView to the
 * given layout when it has no parent, destroys the ad kept in activity.nativeAd, and stores the
 * new one there. It then sets event and close listeners, renders through the NativeAdContainer,
 * shows the view, and prepares the container's click views. Those activity fields are shared with
 * this listener, so each load replaces the displayed ad, and load failures are ignored.
 */
package app.billing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallsListActivity;

import app.common.NativeAdContainer;

public class VideoCallsListAdListener implements ATNativeNetworkListener {
    public final VideoCallsListActivity activity;
    public final LinearLayout layout;
    public final NativeAdContainer adViewHolder;

    public VideoCallsListAdListener(VideoCallsListActivity act, LinearLayout l, NativeAdContainer n) {
        this.activity = act;
        this.layout = l;
        this.adViewHolder = n;
    }

    @Override
    public void onNativeAdLoaded() {
        // A null ad leaves the current ad and view unchanged.
        NativeAd currentNativeAd = activity.atNative.getNativeAd();
        if(currentNativeAd == null) return;
        if (activity.atNativeAdView != null) {
            // The reused view is emptied first and added to the layout only when it has no parent,
            // because addView throws for a child that already has one.
            activity.atNativeAdView.removeAllViews();
            if (activity.atNativeAdView.getParent() == null) {
                layout.setVisibility(View.VISIBLE);
                layout.addView(activity.atNativeAdView);
            }
        }

        // The old ad is destroyed before being replaced, so only the newest ad stays referenced.
        if (activity.nativeAd != null) {
            activity.nativeAd.destory();
        }

        activity.nativeAd = currentNativeAd;

        // All event callbacks below do nothing.
        activity.nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                // Called when the ad is shown
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                // Called when the ad is clicked
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {
                // Called when a deep link jumping event has occurred
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                // The video starts playing
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                // The video is over
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                // Video playback progress callback
            }

        });
        // Removal runs only while the view still has a parent, so a second close click changes
        // nothing.
        activity.nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                // Called when the close button is clicked
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.removeAllViews();

                }
            }
        });

        // With no ad view there is nothing to render, show or prepare. A render failure is
        // swallowed, and the view is still shown and prepared below.
        if (activity.atNativeAdView == null) return;
        try { activity.nativeAd.renderAdView(activity.atNativeAdView, adViewHolder);
        } catch (Exception e) { }


        // Reached whether or not rendering succeeded.
        activity.atNativeAdView.setVisibility(View.VISIBLE);

        NativeAd finalCurrentNativeAd = currentNativeAd;
        // finalCurrentNativeAd is the same object as activity.nativeAd, so the ad just stored is
        // the one prepared.
        finalCurrentNativeAd.prepare(activity.atNativeAdView, adViewHolder.clickViews,null);

    }

    /**
     * On failure the previous ad, if any, stays shown.
     */
    @Override
    public void onNativeAdLoadFail(AdError adError) {
    }
}
