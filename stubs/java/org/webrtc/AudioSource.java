package org.webrtc;

/** Stand-in for WebRTC's AudioSource: the microphone, under the constraints it was made with. */
public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
