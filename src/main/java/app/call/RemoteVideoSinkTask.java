/*
 * Shows the remote video view and attaches the given track to it. Because it touches views it has
 * to run on the UI thread, and any exception is printed rather than thrown.
 */
package app.call;

import android.view.View;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import org.webrtc.VideoTrack;

public class RemoteVideoSinkTask implements Runnable {
    public final VideoCallingActivity activity;
    public final VideoTrack track;

    public RemoteVideoSinkTask(VideoCallingActivity act, VideoTrack trk) {
        this.activity = act;
        this.track = trk;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.activity.remoteVideoView.setVisibility(View.VISIBLE);
            this.track.addSink(this.activity.remoteVideoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
