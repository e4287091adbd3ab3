package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for WebRTC's SurfaceViewRenderer: a SurfaceView that a video track draws into. Mirroring
 * flips the view horizontally.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        if (eglContext != null) {
            throw new IllegalStateException("Already initialized");
        }
        eglContext = sharedContext;
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    public void release() {
        eglContext = null;
    }
}
