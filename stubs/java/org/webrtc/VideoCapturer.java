/*
 * Declares capture calls but lacks WebRTC's changeCaptureFormat.
 */
package org.webrtc;

import android.content.Context;

/** Stand-in for WebRTC's VideoCapturer. */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
