package org.webrtc;

/** Stand-in for WebRTC's VideoSource: fed by a capturer, which tells it when capture runs. */
public class VideoSource {
    final boolean isScreencast;
    boolean capturing;

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }
        };
    }
}
