package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WebRTC's VideoTrack: a video source and the sinks that show it. */
public class VideoTrack extends MediaStreamTrack {
    final VideoSource source;
    final List<VideoSink> sinks = new ArrayList<>();

    /**
     * Unlike WebRTC, it is built from an id and a source, not a native handle.
     */
    VideoTrack(String id, VideoSource source) {
        super(id);
        this.source = source;
    }

    public void addSink(VideoSink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    @Override
    public String kind() {
        return "video";
    }
}
