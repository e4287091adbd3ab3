/*
 * WebRTC SDP creation callback for VideoCallingActivity. Once a session description is created, it
 * becomes the peer connection's local description and is then wrapped in JSON and passed to
 * CallManager.sendDescription for activity.peerUserId.
 */
package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import app.common.SdpCallbackObserver;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

/**
 * Same flow as OfferSdpObserver, but it sends through sendDescription with no peer name.
 */
public class VideoCallSdpObserver extends SdpCallbackObserver {

    public final VideoCallingActivity activity;

    public VideoCallSdpObserver(VideoCallingActivity v_activity, String tag) {
        super(tag);
        activity = v_activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Throws at once on a null description, before the peer connection is touched.
        Intrinsics.checkNotNullParameter(sessionDescription, "sessionDescription");
        // setLocalDescription only reports to the inner observer; sending does not wait for it, so
        // the description goes out even if setting it fails later.
        activity.peerConnection.setLocalDescription(new SdpCallbackObserver(CipherClient.lclsetlcl()), sessionDescription);
        try {
            JSONObject sdpObj = new JSONObject();
            // CipherClient.sdp() gives the JSON key and the value is the raw SDP text; if a
            // JSONException is thrown, it is printed and nothing is sent.
            sdpObj.put(CipherClient.sdp(), sessionDescription.description);

            CallManager.getInstance().sendDescription(sessionDescription, sdpObj, activity.peerUserId);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
