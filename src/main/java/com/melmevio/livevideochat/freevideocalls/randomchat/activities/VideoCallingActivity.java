/*
 * Runs a one-to-one WebRTC video call screen. After camera and microphone access is granted,
 * CallPermissionListener calls initializeCall, which prepares the EGL renderers, the ICE server
 * list, the peer connection factory and the local camera and audio tracks. It then branches on an
 * intent flag: one branch emits a socket request naming the peer and waits for signalling, and the
 * other parses call JSON from the intent, builds the peer connection and applies the remote offer.
 * CallManager delivers signalling to onSignalMessage, which posts each message to the UI thread
 * and routes it to the handlers below. The peerConnection, capturer, track, callId and peerUserId
 * fields are shared across these steps, and endCall releases them and finishes the activity.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import com.twilio.audioswitch.AudioSwitch;
import com.google.gson.JsonObject;
import app.billing.VideoCallSdpObserver;
import app.billing.CameraSwitchMirrorHandler;
import app.billing.OfferSdpObserver;
import app.billing.FormParamsRequest;
import app.call.CallPermissionListener;
import app.billing.RemoteVideoSinkTask;
import app.call.ReportLongClickListener;
import app.billing.ReportIssueClickListener;
import d.h.a.a.a.c.PeerObserverAdapter;
import app.common.SdpCallbackObserver;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import common.support.util.misc.SupportUtils;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class VideoCallingActivity extends AppCompatActivity implements View.OnClickListener, CallListener {
    /**
     * Rebuilt on each sendOffer call with two mandatory entries, both set to "true".
     */
    public MediaConstraints offerConstraints;


    /**
     * Created once in initRenderers. Its context is shared by both renderers, the encoder and
     * decoder factories and the capture SurfaceTextureHelper, so it must exist before
     * initializeCall builds any of them.
     */
    public EglBase eglBase;
    public SurfaceViewRenderer localVideoView;
    public SurfaceViewRenderer remoteVideoView;
    public TextView callerNameView;
    public ImageView hangUpButton;


    public PeerConnectionFactory peerConnectionFactory;
    public MediaConstraints audioConstraints;


    /**
     * Overwritten by createVideoCapturer for each camera it tries, so it ends as the returned
     * capturer or null. The switch button and endCall both act on it only when it is non-null.
     */
    public VideoCapturer videoCapturer;
    public VideoSource videoSource;
    public VideoTrack videoTrack;
    public AudioSource audioSource;
    public AudioTrack audioTrack;



    /**
     * Filled by initializeCall with one STUN entry and one TURN entry; createPeerConnection reads
     * it each time it builds a connection.
     */
    public List<PeerConnection.IceServer> iceServers;

    /**
     * Null until createPeerConnection runs with a factory, and reset to null by endCall. Every
     * handler checks it for null first, so signalling that arrives before setup or after hang-up
     * is dropped.
     */
    public PeerConnection peerConnection;
    /**
     * Stays -1 until initializeCall reads it from the intent extra (0 if that extra is absent) or
     * from the call JSON. It is the target for hangUp and for outgoing ICE candidates.
     */
    public int peerUserId = -1;
    public String callerName;
    /**
     * Set from the incoming call JSON or from an answer message. reportUser sends it as "uuid" and
     * marks it blocked, so it is null if neither source has set it yet.
     */
    public String callId;
    /**
     * Tracks the mute button state and mirrors the system microphone mute applied through
     * setMicMuted.
     */
    public boolean muted = false;

    public Chronometer timerChronometer;
    public ImageView switchCameraButton;
    public ImageView muteButton;
    public FloatingActionButton reportButton;
    public AudioSwitch audioSwitch;

    public VideoCallingActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE blocks screenshots and screen recording of the call. These window
        // flags are set before super.onCreate and setContentView so the window already has them
        // when it is first shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // FLAG_DISMISS_KEYGUARD plus FLAG_KEEP_SCREEN_ON, so the screen
        // stays on for the whole call.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_videocalling);
        this.localVideoView = (SurfaceViewRenderer)this.findViewById(R.id.localVideoView);
        this.remoteVideoView = (SurfaceViewRenderer)this.findViewById(R.id.remoteVideoView);
        this.callerNameView = (TextView)this.findViewById(R.id.callerName);
        this.hangUpButton = (ImageView)this.findViewById(R.id.ibHangUp);
        this.timerChronometer = (Chronometer)this.findViewById(R.id.timer_chronometer_action_bar);
        this.switchCameraButton = (ImageView)this.findViewById(R.id.ibSwitch);
        this.muteButton = (ImageView)this.findViewById(R.id.ibMute);
        this.reportButton = (FloatingActionButton)this.findViewById(R.id.report_fab);
        // This list must exist before the permission listener runs, because CallPermissionListener adds
        // the STUN and TURN entries to it.
        this.iceServers = new ArrayList<>();
        // Call setup runs in CallPermissionListener after the camera and microphone are granted, not
        // directly here. Until then peerConnection stays null.
        Dexter.withActivity(this).withPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO").withListener(new CallPermissionListener(this)).check();
        this.audioSwitch = new AudioSwitch(this.getApplicationContext());
        ((android.media.AudioManager)this.getSystemService(AUDIO_SERVICE)).setMicrophoneMute(false);

        // Starts the audio switch: registers the headset listeners only when it is not started yet
        // This device-change callback does nothing. Audio routing is left to the switcher's own
        // device selection.
        Function2 deviceChangeListener = (devices, selectedDevice) -> kotlin.Unit.INSTANCE;
        this.audioSwitch.start(deviceChangeListener);
        // Activates audio routing after start. endCall calls stop() on the switcher to release it.
        this.audioSwitch.activate();

        PeerConnection connection = this.peerConnection;
        // This is normally null at this point, because the connection is built later in
        // CallPermissionListener after permissions are granted. In that case no answer is created here.
        if (connection != null) {
            connection.createAnswer(new VideoCallSdpObserver(this, CipherClient.lclans()), new MediaConstraints());
        }

        // Sizes the local preview before any call setup; handleAnswer applies the same sizing
        // again.
        this.updateLocalViewSize();
    }


    /**
     * This must run before CallPermissionListener builds the factories, because the encoder, decoder and
     * capture helper all share this EGL context. It also makes this activity the CallManager
     * listener, so signalling messages arrive in onSignalMessage.
     */
    public final void initRenderers() {
        EglBase base = EglBase.create();
        this.eglBase = base;
        // Both renderers are bound to the same EGL context that the decoder and capture helper
        // use.
        this.localVideoView.init(base.getEglBaseContext(), null);
        this.remoteVideoView.init(this.eglBase.getEglBaseContext(), null);
        this.localVideoView.setZOrderMediaOverlay(true);
        this.remoteVideoView.setZOrderMediaOverlay(true);
        this.switchCameraButton.setOnClickListener(this);
        this.reportButton.setOnClickListener(this);
        // A long press is handled separately by ReportLongClickListener, while a tap goes through
        // onClick and opens the report sheet.
        this.reportButton.setOnLongClickListener(new ReportLongClickListener(this));
        this.hangUpButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        CallManager.getInstance().listener = this;
    }

    /**
     * CallListener callback. Work is posted to the UI thread so peer connection updates and view
     * changes run there. The string under CipherClient.typ() is compared in turn with four
     * CipherClient values. A missing key throws JSONException, which is printed and the message
     * dropped; an unmatched value does nothing.
     */
    public void onSignalMessage(final JSONObject message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (message.getString(CipherClient.typ()).equals(CipherClient.cdate())) {
                        VideoCallingActivity.handleIceCandidate(VideoCallingActivity.this, message);
                    } else if (message.getString(CipherClient.typ()).equals(CipherClient.ans())) {
                        VideoCallingActivity.handleAnswer(VideoCallingActivity.this, message);
                    } else if (message.getString(CipherClient.typ()).equals(CipherClient.rjc())) {
                        VideoCallingActivity.onCallRejected(VideoCallingActivity.this);
                    } else if (message.getString(CipherClient.typ()).equals(CipherClient.rfc())) {
                        // For this message type the current connection is closed and rebuilt with
                        // fresh streams, then a new offer is created, passing the string under
                        // onam() to sendOffer as the peer argument.
                        VideoCallingActivity.recreatePeerConnection(VideoCallingActivity.this);
                        VideoCallingActivity.sendOffer(VideoCallingActivity.this, message.getString(CipherClient.onam()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sets the system-wide AudioManager microphone mute, not the WebRTC audio track. endCall sets
     * it back to false, so the mute does not outlast the call.
     */
    public final void setMicMuted(boolean muted) {
        ((android.media.AudioManager)this.getSystemService(AUDIO_SERVICE)).setMicrophoneMute(muted);
    }


    /**
     * Static entry point for call setup. The order matters: initRenderers creates the EGL context
     * first, the ICE list is filled before any connection is built, and the factory must exist
     * before sources, tracks or a connection can be made.
     */
    public static void initializeCall(VideoCallingActivity activity) {
        activity.initRenderers();
        // The STUN entry carries no credentials, while the TURN entry below adds a username and
        // password from CipherClient.
        PeerConnection.IceServer stunServer = PeerConnection.IceServer.builder(CipherClient.wsturi()).createIceServer();
        activity.iceServers.add(stunServer);

        PeerConnection.IceServer turnServer = PeerConnection.IceServer.builder(CipherClient.wturi()).setUsername(CipherClient.wun()).setPassword(CipherClient.wpwd()).createIceServer();
        activity.iceServers.add(turnServer);

        // PeerConnectionFactory.initialize must run before the builder below creates a factory.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(activity).createInitializationOptions());
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The two true flags enable the Intel VP8 encoder and H.264 High Profile in WebRTC's
        // default encoder factory.
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(activity.eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(activity.eglBase.getEglBaseContext());
        activity.peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();
        activity.audioConstraints = new MediaConstraints();
        // Uses the Camera2 API where the device supports it, otherwise Camera1 with texture
        // capture turned off.
        CameraEnumerator enumerator = Camera2Enumerator.isSupported(activity) ? new Camera2Enumerator(activity) : new Camera1Enumerator(false);
        VideoCapturer capturer = activity.createVideoCapturer(enumerator);
        // With no usable camera the whole video block is skipped and videoTrack stays null, so
        // createPeerConnection later sends audio only.
        if (capturer != null) {
            SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", activity.eglBase.getEglBaseContext());
            PeerConnectionFactory factory = activity.peerConnectionFactory;
            if (factory != null) {
                activity.videoSource = factory.createVideoSource(capturer.isScreencast());
            }

            if (activity.videoSource != null) {
                // The capturer must be initialized with the source's observer before startCapture,
                // or captured frames never reach the video source.
                capturer.initialize(surfaceTextureHelper, activity.getApplicationContext(), activity.videoSource.getCapturerObserver());
            }

            PeerConnectionFactory trackFactory = activity.peerConnectionFactory;
            if (trackFactory != null) {
                // "100", "101" and "102" are fixed labels for the video track, the audio track and
                // the local stream.
                activity.videoTrack = trackFactory.createVideoTrack("100", activity.videoSource);
            }

            // Requests 1080x720 at 30 fps; WebRTC camera capturers pick the closest format the
            // camera supports.
            capturer.startCapture(1080, 720, 30);
            activity.localVideoView.setVisibility(View.VISIBLE);
            VideoTrack localTrack = activity.videoTrack;
            if (localTrack != null) {
                localTrack.addSink(activity.localVideoView);
            }

            // Mirrors only the local preview. The frames sent to the peer are not mirrored.
            activity.localVideoView.setMirror(true);
        }

        PeerConnectionFactory audioFactory = activity.peerConnectionFactory;
        if (audioFactory != null) {
            activity.audioSource = audioFactory.createAudioSource(activity.audioConstraints);
            activity.audioTrack = activity.peerConnectionFactory.createAudioTrack("101", activity.audioSource);
        }

        // When the flag is true, the peer id and name come from extras, and the image extra is
        // read but its value is not kept. One socket event is emitted, with CipherClient.nc() used
        // as both event name and type value and the peer id under opuid(). No peer connection is
        // built in this branch; the rfc() signalling message builds it later.
        if (activity.getIntent().getBooleanExtra(CipherClient.init(), false)) {
            activity.peerUserId = activity.getIntent().getIntExtra(CipherClient.cuid(), 0);
            activity.callerName = activity.getIntent().getStringExtra(CipherClient.cuname());
            activity.getIntent().getStringExtra(CipherClient.cuimg());
            CallManager.getInstance();
            int peerId = activity.peerUserId;
            JsonObject request = new JsonObject();
            request.addProperty(CipherClient.typ(), CipherClient.nc());
            request.addProperty(CipherClient.opuid(), peerId);
            // If CallManager has no socket yet, nothing is emitted.
            io.socket.client.Socket socket = CallManager.socket;
            if (socket != null) {
                socket.emit(CipherClient.nc(), request);
            }

        } else {
            // This branch expects a JSON string extra whose ofr() field is itself a JSON string
            // that holds the SDP under sdp().
            String callJson = activity.getIntent().getStringExtra(CipherClient.rtcjsn());

            JSONObject callData = null;
            try {
                callData = new JSONObject(callJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject offer = new JSONObject(callData.getString(CipherClient.ofr()));
                // The peer id is set before the connection exists, so ICE candidates that it later
                // gathers are sent to the right peer.
                activity.peerUserId = callData.getInt(CipherClient.opuid());
                activity.createPeerConnection();
                if (activity.peerConnection != null) {
                    // The remote side is applied as an OFFER; a failed application is reported to
                    // SdpCallbackObserver rather than thrown here.
                    activity.peerConnection.setRemoteDescription(new SdpCallbackObserver(CipherClient.lsr()), new SessionDescription(SessionDescription.Type.OFFER, offer.getString(CipherClient.sdp())));
                }

                callData.getString(CipherClient.picurl());
                activity.callerName = callData.getString(CipherClient.onam());
                activity.callId = callData.getString(CipherClient.callid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        activity.callerNameView.setVisibility(View.VISIBLE);
        // If no name was found, nextInt(9999) gives 0 to 9998 as a suffix, for example "User4821".
        if (MainApplication.isNotEmpty(activity.callerName)) {
            activity.callerNameView.setText(activity.callerName);
        } else {
            String nameString = "User" + new Random().nextInt(9999);
            activity.callerNameView.setText(nameString);
        }
    }

    /**
     * Runs two passes: front-facing cameras first, then all others, and returns the first capturer
     * that is not null. For device names ["0" (back), "1" (front)], the first pass returns the
     * capturer for "1". If there are no cameras, or every createCapturer call returns null, it
     * returns null and leaves videoCapturer null.
     */
    public final VideoCapturer createVideoCapturer(CameraEnumerator enumerator) {
        String[] deviceNames = enumerator.getDeviceNames();

        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                this.videoCapturer = capturer;
                if (capturer != null) {
                    return capturer;
                }
            }
        }

        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                this.videoCapturer = capturer;
                if (capturer != null) {
                    return capturer;
                }
            }
        }

        return null;
    }


    public final void createPeerConnection() {
        // Skips TCP candidates, bundles all media onto one transport with RTCP multiplexed on it,
        // keeps gathering candidates as networks change, and uses an ECDSA DTLS certificate.
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(this.iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        PeerConnectionFactory pcFactory = this.peerConnectionFactory;
        if (pcFactory != null) {
            // The adapter overrides only ICE state, candidate and stream callbacks. These run on a
            // WebRTC thread, which is why UI work inside them is posted to the UI thread.
            this.peerConnection = pcFactory.createPeerConnection(rtcConfig, new PeerObserverAdapter(CipherClient.lpc()) {
                @Override
                public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
                    VideoCallingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer and in-call controls appear only once ICE is CONNECTED.
                            // All other states change nothing.
                            switch (iceConnectionState) {
                                // The chronometer base is reset at connection time, so it reads
                                // 00:00 when ICE connects rather than when the screen opened.
                                case CONNECTED:
                                    VideoCallingActivity.this.timerChronometer.setVisibility(View.VISIBLE);
                                    VideoCallingActivity.this.timerChronometer.setBase(SystemClock.elapsedRealtime());
                                    VideoCallingActivity.this.timerChronometer.start();
                                    VideoCallingActivity.this.muteButton.setVisibility(View.VISIBLE);
                                    VideoCallingActivity.this.reportButton.setVisibility(View.VISIBLE);
                                    VideoCallingActivity.this.switchCameraButton.setVisibility(View.VISIBLE);
                                default:
                            }
                        }
                    });
                }

                @Override
                public void onIceCandidate(IceCandidate iceCandidate) {
                    try {
                        JSONObject message = new JSONObject();
                        message.put(CipherClient.sdp(), iceCandidate.sdp);
                        message.put(CipherClient.sdpind(), iceCandidate.sdpMLineIndex);
                        message.put(CipherClient.sdpmd(), iceCandidate.sdpMid);
                        CallManager.getInstance().sendIceCandidate(message, VideoCallingActivity.this.peerUserId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAddStream(MediaStream mediaStream) {
                    // A remote stream with media triggers onRemoteStream, which attaches its video
                    // to the remote view on the UI thread.
                    VideoCallingActivity.onRemoteStream(VideoCallingActivity.this, mediaStream);
                }
            });
        }

        // The local stream is built even if no connection was created; in that case addStream is
        // simply skipped.
        PeerConnectionFactory streamFactory = this.peerConnectionFactory;
        MediaStream stream;
        if (streamFactory != null) {
            stream = streamFactory.createLocalMediaStream("102");
        } else {
            stream = null;
        }

        if (stream != null) {
            // If there was no camera, videoTrack is null here and the stream carries audio only.
            stream.addTrack(this.audioTrack);
            if (this.videoTrack != null) {
                stream.addTrack(this.videoTrack);
            }
            PeerConnection connection = this.peerConnection;
            if (connection != null) {
                connection.addStream(stream);
            }
        }

    }

    /**
     * Builds the URL from a stored value decrypted with StringCipher, falling back to
     * CipherClient.ip() if none is stored, then appends ru2(). It posts uuid=callId and a type
     * label: 0, 1 and 2 pick the three labels, and any other value falls back to the label for 1.
     * The hang-up click at the end runs even if an exception was printed.
     */
    public void reportUser(final int type) {
        try {
            SharedPreferences pref = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
            final String url = StringCipher.decrypt(pref.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru2();
            // Both callbacks use MainApplication.latestInstance as the toast context, not this
            // activity, because the hang-up click below finishes the activity before the response
            // arrives.
            Volley.newRequestQueue(this).add(new FormParamsRequest(url, VideoCallingActivity::showReportedToast, error ->
                    Toast.makeText(MainApplication.latestInstance, "Report failed. Try again.", Toast.LENGTH_SHORT).show()) {
                @Override
                public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String data="";
                    params.put("uuid",callId);

                    switch (type){
                        case 0:
                            data = "VCall_Incorrect_Info";
                            break;
                        case 1:
                            data="VCall_Sexual_Content";
                            break;
                        case 2:
                            data = "VCall_Other_Violation";
                            break;
                        default:
                            data="VCall_Sexual_Content";
                    }
                    params.put("type",data);
                    return params;
                }});
            // Runs right after queuing, so the local block is recorded whether or not the server
            // report succeeds.
            SupportUtils.updateBlockedUser(this,callId,true);
        }catch (Exception e){e.printStackTrace();}
        hangUpButton.performClick();
    }

    /**
     * Tears down in order: stop the AEC dump, close the connection, stop and dispose the capturer,
     * stop the audio switch, release both renderers, unmute the microphone, then finish. An
     * exception at any step is printed and the steps after it, including finish, do not run.
     */
    public final void endCall() {
        try {
            PeerConnectionFactory factory = this.peerConnectionFactory;
            if (factory != null) {
                factory.stopAecDump();
            }

            if (this.peerConnection != null) {
                this.peerConnection.close();
                // Clearing the field makes signalling handlers that arrive later skip their work.
                this.peerConnection = null;
            }

            VideoCapturer capturer = this.videoCapturer;
            if (capturer != null) {
                capturer.stopCapture();
                capturer.dispose();
                this.videoCapturer = null;
            }

            if (this.audioSwitch != null) {
                this.audioSwitch.stop();
            }

            // The renderers are released only after capture has stopped, so no new local frames
            // are delivered to them.
            this.localVideoView.release();
            this.remoteVideoView.release();
            this.setMicMuted(false);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width is 27.5% of the screen width and the height is 1.5 times that (a 2:3 portrait
     * box). On a 1080 px wide screen this gives 297 px wide and (int)445.5 = 445 px high.
     */
    public final void updateLocalViewSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.localVideoView.getLayoutParams();
        double width = this.getResources().getDisplayMetrics().widthPixels * 0.275;
        params.width = (int)width;
        params.height = (int)(width / 2.0 * 3.0);
        this.localVideoView.setLayoutParams(params);
    }

    /**
     * Builds fresh constraints that ask for both audio and video. OfferSdpObserver receives the
     * activity, a tag and the peer string. If there is no connection, nothing is created.
     */
    public static void sendOffer(VideoCallingActivity instance, String peer) {
        instance.offerConstraints = new MediaConstraints();
        instance.offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(CipherClient.offraudio(), "true"));
        instance.offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(CipherClient.offrvedio(), "true"));
        PeerConnection connection = instance.peerConnection;
        if (connection != null) {
            connection.createOffer(new OfferSdpObserver(instance, CipherClient.lclofr(), peer), instance.offerConstraints);
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("End Call");
        builder1.setMessage("Do you really want to end this call?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                CallManager.getInstance().hangUp(peerUserId);
                VideoCallingActivity.this.endCall();
            }
        });
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder1.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ibHangUp:
                CallManager.getInstance().hangUp(this.peerUserId);
                this.endCall();
                break;
            case R.id.ibMute:
                // Each tap flips the icon and the system microphone mute together, so muted and
                // the icon stay in step.
                boolean muteD;
                if (!this.muted) {
                    this.muteButton.setImageResource(R.drawable.ic_action_cancelvoice);
                    muteD = true;
                } else {
                    this.muteButton.setImageResource(R.drawable.ic_action_voice);
                    muteD = false;
                }

                this.muted = muteD;
                this.setMicMuted(this.muted);
                break;
            case R.id.ibSwitch:
                // Switching happens only when the capturer is a camera capturer.
                // CameraSwitchMirrorHandler receives the switch result.
                VideoCapturer capturer = this.videoCapturer;
                if (capturer instanceof CameraVideoCapturer) {
                    ((CameraVideoCapturer) capturer).switchCamera(new CameraSwitchMirrorHandler(this));
                }
                break;
            case R.id.report_fab:
                // The inflated sheet's submit button gets a ReportIssueClickListener that holds
                // both the dialog and the radio group of report choices.
                View reportView = this.getLayoutInflater().inflate(R.layout.view_videocallspam, null);
                com.google.android.material.bottomsheet.BottomSheetDialog reportDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
                Button reportSubmit = (Button)reportView.findViewById(R.id.buttonsubmit);
                RadioGroup reportGroup = (RadioGroup)reportView.findViewById(R.id.reportgroup);
                reportSubmit.setOnClickListener(new ReportIssueClickListener(this, reportDialog, reportGroup));
                reportDialog.setContentView(reportView);
                reportDialog.show();
                break;
            default:
        }

    }


    /**
     * Records callId from the message, then reads the SDP from the JSON string nested under ofr().
     * The SDP type comes from the same typ() value that routed the message here, lowercased, so
     * that value must be a canonical SDP type name for fromCanonicalForm to accept it.
     */
    public static void handleAnswer(VideoCallingActivity instance, JSONObject message) {
        try {
            instance.callId = message.getString(CipherClient.callid());
            JSONObject answer = new JSONObject(message.getString(CipherClient.ofr()));
            PeerConnection connection = instance.peerConnection;
            if (connection != null) {
                connection.setRemoteDescription(new SdpCallbackObserver(CipherClient.lsr()), new SessionDescription(SessionDescription.Type.fromCanonicalForm(message.getString(CipherClient.typ()).toLowerCase()), answer.getString(CipherClient.sdp())));
            }

            // Sizing is applied again once the answer is set.
            instance.updateLocalViewSize();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * The candidate is a JSON string nested under cdate(), holding mid, m-line index and sdp, the
     * same keys onIceCandidate sends. Any exception, including a malformed candidate, is caught,
     * so that candidate is skipped.
     */
    public static void handleIceCandidate(VideoCallingActivity instance, JSONObject message) {
        try {
            JSONObject candidate = new JSONObject(message.getString(CipherClient.cdate()));
            PeerConnection connection = instance.peerConnection;
            if (connection != null) {
                connection.addIceCandidate(new IceCandidate(candidate.getString(CipherClient.sdpmd()), candidate.getInt(CipherClient.sdpind()), candidate.getString(CipherClient.sdp())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects the remote stream to carry at least one video track and renders only the first.
     * Attaching it to the view is posted to the UI thread because this is called from a WebRTC
     * callback.
     */
    public static void onRemoteStream(VideoCallingActivity instance, MediaStream stream) {
        VideoTrack videotrack = stream.videoTracks.get(0);
        instance.runOnUiThread(new RemoteVideoSinkTask(instance, videotrack));

    }

    /**
     * The old connection is closed but not cleared first; createPeerConnection then replaces the
     * field and adds a new local stream built from the same tracks.
     */
    public static void recreatePeerConnection(VideoCallingActivity instance) {
        if (instance.peerConnection != null) {
            instance.peerConnection.close();
        }
        instance.createPeerConnection();
    }

   /**
    * Has the one-argument shape that Volley's success listener needs, so reportUser can pass it as
    * a method reference.
    */
   public static void showReportedToast(JSONObject response) {
        Toast.makeText(MainApplication.latestInstance, "User Reported & Blocked Successfully",Toast.LENGTH_SHORT).show();
   }

   /**
    * Ends the call locally without calling CallManager.hangUp, unlike the hang-up button and the
    * back-press dialog.
    */
   public static void onCallRejected(VideoCallingActivity instance) {
        instance.endCall();
   }
}
