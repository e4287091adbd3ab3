package app.lib.common.core.shared.utils;

/**
 * Runs the caller's next step once the interstitial ad gate has passed or the ad has closed.
 */
public interface AdCallback {
    void onFinished();
}
