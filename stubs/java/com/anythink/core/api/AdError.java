package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it serves no ads, every request reports no fill. Why an ad did not load. */
public class AdError {

    public final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }
}
