package com.melmevio.livevideochat.freevideocalls.randomchat.utils;

/**
 * One line of a chat log: type "1" is the user's own message, any other type the peer's; time is
 * the moment it was stored, in milliseconds, as text.
 */
public class ChatMessage {
    public String type, text, time;

    public ChatMessage(String type, String text, String time) {
        this.type = type;
        this.text = text;
        this.time = time;
    }
}
