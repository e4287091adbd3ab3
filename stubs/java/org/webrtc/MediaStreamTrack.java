package org.webrtc;

/** Stand-in for WebRTC's MediaStreamTrack: one audio or video track, known by its id. */
public abstract class MediaStreamTrack {
    private final String id;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public abstract String kind();
}
