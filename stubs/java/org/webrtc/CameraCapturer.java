package org.webrtc;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for WebRTC's camera capturers: holds the camera in use and the capture format, tells its
 * observer when capture starts and stops, and switches to the enumerator's next camera.
 */
class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;
    private CapturerObserver observer;
    private boolean capturing;
    private boolean disposed;
    int width, height, framerate;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (observer == null || disposed) {
            throw new IllegalStateException("Capturer not initialized");
        }
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        // Started is reported at once, and no camera opens and no frames arrive; WebRTC reports
        // the start after opening the camera and then delivers frames.
        observer.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() {
        if (capturing) {
            capturing = false;
            observer.onCapturerStopped();
        }
    }

    @Override
    public void dispose() {
        stopCapture();
        disposed = true;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            handler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        deviceName = names[(Arrays.asList(names).indexOf(deviceName) + 1) % names.length];
        handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
    }
}
