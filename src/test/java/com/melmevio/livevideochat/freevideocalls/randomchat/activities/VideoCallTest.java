/*
 * Drives the call screens against a StubServer bound to its own loopback host, with a Socket.IO
 * client standing in for the other device. setUp points the app at that host, starts the server,
 * grants camera and microphone, and registers a front and a back shadow camera; tearDown closes
 * both sockets and stops the server. Each event the peer receives is queued by type in inbox, and
 * next() waits on that queue through await, which keeps the main looper running while the network
 * threads deliver. connect() must run before any send(), because send() stamps myId, which
 * connect() reads only after the app has registered. The last two tests instead play a recorded
 * call in GVideoCallingActivity from a media URL registered with ShadowMediaPlayer.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.android.cameraview.CameraView;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;

import common.support.util.misc.SupportUtils;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** The video call against the stub server, the other device played by a Socket.IO client; and the recorded call. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    StubServer server;
    Application app;
    Socket peer;
    /**
     * peerId comes from the relay's "registered" reply to the peer; myId is the "user_id" the app
     * stores once its own registration completes.
     */
    int peerId, myId;
    static final String HOST = "127.0.0.6"; // apart from other tests' servers
    /**
     * A minimal session description with one audio and one video section in stream s1, wrapped as
     * JSON text; the peer sends it both as its answer and as its offer.
     */
    static final String SDP = "{\"sdp\":\"v=0\\r\\nm=audio 9 RTP 111\\r\\na=msid:s1 a1\\r\\nm=video 9 RTP 96\\r\\na=msid:s1 v1\\r\\n\"}";
    /**
     * Keyed by Socket.IO event type; a concurrent map because socket callbacks add on their own
     * threads while the test thread reads.
     */
    final Map<String, BlockingQueue<JSONObject>> inbox = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Set before the server starts and before any call, and cleared in tearDown so later tests
        // do not inherit the host.
        System.setProperty("randomchat.host", HOST);
        server = new StubServer(HOST).start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so opening the call screen does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Id 0 is the front camera and id 1 the back one, which the mirroring checks rely on: the
        // call starts on the front camera and one switch reaches the back one.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (peer != null) peer.close();
        // CallManager.socket is static, so it is not reset along with the test instance and has to
        // be closed here.
        if (CallManager.socket != null) CallManager.socket.close();
        System.clearProperty("randomchat.host");
        if (server != null) server.stop();
    }

    /**
     * Polls the condition, idling the main looper between checks so posted callbacks run, and
     * sleeps 20 ms so socket threads can progress; the assertion fails with "timed out" once 10 s
     * of wall time have passed.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    BlockingQueue<JSONObject> queue(String type) {
        // computeIfAbsent hands the socket listener and the reader the same queue, whichever of
        // them asks first.
        return inbox.computeIfAbsent(type, k -> new LinkedBlockingQueue<>());
    }

    /**
     * Waits for at least one message of the type, then removes the oldest, so repeated calls see
     * messages in arrival order.
     */
    JSONObject next(String type) throws InterruptedException {
        await(() -> !queue(type).isEmpty());
        return queue(type).poll();
    }

    void send(String type, JSONObject message) throws Exception {
        // put() modifies and returns the same JSONObject, so the message goes out carrying "type"
        // and "opuid" = myId, which addresses it to the app.
        peer.emit(type, message.put("type", type).put("opuid", myId));
    }

    /** The peer registers on the relay, then the app does. */
    void connect() throws Exception {
        peer = IO.socket("http://" + HOST + ":3000");
        // Listeners are attached before connect() so no early message is dropped; each event type
        // gets its own queue.
        for (String type : new String[]{"registered", "newcall", "ready", "offer", "answer", "candidate", "reject"}) {
            peer.on(type, args -> queue(type).add((JSONObject) args[0]));
        }
        // Registration is sent only once the connection is up.
        peer.on(Socket.EVENT_CONNECT, args -> peer.emit("register", new JSONObject(Map.of("name", "peer"))));
        peer.connect();
        peerId = next("registered").getInt("id");
        CallManager.getInstance().startCall("me", app);
        // Waiting for an id above peerId tells the app's new registration apart from the default
        // 0; for example, if the peer got 1, the loop runs until user_id is 2 or more.
        await(() -> PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", 0) > peerId);
        myId = PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", 0);
    }

    /** The caller's screen, opened on the peer found by the search. */
    VideoCallingActivity call() throws Exception {
        connect();
        // init marks this side as the caller; cuid and cuname carry the peer's id and the name
        // shown on screen.
        Intent intent = new Intent(app, VideoCallingActivity.class).putExtra("init", true).putExtra("cuid", peerId).putExtra("cuname", "peer");
        VideoCallingActivity activity = Robolectric.buildActivity(VideoCallingActivity.class, intent).setup().get();
        // The peer's first message from the app is a "newcall" whose opuid is the app's own id.
        assertEquals(myId, next("newcall").getInt("opuid"));
        return activity;
    }

    @Test
    public void callerConnectsThroughTheRelayAndReportEndsIt() throws Exception {
        VideoCallingActivity activity = call();
        assertEquals("peer", activity.callerNameView.getText().toString());
        // "ready" makes the caller send its offer, named "me", with a video section, followed by
        // at least one ICE candidate.
        send("ready", new JSONObject().put("oname", "peer"));
        JSONObject offer = next("offer");
        assertEquals("me", offer.getString("oname"));
        assertTrue(new JSONObject(offer.getString("offer")).getString("sdp").contains("m=video"));
        assertTrue(next("candidate").getString("candidate").contains("candidate:"));

        send("answer", new JSONObject().put("offer", SDP));
        // The candidate travels as JSON text nested inside the message, holding sdp, sdpMLineIndex
        // and sdpMid.
        send("candidate", new JSONObject().put("candidate", new JSONObject().put("sdp", "candidate:9 1 udp 1 10.0.0.2 5000 typ host").put("sdpMLineIndex", 0).put("sdpMid", "0").toString()));
        // The call timer becoming visible marks the connected state; the call controls are checked
        // only after it.
        await(() -> activity.timerChronometer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.remoteVideoView.getVisibility());
        assertEquals(View.VISIBLE, activity.muteButton.getVisibility());
        assertEquals(View.VISIBLE, activity.switchCameraButton.getVisibility());
        assertEquals(View.VISIBLE, activity.reportButton.getVisibility());

        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Each click flips the microphone mute and swaps the icon, so two clicks return to
        // unmuted.
        activity.muteButton.performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_action_cancelvoice, shadowOf(activity.muteButton.getDrawable()).getCreatedFromResId());
        activity.muteButton.performClick();
        assertEquals(false, audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_action_voice, shadowOf(activity.muteButton.getDrawable()).getCreatedFromResId());

        // the front camera's preview is mirrored, the back camera's not
        assertEquals(-1f, activity.localVideoView.getScaleX(), 0);
        activity.switchCameraButton.performClick();
        assertEquals(1f, activity.localVideoView.getScaleX(), 0);
        activity.switchCameraButton.performClick();
        assertEquals(-1f, activity.localVideoView.getScaleX(), 0);

        // reporting sends the report, blocks the peer's call and hangs up
        activity.reportButton.performClick();
        // The report sheet is reached through the latest dialog's root view, since its options and
        // submit button sit outside the report group.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.reportgroup).getRootView();
        ((RadioButton) sheet.findViewById(R.id.report_issue_1)).setChecked(true);
        sheet.findViewById(R.id.buttonsubmit).performClick();
        // Submitting sends "reject" to the peer, which ends the call on its side.
        assertEquals(myId, next("reject").getInt("opuid"));
        assertTrue(activity.isFinishing());
        assertTrue(SupportUtils.isUserBlocked(app, activity.callId, true));
        // The toast follows the server's reply, so it is awaited rather than checked at once.
        await(() -> "User Reported & Blocked Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The server records each report as "<callId> <reason>"; report_issue_1 maps to
        // VCall_Sexual_Content.
        assertEquals(List.of(activity.callId + " VCall_Sexual_Content"), server.reports);
    }

    @Test
    public void calleeAnswersTheOfferAndBackYesEndsIt() throws Exception {
        connect();
        BlockingQueue<JSONObject> offers = new LinkedBlockingQueue<>();
        // The listener is replaced so the incoming offer is captured here instead of opening a
        // screen by itself.
        CallManager.getInstance().listener = new CallListener() {
            @Override
            public void startCallWith(JSONObject callData, boolean init) {
                offers.add(callData);
            }
        };
        // A "newcall" from the peer makes the app answer "ready" with its name.
        send("newcall", new JSONObject());
        assertEquals("me", next("ready").getString("oname"));
        send("offer", new JSONObject().put("offer", SDP).put("oname", "peer").put("picurl", ""));
        await(() -> !offers.isEmpty());
        // The captured call data becomes the rtcjson extra, which is how the callee screen
        // receives the offer.
        Intent intent = new Intent(app, VideoCallingActivity.class).putExtra("rtcjson", offers.poll().toString());
        VideoCallingActivity activity = Robolectric.buildActivity(VideoCallingActivity.class, intent).setup().get();
        assertEquals("peer", activity.callerNameView.getText().toString());
        assertTrue(new JSONObject(next("answer").getString("offer")).getString("sdp").contains("m=video"));
        await(() -> activity.timerChronometer.getVisibility() == View.VISIBLE);
        // Back asks for confirmation; its positive button hangs up and sends "reject".
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(myId, next("reject").getInt("opuid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void peersRejectEndsTheCall() throws Exception {
        VideoCallingActivity activity = call();
        send("reject", new JSONObject());
        // The reject arrives over the network, so finishing is awaited.
        await(activity::isFinishing);
    }

    /**
     * Kept so the test can destroy the activity after the playback checks.
     */
    ActivityController<GVideoCallingActivity> recorded;

    GVideoCallingActivity recordedCall(String url) {
        // Registers the URL as a 5000 ms video with no preparation delay, and reports a front
        // camera so the preview opens on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        Intent intent = new Intent(app, GVideoCallingActivity.class).putExtra("video_url", url);
        recorded = Robolectric.buildActivity(GVideoCallingActivity.class, intent).setup();
        GVideoCallingActivity activity = recorded.get();
        // Idling lets the player prepare and start before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void recordedCallPlaysTheVideoAndEndsWithItLettingGoOfTheCamera() {
        GVideoCallingActivity activity = recordedCall("http://" + HOST + "/media/call1.mp4");
        assertEquals(View.VISIBLE, activity.callTimer.getVisibility());
        assertEquals(View.VISIBLE, activity.reportButton.getVisibility());
        assertEquals(CameraView.FACING_FRONT, activity.localVideoView.getFacing());
        activity.switchCameraButton.performClick();
        assertEquals(CameraView.FACING_BACK, activity.localVideoView.getFacing());
        activity.muteButton.performClick();
        assertEquals(R.drawable.ic_action_cancelvoice, shadowOf(((ImageView) activity.muteButton).getDrawable()).getCreatedFromResId());
        // Six seconds of looper time run past the 5 s video, so its completion finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
        // The camera is read from the view before destroy() so its release can be checked
        // afterwards.
        Camera camera = ReflectionHelpers.getField(activity.localVideoView, "camera");
        recorded.destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void recordedCallReportSendsItAndHangsUp() throws Exception {
        GVideoCallingActivity activity = recordedCall("http://" + HOST + "/media/call2.mp4");
        activity.reportButton.performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.reportgroup).getRootView();
        ((RadioButton) sheet.findViewById(R.id.report_issue_0)).setChecked(true);
        sheet.findViewById(R.id.buttonsubmit).performClick();
        assertTrue(activity.isFinishing());
        await(() -> "User Reported Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A recorded call reports under the id "GCall", and report_issue_0 maps to
        // VCall_Incorrect_Info; unlike a live call, this toast says nothing about blocking.
        assertEquals(List.of("GCall VCall_Incorrect_Info"), server.reports);
    }
}
