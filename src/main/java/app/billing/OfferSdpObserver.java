package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import app.common.SdpCallbackObserver;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

/**
 * Once an SDP is created, sets it as the local description and sends it through the signaling
 * client, tagged with the peer's name.
 */
public class OfferSdpObserver extends SdpCallbackObserver {

    public final VideoCallingActivity activity;
    public final String peerName;

    public OfferSdpObserver(VideoCallingActivity v_activity, String tag, String peerName) {
        super(tag);
        activity = v_activity;
        this.peerName = peerName;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Intrinsics.checkNotNullParameter(sessionDescription, "sessionDescription");
        // The local description is requested before anything is sent to the peer.
        activity.peerConnection.setLocalDescription(new SdpCallbackObserver(CipherClient.lclsetlcldes()), sessionDescription);

        try {

            JSONObject sdpObj = new JSONObject();

            sdpObj.put(CipherClient.sdp(), sessionDescription.description);

            // Unlike VideoCallSdpObserver, this passes true and the peer's name.
            CallManager.getInstance().sendCallDescription(sessionDescription, sdpObj, activity.peerUserId, true, peerName);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
