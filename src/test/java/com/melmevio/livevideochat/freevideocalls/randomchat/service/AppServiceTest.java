/*
 * Two Robolectric tests drive AppService against a StubServer on a loopback address of its own,
 * with a Paho MqttClient on port 1883 playing the other side. Before starting AppService, each
 * test points the app at that address through the randomchat.host system property, stores the
 * device id under UNIQUE_ID and binds MqttBinding to the application. The helpers poll
 * AppService.mqttClient, the static client the service keeps, and the broadcasts the application
 * has sent, pumping the main looper between checks. Each finally block disconnects, releases the
 * service's client, stops the server and clears the property.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatDatabaseHelper;

import host.MqttBinding;
import java.util.Set;
import net.idik.lib.cipher.so.CipherClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** A chat request and chat lines sent through the stub server's broker reach AppService, the chat table and the screens; a lost connection is made again. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class AppServiceTest {

    @Test
    public void allowedChatLineIsStoredAndBroadcastBannedOneDropped() throws Exception {
        System.setProperty("randomchat.host", "127.0.0.15"); // apart from other tests' servers
        // start() returns the server, so it is built and started in one expression; stop() in the
        // finally block ends it even when an assertion fails.
        StubServer server = new StubServer("127.0.0.15").start();
        MqttClient peer = new MqttClient("tcp://127.0.0.15:1883", "peer-1", new MemoryPersistence());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so the id is stored before AppService reads it;
            // device-1 is also the topic the peer publishes to below.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UNIQUE_ID", "device-1").commit();
            // The ban list holds only "scam", so the line "a SCAM offer" must be dropped, which
            // also shows that case is ignored.
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putStringSet(CipherClient.banlist(), Set.of("scam")).commit();
            // the peer's table and users row, as FindOthersonChat makes them on a match
            SQLiteDatabase db = new ChatDatabaseHelper(app).getWritableDatabase();
            // The table name is quoted because it contains a hyphen.
            db.execSQL("CREATE TABLE \"userpeer-1\" (id INTEGER PRIMARY KEY, type INTEGER, message TEXT, time TEXT, delivery INTEGER, isread INTEGER DEFAULT 0)");
            db.execSQL("INSERT INTO users (fuuid, fname, message) VALUES ('peer-1', 'Peer', '')");

            MqttBinding.bind(app);
            ((MainApplication) app).setOnline(true);
            // The shadow records the service start made by setOnline(true) instead of running it,
            // so the intent is taken here and handed to buildService.
            Intent started = shadowOf(app).getNextStartedService();
            Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
            peer.connect();
            // a new chat request, sent until the device's subscription takes it
            for (int i = 0; i < 100 && broadcast(app, "CONNECTION_ESTABLISH") == null; i++) {
                // The message is QoS 1 and not retained, so one published before the device
                // subscribes is lost, which is why it is repeated; after 100 tries the next line
                // throws on the null intent.
                peer.publish("device-1", "{\"c\":\"new\",\"uuid\":\"peer-1\"}".getBytes(), 1, false);
                idle();
            }
            assertEquals("{\"c\":\"new\",\"uuid\":\"peer-1\"}", broadcast(app, "CONNECTION_ESTABLISH").getStringExtra("data"));

            // The banned line goes first; if it were stored, the concatenation checked below would
            // show two rows.
            peer.publish("device-1", "{\"c\":\"ch\",\"uuid\":\"peer-1\",\"ms\":\"a SCAM offer\"}".getBytes(), 1, false);
            peer.publish("device-1", "{\"c\":\"ch\",\"uuid\":\"peer-1\",\"ms\":\"hello\"}".getBytes(), 1, false);
            // Polling stops once any row exists; the next check then expects exactly one row, of
            // type 2, with text hello.
            for (int i = 0; i < 100 && DatabaseUtils.queryNumEntries(db, "\"userpeer-1\"") == 0; i++) idle();
            // group_concat joins each row as "type message", so an extra row or another type
            // changes the string, and an empty table gives null.
            assertEquals("2 hello", DatabaseUtils.stringForQuery(db, "SELECT group_concat(type || ' ' || message) FROM \"userpeer-1\"", null));
            // The users row's message column starts empty from the insert above and must now hold
            // the latest line.
            assertEquals("hello", DatabaseUtils.stringForQuery(db, "SELECT message FROM users WHERE fuuid = 'peer-1'", null));
            Intent refresh = broadcast(app, "CONNECTION_CHAT_REFRESH");
            // The uuid and the message text come as separate extras, joined here so that one
            // assertion checks both.
            assertEquals("peer-1 hello", refresh.getStringExtra("uuid") + " " + refresh.getStringExtra("ms"));
        } finally {
            // isConnected guards disconnect, which Paho rejects on a client that is not connected,
            // as when the loop above never connected.
            if (peer.isConnected()) peer.disconnect();
            release();
            server.stop();
            System.clearProperty("randomchat.host");
        }
    }

    @Test
    public void lostConnectionConnectsAgainOnNextStart() throws Exception {
        System.setProperty("randomchat.host", "127.0.0.16");
        StubServer server = new StubServer("127.0.0.16").start();
        // device-2 matches the UNIQUE_ID stored below, so this client's connect clashes with the
        // device's own client.
        MqttClient rival = new MqttClient("tcp://127.0.0.16:1883", "device-2", new MemoryPersistence());
        try {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UNIQUE_ID", "device-2").commit();
            MqttBinding.bind(app);
            // Clearing the static client keeps the polling below from seeing a client left over
            // from the other test.
            AppService.mqttClient = null;
            ServiceController<AppService> service = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
            for (int i = 0; i < 100 && !connected(); i++) idle();
            // a client with the device's id takes its session: the broker drops the device
            rival.connect();
            // Waits until AppService has dropped its static client after the broker cut the device
            // off.
            for (int i = 0; i < 100 && AppService.mqttClient != null; i++) idle();
            // The rival leaves before the restart, so the device's new connection is not thrown
            // out in turn.
            rival.disconnect();
            assertFalse(connected());
            // The second start command, with start id 2, goes to the same running service, not a
            // new one, and must bring the connection back.
            service.startCommand(0, 2);
            for (int i = 0; i < 100 && !connected(); i++) idle();
            assertTrue(connected());
        } finally {
            release();
            server.stop();
            System.clearProperty("randomchat.host");
        }
    }

    /** AppService lets go of the device's client, so no later callback of it reaches the next test's AppService. */
    private static void release() {
        // No handle on the running service is needed: a bare instance from
        // buildService(...).get(), never created, is used for disconnect.
        Robolectric.buildService(AppService.class).get().disconnect();
    }

    private static boolean connected() {
        // A null client, as left after a lost connection, counts as not connected.
        return AppService.mqttClient != null && AppService.mqttClient.isConnected();
    }

    private static Intent broadcast(Application app, String action) {
        // Returns the first broadcast with that action in the order sent, or null if none was
        // sent; later ones with the same action are ignored.
        return shadowOf(app).getBroadcastIntents().stream().filter(intent -> action.equals(intent.getAction())).findFirst().orElse(null);
    }

    private static void idle() throws InterruptedException {
        // Runs what is queued on the main looper, then sleeps 100 ms of real time, so 100 polling
        // rounds wait about ten seconds.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }
}
