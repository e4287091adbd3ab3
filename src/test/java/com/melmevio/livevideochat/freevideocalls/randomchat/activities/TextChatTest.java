/*
 * Tests the profile editor, the text-chat partner search and the chat screen at SDK 28 against a
 * StubServer on its own loopback host, with a Paho client named peer1 acting as the other device.
 * appOnline starts the app side by binding MqttBinding, running AppService by hand and waiting for
 * its static mqttClient to connect. JSON messages with a c field such as new, ack or ch then
 * travel between the topics device1 and peer1. offline disconnects both sides and waits until the
 * server's search list drops device1.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.service.AppService;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatDatabaseHelper;
import com.shared.common.prefs.PreferenceUtils;

import common.support.util.misc.SupportUtils;
import host.MqttBinding;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The profile editor, the text-chat partner search and the text chat, against the stub server (AppService runs below API 31). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class TextChatTest {
    static final String HOST = "127.0.0.7"; // apart from other tests' servers
    static StubServer server;
    /**
     * JUnit builds a new instance for each test, so these fields are fresh per test; db is closed
     * in offline.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
    final SQLiteDatabase db = new ChatDatabaseHelper(app).getWritableDatabase();
    /**
     * Filled from the Paho callback thread, hence a thread-safe queue; peerGot takes messages in
     * arrival order.
     */
    final BlockingQueue<JSONObject> peerInbox = new LinkedBlockingQueue<>();
    MqttClient peer;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("randomchat.host", HOST);
        server = new StubServer(HOST).start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        System.clearProperty("randomchat.host");
    }

    @Before
    public void device() throws Exception {
        AppService.mqttClient = null; // static, left from an earlier test
        // The device id goes both into default preferences and MainApplication.uniqueId, and name
        // and country go through PreferenceUtils; the search test expects exactly device1, Ann and
        // FR.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UNIQUE_ID", "device1").commit();
        MainApplication.uniqueId = "device1";
        PreferenceUtils.putString(app, "nm", "Ann");
        PreferenceUtils.putString(app, "ctr", "FR");
        // The peer is only created here; peerOnline connects it, so a test that never calls that
        // keeps the peer offline.
        peer = new MqttClient("tcp://" + HOST + ":1883", "peer1", new MemoryPersistence());
    }

    @After
    public void offline() throws Exception {
        db.close();
        if (peer.isConnected()) peer.disconnect();
        // Nothing more to undo when the test never brought the app online.
        if (AppService.mqttClient == null) return;
        // AppService lets go of the client, so its broadcasts reach no later test's client
        Robolectric.buildService(AppService.class).get().disconnect();
        // Waiting on the server list keeps the next test from finding this device still listed.
        waitFor(() -> !chatSearch().contains("device1"));
    }

    /** Lets the main looper and the network run in step, each time 50 ms. */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // The sleep lets the MQTT and HTTP threads deliver, then idleFor advances the looper
            // clock by the same 50 ms so delayed posts also run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give about ten seconds before the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) idle(1);
        assertTrue(done.getAsBoolean());
    }

    static String chatSearch() {
        // Reads the first line of the server's chat search list with a plain URL stream; on any
        // error it returns the exception text instead of throwing, so callers only compare
        // strings.
        try (Scanner in = new Scanner(new URL(CipherClient.ip() + CipherClient.cturlg()).openStream())) {
            return in.nextLine();
        } catch (Exception e) {
            return e.toString();
        }
    }

    void peerOnline() throws Exception {
        peer.connect();
        // Listens on its own topic peer1 and parses each payload as JSON into peerInbox.
        peer.subscribe("peer1", (topic, message) -> peerInbox.add(new JSONObject(new String(message.getPayload()))));
    }

    JSONObject peerGot() throws Exception {
        // Fails through waitFor if nothing arrives in time; otherwise removes and returns the
        // oldest message.
        waitFor(() -> !peerInbox.isEmpty());
        return peerInbox.poll();
    }

    /** Runs the AppService the app started and waits for its MQTT connection and subscription. */
    void appOnline() throws Exception {
        MqttBinding.bind(app);
        Intent started;
        // Robolectric records service starts instead of running them, so every queued start is
        // drained and only the AppService ones are created and given a start command.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(AppService.class.getName())) {
                Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
            }
        }
        waitFor(() -> AppService.mqttClient != null && AppService.mqttClient.isConnected());
        // Five more idles give the subscription time to settle before a test publishes.
        idle(5);
    }

    void peerSends(String json) throws Exception {
        // QoS 1, not retained, on the device1 topic the app listens on.
        peer.publish("device1", json.getBytes(), 1, false);
    }

    static int image(ImageView view) {
        // Returns the resource id the drawable was created from, so tests compare it with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String alertTitle() {
        // String.valueOf turns a null title into text instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void profileEditorNeedsNameAndCountryThenSavesAndShowsThem() {
        // Clearing default preferences makes the editor start empty despite the setup in device.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        ChatInformationActivity a = Robolectric.buildActivity(ChatInformationActivity.class).setup().get();
        // Tapping female swaps both images: the selected one for female, the unselected one for
        // male.
        a.findViewById(R.id.female_ic).performClick();
        assertEquals(R.drawable.ladies_image, image(a.findViewById(R.id.female_ic)));
        assertEquals(R.drawable.gent_image_unselected, image(a.findViewById(R.id.male_ic)));
        // Save checks the name first, then the country, each with its own alert title.
        a.findViewById(R.id.save_profile).performClick();
        assertEquals("Enter Name", alertTitle());
        ((EditText) a.findViewById(R.id.user_name)).setText("Ann");
        a.findViewById(R.id.save_profile).performClick();
        assertEquals("Select Country", alertTitle());

        a.findViewById(R.id.country).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) a.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER").getView();
        // Finds the position in b.m.a.a.a whose c field is FR, so the item click uses the same
        // index the list shows.
        int france = Arrays.asList(b.m.a.a.a).indexOf(Arrays.stream(b.m.a.a.a).filter(c -> c.c.equals("FR")).findFirst().get());
        list.performItemClick(null, france, france);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker fragment is removed once a country is chosen.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.flag).getVisibility());
        assertEquals("France", ((TextView) a.findViewById(R.id.counrty)).getText().toString());
        a.findViewById(R.id.save_profile).performClick();
        assertTrue(a.isFinishing());
        // After the female tap, gender is saved as 0; name, gender and country are checked as one
        // string.
        assertEquals("Ann 0 FR", PreferenceUtils.getString(a, "nm", "") + " " + PreferenceUtils.getString(a, "gndr", "") + " " + PreferenceUtils.getString(a, "ctr", ""));

        // A new editor reads the saved profile back, including the selected image and the flag.
        ChatInformationActivity again = Robolectric.buildActivity(ChatInformationActivity.class).setup().get();
        assertEquals("Ann", ((EditText) again.findViewById(R.id.user_name)).getText().toString());
        assertEquals(R.drawable.ladies_image, image(again.findViewById(R.id.female_ic)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.flag).getVisibility());
        assertEquals("France", ((TextView) again.findViewById(R.id.counrty)).getText().toString());
    }

    @Test
    public void searchSendsNewToThePeerFoundAnIncomingNewOpensTheChatAndOwnIdGivesTheNoUserAlert() throws Exception {
        peerOnline(); // connected before this device, so the server lists it first
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<FindOthersonChat> controller = Robolectric.buildActivity(FindOthersonChat.class).setup();
        FindOthersonChat search = controller.get();
        appOnline();
        search.findViewById(R.id.startrandomchat).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.searching).getVisibility());
        JSONObject request = peerGot();
        // The search sends a new request to the listed peer carrying this device's id, name and
        // country.
        assertEquals("new device1 Ann FR", request.get("c") + " " + request.get("uuid") + " " + request.get("nm") + " " + request.get("ctr"));

        peerSends("{\"c\":\"new\",\"uuid\":\"peer1\",\"nm\":\"Bob\",\"ctr\":\"DE\",\"gndr\":\"1\"}");
        // A new from the peer is answered with an ack carrying this device's id before the chat
        // screen opens.
        JSONObject ack = peerGot();
        assertEquals("ack device1", ack.get("c") + " " + ack.get("uuid"));
        // peek does not consume the start, so getNextStartedActivity below still finds the intent.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatonTextActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("peer1 Bob DE 1", chat.getStringExtra("uuid") + " " + chat.getStringExtra("nm") + " " + chat.getStringExtra("ctr") + " " + chat.getStringExtra("gndr"));
        // Opening the chat stores the peer in users, creates an empty table named user plus the
        // peer id, and counts one chat in total_chat.
        Cursor user = db.rawQuery("SELECT fname, fcountry FROM users WHERE fuuid = ?", new String[]{"peer1"});
        assertTrue(user.moveToFirst());
        assertEquals("Bob DE", user.getString(0) + " " + user.getString(1));
        assertEquals(0, db.rawQuery("SELECT * FROM \"userpeer1\"", null).getCount());
        assertEquals(1, prefs.getInt(CipherClient.total_chat(), 0));

        peer.disconnect(); // now the server lists this device alone
        // Marking the rating prompt as shown keeps it from coming before the second search.
        prefs.edit().putBoolean(CipherClient.alreadyshown(), true).apply();
        controller.pause().resume();
        search.findViewById(R.id.startrandomchat).performClick();
        // With only itself listed, no partner is found and the no-user alert appears; its positive
        // button finishes the search screen after one idle.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Right Now We didn't find any online user please try in sometime.", shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(search.isFinishing());
    }

    @Test
    public void chatSendsOnlyGoodTextWhenConnectedShowsWhatArrivesAndReportBlocksAndDeletes() throws Exception {
        // The ban list holds scam in lower case, yet "a SCAM offer" is refused below, so matching
        // ignores case.
        prefs.edit().putStringSet(CipherClient.banlist(), Set.of("scam")).apply();
        // The per-peer table and the users row are made by hand, so the chat screen opens without
        // going through a search.
        db.execSQL("CREATE TABLE \"userpeer1\" (id INTEGER PRIMARY KEY, type INTEGER, message TEXT, time TEXT, delivery INTEGER, isread INTEGER DEFAULT 0)");
        db.execSQL("INSERT INTO users (fuuid, fname, message) VALUES ('peer1', 'Bob', '')");
        Intent intent = new Intent(app, ChatonTextActivity.class).putExtra("uuid", "peer1").putExtra("nm", "Bob").putExtra("gndr", "1");
        ChatonTextActivity chat = Robolectric.buildActivity(ChatonTextActivity.class, intent).setup().get();
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.username)).getText().toString());
        // Gender 1 shows the gent picture.
        assertEquals(R.drawable.textchat_gent, image(chat.findViewById(R.id.profile)));
        EditText text = chat.findViewById(R.id.myEditText);
        View send = chat.findViewById(R.id.sendtext);

        // Send checks in order: empty text, then banned words, which clears the field, then the
        // connection, which keeps the text for a retry.
        send.performClick();
        assertEquals("Enter message.", ShadowToast.getTextOfLatestToast());
        text.setText("a SCAM offer");
        send.performClick();
        assertEquals("This Message can't be sent, It Contains invalid text", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        text.setText("hi");
        send.performClick();
        assertEquals("You are not connected to our server. Try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("hi", text.getText().toString());

        peerOnline();
        appOnline(); // the tap above asked to go online
        send.performClick();
        JSONObject line = peerGot();
        // A chat line goes out with c ch, the text in ms and this device's id in uuid.
        assertEquals("ch hi device1", line.get("c") + " " + line.get("ms") + " " + line.get("uuid"));
        assertEquals("", text.getText().toString());
        peerSends("{\"c\":\"ch\",\"uuid\":\"peer1\",\"ms\":\"hello\"}");
        ListView list = chat.findViewById(R.id.chatListview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Sent and received lines share one row layout and hide the half that does not apply.
        View mine = list.getAdapter().getView(0, null, list), theirs = list.getAdapter().getView(1, null, list);
        assertEquals("hi", ((TextView) mine.findViewById(R.id.message_body)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.receivedLayout).getVisibility());
        assertEquals("hello", ((TextView) theirs.findViewById(R.id.message_their)).getText().toString());
        assertEquals(View.GONE, theirs.findViewById(R.id.sentLayout).getVisibility());
        // Messages that arrive while the chat is open are stored as read.
        assertEquals(0, db.rawQuery("SELECT * FROM \"userpeer1\" WHERE isread != 1", null).getCount());

        // Reporting with the first issue finishes the chat, blocks peer1, deletes its users row
        // and drops its table.
        chat.findViewById(R.id.report_user).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.reportgroup)).check(R.id.report_issue_1);
        sheet.findViewById(R.id.buttonsubmit).performClick();
        assertTrue(chat.isFinishing());
        assertTrue(SupportUtils.isUserBlocked(app, "peer1", false));
        assertEquals(0, db.rawQuery("SELECT * FROM users", null).getCount());
        assertEquals(0, db.rawQuery("SELECT * FROM sqlite_master WHERE name = 'userpeer1'", null).getCount());
        // The success toast is awaited because it appears only after the server answers the
        // report, which it records with reason Chat_Sexual_Content.
        waitFor(() -> "User Reported & Blocked Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.reports.contains("peer1 Chat_Sexual_Content"));
    }

    @Test
    public void ratingPromptThenFreeChatLimitThenBlockedAlertComeBeforeAnySearch() throws Exception {
        // Sets up each check to trip in turn: rating eligibility, chats equal to free calls, the
        // blocked flag, and checknum at 8, which the first resume raises to 9.
        prefs.edit().putBoolean(CipherClient.eligibilty(), true).putInt(CipherClient.free_calls(), 3).putInt(CipherClient.total_chat(), 3)
                .putBoolean(CipherClient.blckedcheck(), true).putInt(CipherClient.checknum(), 8).apply();
        ActivityController<FindOthersonChat> controller = Robolectric.buildActivity(FindOthersonChat.class).setup();
        FindOthersonChat search = controller.get();
        View start = search.findViewById(R.id.startrandomchat);
        assertEquals(9, prefs.getInt(CipherClient.checknum(), 0));

        start.performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // An empty rating is refused and the dialog stays; at 4.5 stars submit opens the store
        // page, closes the dialog and stores alreadyshown.
        rating.findViewById(R.id.buttonsubmit).performClick();
        assertEquals("Rating is empty!!", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.simpleRatingBar)).setRating(4.5f);
        rating.findViewById(R.id.buttonsubmit).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(search).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());
        assertTrue(prefs.getBoolean(CipherClient.alreadyshown(), false));

        // With total_chat 3 and free_calls 3 the limit dialog appears, and its other button leads
        // to InAppPurchaseActivity.
        start.performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        limit.findViewById(R.id.redirect_other).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // With free calls raised to 4 the limit no longer applies, so the blocked flag brings the
        // vio_title alert and the search view stays hidden.
        prefs.edit().putInt(CipherClient.free_calls(), 4).apply();
        start.performClick();
        assertEquals(app.getString(R.string.vio_title), alertTitle());
        assertEquals(View.GONE, search.findViewById(R.id.searching).getVisibility());

        controller.pause().resume(); // the tenth resume asks the server, which blocks nobody here
        // The server's answer clears blckedcheck and resets checknum to 0.
        waitFor(() -> !prefs.getBoolean(CipherClient.blckedcheck(), true));
        assertEquals(0, prefs.getInt(CipherClient.checknum(), -1));
    }
}
