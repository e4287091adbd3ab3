package stubserver;

import static org.junit.Assert.assertEquals;

import io.socket.client.IO;
import io.socket.client.Socket;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;

/** The relay and the searches, through the app's own Socket.IO and MQTT client libraries. */
public class StubServerTest {

    static final String HOST = "127.0.0.16"; // apart from other tests' servers

    static String get(String path) throws Exception {
        try (Scanner in = new Scanner(new URL("http://" + HOST + path).openStream())) {
            return in.useDelimiter("\\A").next();
        }
    }

    static Socket register(String name, BlockingQueue<Object> inbox) throws Exception {
        Socket socket = IO.socket("http://" + HOST + ":3000");
        JSONObject hello = new JSONObject().put("name", name);
        socket.on("registered", args -> inbox.add(args[0]));
        socket.on("offer", args -> inbox.add(args[0]));
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("register", hello));
        socket.connect();
        return socket;
    }

    @Test
    public void relaySwapsOpuidAndSearchesListWhoIsConnected() throws Exception {
        StubServer server = new StubServer(HOST).start();
        try {
            BlockingQueue<Object> alice = new LinkedBlockingQueue<>(), bob = new LinkedBlockingQueue<>();
            Socket a = register("alice", alice);
            int aliceId = ((JSONObject) alice.poll(10, TimeUnit.SECONDS)).getInt("id");
            Socket b = register("bob", bob);
            int bobId = ((JSONObject) bob.poll(10, TimeUnit.SECONDS)).getInt("id");
            assertEquals("{\"data\":[{\"uid\":\"" + aliceId + "\",\"uname\":\"alice\"},{\"uid\":\"" + bobId + "\",\"uname\":\"bob\"}]}", get("/call/search"));

            a.emit("offer", new JSONObject().put("type", "offer").put("opuid", bobId).put("offer", "{\"sdp\":\"x\"}"));
            JSONObject got = (JSONObject) bob.poll(10, TimeUnit.SECONDS);
            assertEquals(aliceId, got.getInt("opuid"));
            assertEquals("{\"sdp\":\"x\"}", got.getString("offer"));
            assertEquals(true, got.has("callid"));

            b.close();
            Thread.sleep(500);
            assertEquals("{\"data\":[{\"uid\":\"" + aliceId + "\",\"uname\":\"alice\"}]}", get("/call/search"));
            a.close();

            MqttClient device = new MqttClient("tcp://" + HOST + ":1883", "device-1", new MemoryPersistence());
            device.connect();
            Thread.sleep(300);
            assertEquals("{\"data\":[{\"uuid\":\"device-1\"}]}", get("/chat/search"));
            device.disconnect();
            Thread.sleep(300);
            assertEquals("{\"data\":[]}", get("/chat/search"));
        } finally {
            server.stop();
        }
    }
}
