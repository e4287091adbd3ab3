package org.webrtc;

/** Stand-in for WebRTC's EglBase (the engine is native code that cannot load on this JVM): a shared rendering context handle. */
public interface EglBase {
    interface Context {
    }

    Context getEglBaseContext();

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }
}
