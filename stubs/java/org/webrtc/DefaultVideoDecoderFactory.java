package org.webrtc;

/** Stand-in for WebRTC's DefaultVideoDecoderFactory: the decoders' settings. */
public class DefaultVideoDecoderFactory {
    final EglBase.Context sharedContext;

    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }
}
