/*
 * Keeps the local preview's mirroring in step with the active camera: WebRTC calls
 * onCameraSwitchDone after each switch, and the handler mirrors localVideoView for the front
 * camera and unmirrors it for the back one.
 */
package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchMirrorHandler implements CameraVideoCapturer.CameraSwitchHandler {
    public final VideoCallingActivity activity;

    public CameraSwitchMirrorHandler(VideoCallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        if (isFrontCamera) {
            activity.localVideoView.setMirror(true);
        } else {
            activity.localVideoView.setMirror(false);
        }
    }

    /**
     * A failed switch does nothing here, so the mirror flag keeps its last value.
     */
    @Override
    public void onCameraSwitchError(String s) {

    }
}
