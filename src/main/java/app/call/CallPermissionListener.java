package app.call;

import android.view.View;

import app.webrtc.SimpleSdpObserver;
import app.webrtc.signaling.SignalingClient;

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
        if (token != null) {
            token.continuePermissionRequest();
        }
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            VideoCallingActivity act = this.activity;
            act.prepareCall();
            PeerConnection.IceServer createIceServer = PeerConnection.IceServer.builder(CipherClient.wsturi()).createIceServer();
            act.iceServers.add(createIceServer);
            PeerConnection.IceServer createIceServer2 = PeerConnection.IceServer.builder(CipherClient.wturi()).setUsername(CipherClient.wun()).setPassword(CipherClient.wpwd()).createIceServer();
            act.iceServers.add(createIceServer2);
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(act).createInitializationOptions());
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(act.eglBase.getEglBaseContext(), true, true);
            DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(act.eglBase.getEglBaseContext());
            PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
            builder.setOptions(options);
            builder.setVideoEncoderFactory(defaultVideoEncoderFactory);
            builder.setVideoDecoderFactory(defaultVideoDecoderFactory);
            act.peerConnectionFactory = builder.createPeerConnectionFactory();
            act.mediaConstraints = new MediaConstraints();

            VideoCapturer capturer = act.createVideoCapturer(Camera2Enumerator.isSupported(act) ? new Camera2Enumerator(act) : new Camera1Enumerator(false));
            if (capturer != null) {
                SurfaceTextureHelper create = SurfaceTextureHelper.create("CaptureThread", act.eglBase.getEglBaseContext());
                PeerConnectionFactory peerConnectionFactory = act.peerConnectionFactory;
                if (peerConnectionFactory != null) {
                    act.videoSource = peerConnectionFactory.createVideoSource(capturer.isScreencast());
                }
                if (act.videoSource != null) {
                    capturer.initialize(create, act.getApplicationContext(), act.videoSource.getCapturerObserver());
                }
                PeerConnectionFactory peerConnectionFactory2 = act.peerConnectionFactory;
                if (peerConnectionFactory2 != null) {
                    act.localVideoTrack = peerConnectionFactory2.createVideoTrack("100", act.videoSource);
                }
                capturer.startCapture(1080, 720, 30);
                act.localRenderer.setVisibility(View.VISIBLE);
                VideoTrack videoTrack = act.localVideoTrack;
                if (videoTrack != null) {
                    videoTrack.addSink(act.localRenderer);
                }
                act.localRenderer.setMirror(true);
            }
            PeerConnectionFactory peerConnectionFactory3 = act.peerConnectionFactory;
            if (peerConnectionFactory3 != null) {
                act.audioSource = peerConnectionFactory3.createAudioSource(act.mediaConstraints);
                act.localAudioTrack = act.peerConnectionFactory.createAudioTrack("101", act.audioSource);
            }
            if (act.getIntent().getBooleanExtra(CipherClient.init(), false)) {
                act.remoteUserId = act.getIntent().getIntExtra(CipherClient.cuid(), 0);
                act.remoteUserName = act.getIntent().getStringExtra(CipherClient.cuname());
                act.getIntent().getStringExtra(CipherClient.cuimg());
                SignalingClient.getInstance();
                int userId = act.remoteUserId;
                b.g.d.q message = new b.g.d.q();
                message.c(CipherClient.typ(), CipherClient.nc());
                message.b(CipherClient.opuid(), userId);
                b.f.a.d.a.k_2 socket = SignalingClient.socket;
                if (socket != null) {
                    socket.a(CipherClient.nc(), message);
                }
            } else {
                m.a.c_2 rtcj = null;
                try {
                    rtcj = new m.a.c_2(act.getIntent().getStringExtra(CipherClient.rtcjsn()));
                } catch (m.a.b_2 e) {
                    e.printStackTrace();
                }
                try {
                    m.a.c_2 ofjs = new m.a.c_2(rtcj.h(CipherClient.ofr()));
                    act.remoteUserId = rtcj.d(CipherClient.opuid());

                    act.createPeerConnection();

                    if (act.peerConnection != null) {
                        act.peerConnection.setRemoteDescription(new SimpleSdpObserver(CipherClient.lsr()), new SessionDescription(SessionDescription.Type.OFFER, ofjs.h(CipherClient.sdp())));
                    }

                    rtcj.h(CipherClient.picurl());

                    act.remoteUserName = rtcj.h(CipherClient.onam());
                    act.callId = rtcj.h(CipherClient.callid());
                } catch (m.a.b_2 e2) {
                    e2.printStackTrace();
                }
            }
            act.userNameView.setVisibility(View.VISIBLE);
            String name = act.remoteUserName;
            if (MainApplication.isAllowedMessage(name)) {
                act.userNameView.setText(name);
            } else {
                String fallbackName = b.c.c.a.a.f("User").append(String.valueOf(new Random().nextInt(9999))).toString();
                act.userNameView.setText(fallbackName);
            }
        }
    }
}
