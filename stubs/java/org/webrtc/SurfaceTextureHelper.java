package org.webrtc;

/** Stand-in for WebRTC's SurfaceTextureHelper: the texture and thread that camera frames arrive on. */
public class SurfaceTextureHelper {
    public final String threadName;
    public final EglBase.Context sharedContext;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }
}
