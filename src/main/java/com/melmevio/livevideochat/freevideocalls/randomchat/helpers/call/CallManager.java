package com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The video call signaling client. It registers this user with the Socket.IO relay (the id the
 * relay gives lands in the default preferences as user_id), sends call messages to a peer by that
 * peer's id, and hands the messages that arrive to the listener. A new call request is answered
 * here with ready; an offer starts a call through the listener.
 */
public class CallManager {
    private static final String TAG = "CallManager";
    private static CallManager instance;

    /** The socket of the latest startCall; screens emit on it directly. */
    public static Socket socket;
    /** Always the same socket as {@link #socket}; FindOtherforCall checks whether it is connected. */
    public Socket pending;
    public CallListener listener;
    private String name;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Connects to the relay under the given name: the address stored under vcptcc, else the
     * server's port 3000. An earlier connection is closed first.
     */
    public Socket startCall(String name, Context context) {
        this.name = name;
        Context appContext = context.getApplicationContext();
        String url = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(CipherClient.vcptcc(), CipherClient.ip() + ":3000");
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket client;
        try {
            client = IO.socket(url, options);
        } catch (URISyntaxException e) {
            Log.e(TAG, "Bad signaling address " + url, e);
            return null;
        }
        client.on(Socket.EVENT_CONNECT, args -> {
            try {
                client.emit("register", new JSONObject().put("name", name));
            } catch (JSONException e) {
                Log.e(TAG, "register", e);
            }
        });
        client.on("registered", args -> {
            JSONObject message = toJson(args);
            if (message != null) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                        .putInt("user_id", message.optInt("id")).apply();
            }
        });
        for (String type : new String[]{CipherClient.nc(), CipherClient.rfc(), CipherClient.ofr(),
                CipherClient.ans(), CipherClient.cdate(), CipherClient.rjc()}) {
            client.on(type, args -> receive(type, toJson(args)));
        }
        socket = client;
        pending = client;
        client.connect();
        return client;
    }

    /** The relay passes every message on as an object. */
    private static JSONObject toJson(Object[] args) {
        return args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
    }

    private void receive(String type, JSONObject message) {
        if (message == null) {
            return;
        }
        if (type.equals(CipherClient.nc())) {
            JSONObject ready = new JSONObject();
            put(ready, CipherClient.onam(), name);
            send(CipherClient.rfc(), ready, message.optInt(CipherClient.opuid()));
        } else if (listener != null) {
            if (type.equals(CipherClient.ofr())) {
                listener.startCallWith(message, false);
            } else {
                listener.onSignalMessage(message);
            }
        }
    }

    private static void put(JSONObject message, String key, Object value) {
        try {
            message.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** Emits a message of the given type to the peer; without a socket it is dropped. */
    private void send(String type, JSONObject message, int peerId) {
        put(message, CipherClient.typ(), type);
        put(message, CipherClient.opuid(), peerId);
        if (socket != null) {
            socket.emit(type, message);
        }
    }

    public void sendIceCandidate(JSONObject candidate, int peerId) {
        JSONObject message = new JSONObject();
        put(message, CipherClient.cdate(), candidate.toString());
        send(CipherClient.cdate(), message, peerId);
    }

    /** Sends an answer (or offer) with this user's name. */
    public void sendDescription(SessionDescription description, JSONObject sdp, int peerId) {
        sendCallDescription(description, sdp, peerId, false, null);
    }

    /**
     * Sends an offer (or answer) with this user's name; the one that opens a call (calling) also
     * carries this user's picture address, none in this build, which the callee's screen reads.
     */
    public void sendCallDescription(SessionDescription description, JSONObject sdp, int peerId, boolean calling, String peerName) {
        JSONObject message = new JSONObject();
        put(message, CipherClient.ofr(), sdp.toString());
        put(message, CipherClient.onam(), name);
        if (calling) {
            put(message, CipherClient.picurl(), "");
            Log.d(TAG, "Calling " + peerName);
        }
        send(description.type == SessionDescription.Type.OFFER ? CipherClient.ofr() : CipherClient.ans(), message, peerId);
    }

    /** Tells the peer that this side ended (or refused) the call. */
    public void hangUp(int peerId) {
        send(CipherClient.rjc(), new JSONObject(), peerId);
    }
}
