/*
 * Only an id and a source are held here, and no audio flows.
 */
package org.webrtc;

/** Stand-in for WebRTC's AudioTrack. */
public class AudioTrack extends MediaStreamTrack {
    final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return "audio";
    }
}
