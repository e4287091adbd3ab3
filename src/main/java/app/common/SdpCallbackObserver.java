package app.common;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Session description observer that logs each outcome under its tag. Subclasses act on the
 * outcomes they need, such as sending a created description to the peer.
 */
public class SdpCallbackObserver implements SdpObserver {
    public final String tag;

    public SdpCallbackObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess: " + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e(tag, "onCreateFailure: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(tag, "onSetFailure: " + error);
    }
}
