package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A STAND-IN FOR THE APP'S SERVERS, for running and testing the app on this machine only. One
 * program on the host named by the system property randomchat.host (default localhost):
 * <ul>
 * <li>HTTP API on port 80 (CipherClient.ip() and its paths),</li>
 * <li>MQTT broker (Moquette) on port 1883 for AppService's text chat,</li>
 * <li>Socket.IO signaling relay on port 3000 for CallManager.</li>
 * </ul>
 * Every answer comes from the server's own state and from config.json beside this file:
 * <ul>
 * <li>/config: one entry whose "value" is the JSON text of config.json's settings (a real free-use
 * limit among them, nothing that makes a user premium) plus this server's own addresses.</li>
 * <li>/call/search: the users registered on the relay now, earliest first (uid is the relay id);
 * /chat/search: the clients connected to the broker now, earliest connected first. Both include
 * the asker. The relay forgets a user whose socket disconnects.</li>
 * <li>/call/cancel, /chat/cancel: counted and acknowledged (no search waits in a queue here);
 * /click: click events counted; /video: names config.json's videos in turn (not served).</li>
 * <li>/report and /blocked take the user's uuid as a form parameter, as the app posts them. Every
 * report is recorded; a reported uuid's blocked check answers {"error": true}, any other (or
 * none) {"error": false}.</li>
 * </ul>
 */
public class StubServer {

    static final ObjectMapper JSON = new ObjectMapper();
    static final String[] RELAYED = {"newcall", "ready", "offer", "answer", "candidate", "reject"};

    final String host;
    final ObjectNode config;
    HttpServer http;
    Server broker;
    SocketIOServer relay;

    /** Relay users by id, in the order they registered. */
    final Map<Integer, SocketIOClient> users = Collections.synchronizedMap(new LinkedHashMap<>());
    final AtomicInteger nextId = new AtomicInteger(1);
    /** When each broker client connected, to list them earliest first. */
    final Map<String, Long> connectedSince = new ConcurrentHashMap<>();
    public final Set<String> reported = ConcurrentHashMap.newKeySet();
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    final AtomicInteger clicks = new AtomicInteger();
    final AtomicInteger cancels = new AtomicInteger();
    final AtomicInteger videoTurn = new AtomicInteger();

    public StubServer(String host) throws IOException {
        this.host = host;
        this.config = (ObjectNode) JSON.readTree(new File(System.getProperty("randomchat.config", "stubs/server/stubserver/config.json")));
    }

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("randomchat.host", "localhost");
        new StubServer(host).start();
        System.out.println("stub server running on " + host + ": HTTP :80, MQTT :1883, Socket.IO :3000 (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public StubServer start() throws IOException {
        startBroker();
        startRelay();
        startHttp();
        return this;
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        // each waits two seconds for its netty threads to go quiet: let them wait together
        Thread relayStop = new Thread(relay::stop);
        relayStop.start();
        broker.stopServer();
        relayStop.join();
    }

    // ---- MQTT broker ----

    void startBroker() throws IOException {
        Properties p = new Properties();
        p.setProperty("host", host);
        p.setProperty("port", "1883");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p), List.of(new AbstractInterceptHandler() {
            @Override public String getID() { return "randomchat"; }
            @Override public void onSessionLoopError(Throwable error) { error.printStackTrace(); }
            @Override public void onConnect(InterceptConnectMessage msg) { connectedSince.put(msg.getClientID(), System.nanoTime()); }
            @Override public void onDisconnect(InterceptDisconnectMessage msg) { connectedSince.remove(msg.getClientID()); }
            @Override public void onConnectionLost(InterceptConnectionLostMessage msg) { connectedSince.remove(msg.getClientID()); }
        }));
    }

    /** The clients the broker has connected now, earliest connected first. */
    List<String> chatClients() {
        List<String> ids = new ArrayList<>();
        for (ClientDescriptor client : broker.listConnectedClients()) ids.add(client.getClientID());
        ids.sort((a, b) -> Long.compare(connectedSince.getOrDefault(a, Long.MAX_VALUE), connectedSince.getOrDefault(b, Long.MAX_VALUE)));
        return ids;
    }

    // ---- Socket.IO signaling relay ----

    @SuppressWarnings("unchecked")
    void startRelay() {
        Configuration cfg = new Configuration();
        cfg.setHostname(host);
        cfg.setPort(3000);
        cfg.getSocketConfig().setReuseAddress(true);
        relay = new SocketIOServer(cfg);
        relay.addEventListener("register", Map.class, (client, data, ack) -> {
            forget(client);
            int id = nextId.getAndIncrement();
            client.set("id", id);
            client.set("name", String.valueOf(data.get("name")));
            users.put(id, client);
            client.sendEvent("registered", Map.of("id", id));
        });
        for (String type : RELAYED) {
            // the app's client sends a Gson JsonObject as its JSON text, an org.json object as an object
            relay.addEventListener(type, Object.class, (client, data, ack) ->
                    relay(client, type, data instanceof Map ? (Map<String, Object>) data : JSON.readValue(String.valueOf(data), Map.class)));
        }
        relay.addDisconnectListener(this::forget);
        relay.start();
    }

    void forget(SocketIOClient client) {
        Integer id = client.get("id");
        if (id != null) {
            users.remove(id);
        }
    }

    /** Passes a call message to the user named by opuid, which then names the sender instead. */
    @SuppressWarnings("unchecked")
    void relay(SocketIOClient sender, String type, Map<String, Object> data) {
        Integer from = sender.get("id");
        SocketIOClient to;
        int toId;
        try {
            toId = Integer.parseInt(String.valueOf(data.get("opuid")));
        } catch (NumberFormatException e) {
            return;
        }
        to = users.get(toId);
        if (from == null || to == null) return;
        Map<String, Object> out = new LinkedHashMap<>(data);
        out.put("opuid", from);
        // the call's id on each side is the peer's user id: a report blocks that user, whom a later
        // search names by the same id
        if (type.equals("offer") || type.equals("answer")) out.put("callid", String.valueOf(from));
        to.sendEvent(type, out);
    }

    // ---- HTTP API ----

    void startHttp() throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, 80), 0);
        http.createContext("/config", ex -> answer(ex, configAnswer()));
        http.createContext("/blocked", ex -> {
            String uuid = params(ex).get("uuid");
            answer(ex, result(uuid != null && reported.contains(uuid)));
        });
        http.createContext("/call/search", ex -> {
            ArrayNode data = JSON.createArrayNode();
            synchronized (users) {
                users.forEach((id, client) -> data.addObject().put("uid", String.valueOf(id)).put("uname", client.<String>get("name")));
            }
            answer(ex, JSON.createObjectNode().set("data", data));
        });
        http.createContext("/chat/search", ex -> {
            ArrayNode data = JSON.createArrayNode();
            chatClients().forEach(id -> data.addObject().put("uuid", id));
            answer(ex, JSON.createObjectNode().set("data", data));
        });
        http.createContext("/call/cancel", this::cancel);
        http.createContext("/chat/cancel", this::cancel);
        http.createContext("/report", ex -> {
            Map<String, String> params = params(ex);
            String uuid = params.get("uuid");
            if (uuid != null) reported.add(uuid);
            reports.add(uuid + " " + params.get("type"));
            answer(ex, result(false).put("reports", reports.size()));
        });
        http.createContext("/click", ex -> answer(ex, result(false).put("clicks", clicks.incrementAndGet())));
        http.createContext("/video", ex -> {
            ArrayNode videos = (ArrayNode) config.get("videos");
            String name = videos.get(videoTurn.getAndIncrement() % videos.size()).asText();
            ObjectNode answer = JSON.createObjectNode();
            answer.putArray("data").addObject().put("url", "http://" + host + "/media/" + name);
            answer(ex, answer);
        });
        http.start();
    }

    void cancel(HttpExchange ex) throws IOException {
        answer(ex, result(false).put("cancels", cancels.incrementAndGet()));
    }

    /** One entry whose value is the JSON text of every setting both ResLoadingActivity requests read. */
    ArrayNode configAnswer() {
        ObjectNode value = config.deepCopy();
        value.remove("videos");
        value.putArray("chat_servers").add("http://" + host);
        value.putArray("rtc_servers").add("http://" + host + ":3000");
        ArrayNode answer = JSON.createArrayNode();
        answer.addObject().put("value", value.toString());
        return answer;
    }

    static ObjectNode result(boolean error) {
        return JSON.createObjectNode().put("error", error);
    }

    /** The parameters of a form body. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    static void answer(HttpExchange ex, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
