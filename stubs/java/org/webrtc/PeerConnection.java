/*
 * The configuration's ICE servers are never contacted, and the media constraints passed to
 * createOffer and createAnswer are ignored, where the engine uses both.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for WebRTC's PeerConnection (the engine is native code that cannot load on this JVM). It
 * runs offer/answer/ICE through the app's observers on its own signaling thread, as the engine
 * does: descriptions are text built from the local streams' tracks; setting the local description
 * gathers one host candidate per media line; setting a remote description hands the stream its
 * tracks describe to onAddStream; once both descriptions are set the connection reports CHECKING,
 * then CONNECTED. No media flows.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    private final List<IceCandidate> remoteCandidates = Collections.synchronizedList(new ArrayList<>());
    private final long sessionId = Math.abs(new Random().nextLong());
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    private void post(Runnable task) {
        try {
            if (!closed) {
                signalingThread.execute(task);
            }
        } catch (RejectedExecutionException e) {
            // closed meanwhile: a closed connection does nothing more
        }
    }

    public boolean addStream(MediaStream stream) {
        return !closed && localStreams.add(stream);
    }

    /**
     * Candidates are stored and never read: connecting here depends only on both descriptions
     * being set, while the engine reaches CONNECTED only after a candidate pair passes its checks.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remoteCandidates.add(candidate);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe()));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            localDescription = description;
            sdpObserver.onSetSuccess();
            // Each candidate is a loopback host candidate, not a gathered address: with two media
            // lines, sdpMid "0" gets port 50000 and sdpMid "1" gets port 50001.
            String[] lines = description.description.split("\r\n");
            int index = 0;
            for (String line : lines) {
                if (line.startsWith("m=")) {
                    observer.onIceCandidate(new IceCandidate(String.valueOf(index), index,
                            "candidate:" + (index + 1) + " 1 udp 2122260223 127.0.0.1 " + (50000 + index) + " typ host"));
                    index++;
                }
            }
            connectIfReady();
        });
    }

    /**
     * Any text is accepted and onSetFailure is never called, where the engine reports a
     * description it cannot parse through onSetFailure.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            remoteDescription = description;
            sdpObserver.onSetSuccess();
            MediaStream remote = null;
            String kind = null;
            for (String line : description.description.split("\r\n")) {
                if (line.startsWith("m=")) {
                    kind = line.substring(2, line.indexOf(' '));
                } else if (line.startsWith("a=msid:")) {
                    String[] ids = line.substring("a=msid:".length()).split(" ");
                    if (remote == null) {
                        remote = new MediaStream(ids[0]);
                    }
                    if ("video".equals(kind)) {
                        remote.addTrack(new VideoTrack(ids[1], null));
                    } else {
                        remote.addTrack(new AudioTrack(ids[1], null));
                    }
                }
            }
            if (remote != null) {
                observer.onAddStream(remote);
            }
            connectIfReady();
        });
    }

    public void close() {
        if (!closed) {
            closed = true;
            signalingThread.execute(() -> setIceState(IceConnectionState.CLOSED));
            signalingThread.shutdown();
        }
    }

    /**
     * CONNECTED follows CHECKING at once, with no connectivity check.
     */
    private void connectIfReady() {
        if (localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW) {
            setIceState(IceConnectionState.CHECKING);
            setIceState(IceConnectionState.CONNECTED);
        }
    }

    private void setIceState(IceConnectionState state) {
        iceState = state;
        observer.onIceConnectionChange(state);
    }

    /** The session description text: one media line per local track, with its stream and track id. */
    private String describe() {
        // The text has no ICE credentials, DTLS fingerprint or codec lines, all of which the
        // engine's descriptions carry.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (MediaStream stream : localStreams) {
            List<MediaStreamTrack> tracks = new ArrayList<>(stream.audioTracks);
            tracks.addAll(stream.videoTracks);
            for (MediaStreamTrack track : tracks) {
                sdp.append("m=").append(track.kind()).append(" 9 UDP/TLS/RTP/SAVPF ")
                        .append(track instanceof VideoTrack ? 96 : 111).append("\r\n")
                        .append("a=mid:").append(mid++).append("\r\n")
                        .append("a=msid:").append(stream.id).append(' ').append(track.id()).append("\r\n");
            }
        }
        return sdp.toString();
    }
}
