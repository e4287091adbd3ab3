package com.anythink.nativead.api;

import android.view.View;

/** Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it serves no ads, every request reports no fill. Builds the view of a native ad. */
public interface ATNativeAdRenderer {
    View createView();
}
