package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ads, every load reports no fill. Why an ad did not load. */
public class AdError {

    public static final AdError NO_FILL = new AdError("No ad to show");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
