package com.melmevio.livevideochat.freevideocalls.randomchat.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one peer's chat log, the table "user" + uuid, in the order it was written. Reading a log
 * whose table does not exist throws, as SQLite does.
 */
public class ChatMessageStore {
    public final ChatDatabaseHelper helper;
    public final SQLiteDatabase database;
    public final String table;

    public ChatMessageStore(Context context, String uuid) {
        helper = new ChatDatabaseHelper(context);
        database = helper.getReadableDatabase();
        // quoted like the other statements on these tables, as the uuid comes from the network
        table = "\"" + ("user" + uuid).replace("\"", "\"\"") + "\"";
    }

    public List<ChatMessage> getMessages() {
        List<ChatMessage> messages = new ArrayList<>();
        Cursor cursor = database.query(table, new String[]{"type", "message", "time"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                messages.add(new ChatMessage(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public void close() {
        database.close();
        helper.close();
    }
}
