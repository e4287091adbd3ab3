package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill. An ad that can be loaded. */
public interface Ad {
}
