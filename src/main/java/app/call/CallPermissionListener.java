/*
 * Sets up a WebRTC video call once the runtime permissions requested through Dexter are all
 * granted, and stores each object it builds in fields of the VideoCallingActivity. The order is
 * fixed: renderers and ICE servers come first, then the peer connection factory, then local camera
 * and microphone tracks, and only then call signalling. An intent flag picks the side. One branch
 * sends a socket message naming the peer; the other reads an offer from the intent, creates the
 * peer connection and applies that offer. Both branches end by showing the caller's name, and a
 * denied permission does nothing.
 */
package app.call;

import android.view.View;

import app.common.SdpCallbackObserver;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import java.util.List;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoTrack;

public class CallPermissionListener implements MultiplePermissionsListener {
    public final VideoCallingActivity activity;

    public CallPermissionListener(VideoCallingActivity act) {
        this.activity = act;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing without a custom rationale lets the pending request go on to the system
        // prompt; the null check guards against a missing token.
        if (token != null) {
            token.continuePermissionRequest();
        }
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            VideoCallingActivity act = this.activity;
            act.initRenderers();
            // Two ICE servers are added. The first is built from a URI alone, and the second from
            // a URI plus a username and password, all taken from CipherClient.
            PeerConnection.IceServer stunServer = PeerConnection.IceServer.builder(CipherClient.wsturi()).createIceServer();
            act.iceServers.add(stunServer);
            PeerConnection.IceServer turnServer = PeerConnection.IceServer.builder(CipherClient.wturi()).setUsername(CipherClient.wun()).setPassword(CipherClient.wpwd()).createIceServer();
            act.iceServers.add(turnServer);
            // initialize must run before the builder below creates the factory; WebRTC refuses to
            // create a factory that was never initialized.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(act).createInitializationOptions());
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            // Encoder and decoder share the activity's EGL context; the two flags turn on the
            // Intel VP8 encoder and the H.264 High profile.
            DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(act.eglBase.getEglBaseContext(), true, true);
            DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(act.eglBase.getEglBaseContext());
            PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
            builder.setOptions(options);
            builder.setVideoEncoderFactory(defaultVideoEncoderFactory);
            builder.setVideoDecoderFactory(defaultVideoDecoderFactory);
            act.peerConnectionFactory = builder.createPeerConnectionFactory();
            act.audioConstraints = new MediaConstraints();

            // Camera2 is used when the device supports it, otherwise Camera1 with texture capture
            // off; a null capturer skips all local video setup.
            VideoCapturer capturer = act.createVideoCapturer(Camera2Enumerator.isSupported(act) ? new Camera2Enumerator(act) : new Camera1Enumerator(false));
            if (capturer != null) {
                SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", act.eglBase.getEglBaseContext());
                PeerConnectionFactory peerConnectionFactory = act.peerConnectionFactory;
                if (peerConnectionFactory != null) {
                    // The source has to exist before the capturer is initialized, because the
                    // capturer is wired to that source's observer; a null source skips the wiring.
                    act.videoSource = peerConnectionFactory.createVideoSource(capturer.isScreencast());
                }
                if (act.videoSource != null) {
                    capturer.initialize(surfaceTextureHelper, act.getApplicationContext(), act.videoSource.getCapturerObserver());
                }
                if (act.peerConnectionFactory != null) {
                    act.videoTrack = act.peerConnectionFactory.createVideoTrack("100", act.videoSource);
                }
                // Asks for a 1080 by 720 capture at 30 frames per second.
                capturer.startCapture(1080, 720, 30);
                act.localVideoView.setVisibility(View.VISIBLE);
                VideoTrack videoTrack = act.videoTrack;
                if (videoTrack != null) {
                    videoTrack.addSink(act.localVideoView);
                }
                act.localVideoView.setMirror(true);
            }
            // Audio is set up whether or not a camera was found, using empty constraints.
            if (act.peerConnectionFactory != null) {
                act.audioSource = act.peerConnectionFactory.createAudioSource(act.audioConstraints);
                act.audioTrack = act.peerConnectionFactory.createAudioTrack("101", act.audioSource);
            }
            // The boolean extra under CipherClient.init() chooses the branch; if it is absent it
            // defaults to false and the offer-reading branch runs.
            if (act.getIntent().getBooleanExtra(CipherClient.init(), false)) {
                // A missing peer id extra leaves peerUserId at 0, and that is the id the outgoing
                // message carries.
                act.peerUserId = act.getIntent().getIntExtra(CipherClient.cuid(), 0);
                act.callerName = act.getIntent().getStringExtra(CipherClient.cuname());
                act.getIntent().getStringExtra(CipherClient.cuimg());
                CallManager.getInstance();
                int userId = act.peerUserId;
                com.google.gson.JsonObject message = new com.google.gson.JsonObject();
                message.addProperty(CipherClient.typ(), CipherClient.nc());
                message.addProperty(CipherClient.opuid(), userId);
                io.socket.client.Socket socket = CallManager.socket;
                if (socket != null) {
                    socket.emit(CipherClient.nc(), message);
                }
            } else {
                org.json.JSONObject rtcj = null;
                try {
                    rtcj = new org.json.JSONObject(act.getIntent().getStringExtra(CipherClient.rtcjsn()));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                try {
                    org.json.JSONObject ofjs = new org.json.JSONObject(rtcj.getString(CipherClient.ofr()));
                    act.peerUserId = rtcj.getInt(CipherClient.opuid());

                    // The offer is applied only after createPeerConnection has run, and only when
                    // peerConnection is then non-null.
                    act.createPeerConnection();

                    if (act.peerConnection != null) {
                        // The stored SDP is wrapped as an OFFER, which makes this side the
                        // answering peer.
                        act.peerConnection.setRemoteDescription(new SdpCallbackObserver(CipherClient.lsr()), new SessionDescription(SessionDescription.Type.OFFER, ofjs.getString(CipherClient.sdp())));
                    }

                    rtcj.getString(CipherClient.picurl());

                    // A JSONException on any key stops the block at that point, so callerName and
                    // callId keep their earlier values.
                    act.callerName = rtcj.getString(CipherClient.onam());
                    act.callId = rtcj.getString(CipherClient.callid());
                } catch (org.json.JSONException e2) {
                    e2.printStackTrace();
                }
            }
            act.callerNameView.setVisibility(View.VISIBLE);
            String name = act.callerName;
            // A name rejected by isAllowedMessage is replaced with "User" plus a random number
            // from 0 to 9998, for example User4821.
            if (MainApplication.isAllowedMessage(name)) {
                act.callerNameView.setText(name);
            } else {
                String fallbackName = "User" + new Random().nextInt(9999);
                act.callerNameView.setText(fallbackName);
            }
        }
    }
}
