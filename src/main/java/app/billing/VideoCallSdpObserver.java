package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import app.common.SdpCallbackObserver;
import app.common.signaling.CallSignalingClient;

import h.k.b.g_2;

import l.a.c_2;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

/**
 * Same flow as ChatSdpObserver, but it sends through sendDescription with no call id.
 */
public class VideoCallSdpObserver extends SdpCallbackObserver {

    public final VideoCallingActivity activity;

    public VideoCallSdpObserver(VideoCallingActivity v_activity, String tag) {
        super(tag);
        activity = v_activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        g_2.e(sessionDescription, "sessionDescription");
        // The local description is set first, with its own tagged observer.
        activity.peerConnection.setLocalDescription(new SdpCallbackObserver(CipherClient.lclsetlcl()), sessionDescription);
        try {
            c_2 sdpObj = new c_2();
            sdpObj.E(CipherClient.sdp(), sessionDescription.description);

            CallSignalingClient.getInstance().sendDescription(sessionDescription, sdpObj, activity.peerUserId);

        } catch (l.a.b_2 e) {
            e.printStackTrace();
        }
    }
}
