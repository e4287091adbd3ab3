package org.webrtc;

/** Stand-in for WebRTC's VideoSink: something a video track draws into. */
public interface VideoSink {
}
