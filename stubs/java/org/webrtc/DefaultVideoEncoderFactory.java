/*
 * The settings are only stored; no encoder is ever made.
 */
package org.webrtc;

/** Stand-in for WebRTC's DefaultVideoEncoderFactory: the encoders' settings. */
public class DefaultVideoEncoderFactory {
    final EglBase.Context sharedContext;
    final boolean enableIntelVp8Encoder;
    final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.sharedContext = sharedContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
