package org.webrtc;

/** Stand-in for WebRTC's SdpObserver: the outcome of creating and setting session descriptions. */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
