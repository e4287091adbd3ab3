package com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call;

import org.json.JSONObject;

/**
 * Hears the call messages that CallManager receives. The screen that is listening overrides what
 * it handles.
 */
public interface CallListener {
    /** A peer's offer arrived: a call to this user starts. */
    default void startCallWith(JSONObject callData, boolean init) {
    }

    /** Any other call message: ready, answer, candidate or reject. */
    default void onSignalMessage(JSONObject message) {
    }
}
