package com.google.android.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's CameraView sample library (no registry serves it): a view that opens the
 * device camera facing the chosen way.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int facing = FACING_BACK;
    private Camera camera;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the camera facing the chosen way and starts its preview. */
    public void start() {
        stop();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                camera = Camera.open(id);
                camera.startPreview();
                return;
            }
        }
        throw new RuntimeException("No camera facing " + facing);
    }

    /** Stops the preview and lets go of the camera. */
    public void stop() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** A running camera is reopened facing the new way; with none that way, it stays closed. */
    public void setFacing(int facing) {
        if (this.facing != facing) {
            this.facing = facing;
            if (camera != null) {
                try {
                    start();
                } catch (RuntimeException e) {
                    Log.w("CameraView", e.getMessage());
                }
            }
        }
    }

    public int getFacing() {
        return facing;
    }
}
