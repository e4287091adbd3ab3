package com.melmevio.livevideochat.freevideocalls.randomchat.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a TopOn native ad as a labelled view; the views it builds are the ad's click views,
 * which NativeAd.prepare makes report clicks.
 */
public class NativeAdContainer implements ATNativeAdRenderer {

    public final Context context;
    public final List<View> clickViews = new ArrayList<>();

    public NativeAdContainer(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        TextView adView = new TextView(context);
        adView.setText("Ad");
        clickViews.add(adView);
        return adView;
    }
}
