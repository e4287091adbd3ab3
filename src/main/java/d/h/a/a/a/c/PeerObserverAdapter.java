/*
 * Writes one debug line per peer connection event, prefixed with the tag passed in at
 * construction, and does nothing else with the state, candidate or stream it receives.
 */
package d.h.a.a.a.c;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Peer connection observer that logs each event under its tag. Callers override the events they
 * act on.
 */
public class PeerObserverAdapter implements PeerConnection.Observer {
    public final String tag;

    public PeerObserverAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(tag, "onIceConnectionChange: " + iceConnectionState);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(tag, "onIceCandidate: " + iceCandidate.sdp);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Logs track counts rather than the stream itself; a stream with one camera track and one
        // microphone track logs as "1 video, 1 audio".
        Log.d(tag, "onAddStream: " + mediaStream.videoTracks.size() + " video, " + mediaStream.audioTracks.size() + " audio");
    }
}
