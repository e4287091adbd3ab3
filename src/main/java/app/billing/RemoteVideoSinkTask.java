/*
 * Runnable that makes the activity's remoteVideoView visible and adds it as a sink of the given
 * remote VideoTrack, so incoming frames draw there; any exception is printed and swallowed.
 */
package app.billing;

import android.view.View;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import org.webrtc.VideoTrack;

public class RemoteVideoSinkTask implements Runnable {

    public final VideoCallingActivity activity;
    public final VideoTrack track;

    public RemoteVideoSinkTask(VideoCallingActivity v_activity, VideoTrack v_track) {
        activity = v_activity;
        track = v_track;
    }

    @Override
    public void run() {
        try {
            activity.remoteVideoView.setVisibility(View.VISIBLE);
            track.addSink(activity.remoteVideoView);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
