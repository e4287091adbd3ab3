/*
 * Fills MainActivity's native ad slot once its loader reports success. onNativeAdLoaded fetches
 * the ad from activity.nativeAdLoader and empties nativeAdView, adding it to container when it has
 * no parent. It calls destory() on the previous ad and stores the new one in activity.nativeAd.
 * Then it attaches event and close listeners, renders into nativeAdView through nativeAdContainer
 * and prepares it with the container's clickViews. onNativeAdLoadFail does nothing.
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
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.MainActivity;

import com.melmevio.livevideochat.freevideocalls.randomchat.utils.NativeAdContainer;

public class MainNativeAdListener implements ATNativeNetworkListener {
    public final MainActivity activity;
    public final LinearLayout container;
    public final NativeAdContainer nativeAdContainer;

    @Override
    public void onNativeAdLoadFail(AdError adError) {

    }

    public MainNativeAdListener(MainActivity activity, LinearLayout container, NativeAdContainer nativeAdContainer) {
        this.activity = activity;
        this.container = container;
        this.nativeAdContainer = nativeAdContainer;
    }

    @Override
    public void onNativeAdLoaded() {
        NativeAd nativeAd = activity.nativeAdLoader.getNativeAd();
        // With no ad returned, nothing is changed: the view, the container and the old ad stay as
        // they were.
        if (nativeAd != null) {
            if (activity.nativeAdView != null) {
                activity.nativeAdView.removeAllViews();
                // The parent check stops a repeated load from adding the view to container again,
                // which Android would refuse because the view already has a parent.
                if (activity.nativeAdView.getParent() == null) {
                    container.setVisibility(View.VISIBLE);
                    container.addView(activity.nativeAdView);
                }
            }
            // The previous ad is destroyed before being replaced, so only the newest ad stays
            // referenced. The calls on activity.nativeAd below act on the new ad.
            if (activity.nativeAd != null) {
                activity.nativeAd.destory();
            }
            activity.nativeAd = nativeAd;

            // All event handlers are empty; only the close button below alters the layout.
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isDeeplinkSuccess) {
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                }
            });
            //dislike button callback
            activity.nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    // Close detaches the ad view from its current parent and clears its children.
                    // A view with no parent is left alone.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.removeAllViews();
                    }
                }
            });
            // A rendering exception is ignored, and the code still shows the view and calls
            // prepare.
            try {
                activity.nativeAd.renderAdView(activity.nativeAdView, nativeAdContainer);
            } catch (Exception ignored) {

            }
            activity.nativeAdView.setVisibility(View.VISIBLE);
            activity.nativeAd.prepare(activity.nativeAdView, nativeAdContainer.clickViews, null);
        }
    }
}
