/*
 * Tests the username screen and the partner search in FindOtherforCall against one StubServer on
 * localhost, shared by the whole class. Other devices are Socket.IO clients collected in devices.
 * After each test the app socket and every device are closed, and the server's search endpoint is
 * polled until it lists nobody, so each test starts from an empty relay. waitFor interleaves real
 * sleeps with advancing the main looper, so both network replies and delayed UI work progress.
 * Preference keys come from CipherClient and are used as they stand.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import app.lib.common.core.shared.utils.dialog.LoadingDialog;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The username screen and the video partner search, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VideoPartnerSearchTest {

    static StubServer server;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The package-named preferences file holds the call counters; user_id lives in the default
     * preferences instead, read by userId().
     */
    final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
    final List<Socket> devices = new ArrayList<>();
    /**
     * Written by the "registered" callback on the socket's thread and read by waitFor.
     */
    int deviceId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer("localhost").start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) server.stop();
    }

    @After
    public void leaveTheRelay() throws Exception {
        if (CallManager.socket != null) CallManager.socket.close();
        devices.forEach(Socket::close);
        // Polling until the search answer lists no users keeps one test's registrations out of the
        // next.
        waitFor(() -> searchAnswer().equals("{\"data\":[]}"));
    }

    static String searchAnswer() {
        // The "\\A" delimiter makes next() return the whole response as one token; any failure is
        // returned as text, so waitFor keeps polling rather than throwing.
        try (Scanner in = new Scanner(new URL(CipherClient.ip() + CipherClient.ncurlg()).openStream())) {
            return in.useDelimiter("\\A").next();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** Lets the main looper and the network run in step, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms and advances the looper clock 50 ms, so delayed posts move
        // forward too; the final assertion checks once more, so a condition met on the last round
        // still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Another device registers on the relay; its id lands in deviceId. */
    Socket register(String name) throws Exception {
        Socket device = IO.socket("http://localhost:3000");
        devices.add(device);
        // Reset before connecting so the wait sees this device's id rather than the previous one;
        // optInt leaves it at 0 if the reply has no id.
        deviceId = 0;
        device.on(Socket.EVENT_CONNECT, args -> device.emit("register", new JSONObject(Map.of("name", name))));
        device.on("registered", args -> deviceId = ((JSONObject) args[0]).optInt("id"));
        device.connect();
        waitFor(() -> deviceId != 0);
        return device;
    }

    int userId() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", 0);
    }

    ActivityController<FindOtherforCall> search() {
        Intent intent = new Intent(app, FindOtherforCall.class).putExtra("self_username", "alice");
        return Robolectric.buildActivity(FindOtherforCall.class, intent).setup();
    }

    Intent started() throws InterruptedException {
        // peek does not consume; getNextStartedActivity then takes it, so the next call sees the
        // following start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    String alertTitle() {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void usernameScreenRegistersTheNameAndOpensTheStartScreen() throws Exception {
        CallInformationActivity screen = Robolectric.setupActivity(CallInformationActivity.class);
        View submit = screen.findViewById(R.id.submit_profile_video);
        // With the name field empty, submitting only shows the "Username Requires" alert.
        submit.performClick();
        assertEquals("Username Requires", alertTitle());

        ((EditText) screen.findViewById(R.id.user_name)).setText("alice");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after simulating no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit.performClick();
        assertEquals("Internet Requires!", alertTitle());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        submit.performClick();
        Intent start = started();
        assertEquals(StartLiveCallActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("alice", start.getStringExtra("self_username"));
        waitFor(() -> userId() != 0);
        // The uid comes back as a string, and alice must be the only listed user.
        assertEquals("{\"data\":[{\"uid\":\"" + userId() + "\",\"uname\":\"alice\"}]}", searchAnswer());
    }

    @Test
    public void liveMatchOpensTheVideoCallWithTheUserFound() throws Exception {
        // Bob registers first so the search has someone to match.
        register("bob");
        search().get().findViewById(R.id.connectvideocall).performClick();
        assertTrue(LoadingDialog.dialog.isShowing());

        Intent call = started();
        // The loading dialog clears LoadingDialog.dialog once the match opens the call.
        assertEquals(null, LoadingDialog.dialog);
        assertEquals(VideoCallingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(deviceId, call.getIntExtra(CipherClient.cuid(), 0));
        assertEquals("bob", call.getStringExtra(CipherClient.cuname()));
        assertTrue(call.getBooleanExtra(CipherClient.ivcall(), false));
        // A live match counts once in both gcall_count and total_vcall and sets the eligibility
        // flag.
        assertEquals(1, prefs.getInt(CipherClient.gcall_count(), 0));
        assertEquals(1, prefs.getInt(CipherClient.total_vcall(), 0));
        assertTrue(prefs.getBoolean(CipherClient.eligibilty(), false));
    }

    @Test
    public void ownIdGivesTheNoUserAlertAndAnIncomingOfferOpensTheCallAsCallee() throws Exception {
        FindOtherforCall search = search().get();
        search.findViewById(R.id.connectvideocall).performClick();
        // With no other device online the search shows the no-user alert; the test waits for it
        // because the answer comes from the network.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Right Now We didn't find any online user please try in sometime.", shadowOf(alert).getMessage());

        Socket bob = register("bob");
        // Bob's offer is addressed to the app's user id, so the app opens the call as callee:
        // ivcall is false and rtcjsn carries the offer with bob's id.
        bob.emit("offer", new JSONObject(Map.of("type", "offer", "opuid", userId(), "offer", "{\"sdp\":\"v=0\"}", "oname", "bob")));
        Intent call = started();
        assertEquals(VideoCallingActivity.class.getName(), call.getComponent().getClassName());
        assertFalse(call.getBooleanExtra(CipherClient.ivcall(), true));
        assertEquals(1, prefs.getInt(CipherClient.total_vcall(), 0));
        assertEquals(1, prefs.getInt(CipherClient.gcall_count(), 0));
        JSONObject offer = new JSONObject(call.getStringExtra(CipherClient.rtcjsn()));
        assertEquals(deviceId, offer.getInt("opuid"));
        assertEquals("bob", offer.getString("oname"));

        // Confirming the no-user alert finishes the search screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }

    @Test
    public void recordedVideoOpensOnceTheIntervalIsReached() throws Exception {
        // With interval 0 and a count of 2, the click resets the count to 0 and opens the recorded
        // call with a URL under /media/.
        prefs.edit().putInt(CipherClient.gcall_interval(), 0).putInt(CipherClient.gcall_count(), 2).apply();
        search().get().findViewById(R.id.connectvideocall).performClick();
        assertEquals(0, prefs.getInt(CipherClient.gcall_count(), -1));
        Intent video = started();
        assertEquals(GVideoCallingActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video_url").startsWith("http://localhost/media/"));
    }

    @Test
    public void searchGivesUpAfterSixPollsWithoutSignalingCountedAgainAfterAPause() {
        // vcptcc points at a port the stub server does not use, so signaling fails and the search
        // keeps polling.
        prefs.edit().putString(CipherClient.vcptcc(), "http://localhost:1").apply();
        ActivityController<FindOtherforCall> controller = search();
        FindOtherforCall search = controller.get();
        search.findViewById(R.id.connectvideocall).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After 2000 ms the search is paused and resumed; the alert shows only between 3400 and
        // 3500 ms after the second click, so its polls are counted afresh.
        controller.pause().resume();
        search.findViewById(R.id.connectvideocall).performClick();
        assertTrue(LoadingDialog.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Something went wrong!", alertTitle());
        assertEquals(null, LoadingDialog.dialog);
        // Giving up also dismisses the loading dialog and re-enables the connect button.
        assertTrue(search.findViewById(R.id.connectvideocall).isEnabled());
    }

    @Test
    public void connectPassesRatingFreeCallAndBlockedGatesAndEveryTenthResumeAsksAgain() throws Exception {
        // Eligible, two free calls with two already made, blocked check pending, and checknum one
        // step below where setup will take it.
        prefs.edit().putBoolean(CipherClient.eligibilty(), true).putInt(CipherClient.free_calls(), 2)
                .putInt(CipherClient.total_vcall(), 2).putBoolean(CipherClient.blckedcheck(), true)
                .putInt(CipherClient.checknum(), 8).apply();
        ActivityController<FindOtherforCall> controller = search();
        // Setting up the screen raised checknum from 8 to 9.
        assertEquals(9, prefs.getInt(CipherClient.checknum(), 0));
        View connect = controller.get().findViewById(R.id.connectvideocall);

        connect.performClick();
        // The first click shows the rating dialog, and closing it marks it as shown so it does not
        // return.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.closedialog).performClick();
        assertTrue(prefs.getBoolean(CipherClient.alreadyshown(), false));

        connect.performClick();
        // Two calls made with two free calls leads to the dialog whose redirect_other button opens
        // the purchase screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.redirect_other).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With free calls raised to 5 that gate passes, and the next click shows the vio_title
        // alert while blckedcheck is still set.
        prefs.edit().putInt(CipherClient.free_calls(), 5).apply();
        connect.performClick();
        assertEquals(app.getString(R.string.vio_title), alertTitle());

        MainApplication.uniqueId = "device1"; // the device's ANDROID_ID, which Robolectric leaves unset
        // This resume takes checknum from 9 to the tenth, which resets it to 0 and asks the server
        // again, clearing blckedcheck.
        controller.pause().resume();
        assertEquals(0, prefs.getInt(CipherClient.checknum(), -1));
        waitFor(() -> !prefs.getBoolean(CipherClient.blckedcheck(), true));
    }
}
