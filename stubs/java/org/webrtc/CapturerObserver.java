package org.webrtc;

/** Stand-in for WebRTC's CapturerObserver: told when a capturer starts and stops. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
