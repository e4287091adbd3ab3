package org.webrtc;

/** Stand-in for WebRTC's RendererCommon: the type of a renderer's event callbacks (the app passes none). */
public class RendererCommon {
    public interface RendererEvents {
    }
}
