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
            this.activity.remoteRenderer.setVisibility(View.VISIBLE);
            this.track.addSink(this.activity.remoteRenderer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
