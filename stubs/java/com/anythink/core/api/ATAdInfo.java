package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it serves no ads, every request reports no fill. What is known of a shown ad: its placement. */
public class ATAdInfo {

    public final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }
}
