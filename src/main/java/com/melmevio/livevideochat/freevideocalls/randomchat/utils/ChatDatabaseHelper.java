package com.melmevio.livevideochat.freevideocalls.randomchat.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database: the users table holds one row per matched peer with the last message and its
 * time; each peer's messages live in a table "user" + uuid that FindOthersonChat creates.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

    public ChatDatabaseHelper(Context context) {
        super(context, "chats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS users ("
                + "id INTEGER PRIMARY KEY,"
                + "fuuid TEXT,"
                + "fname TEXT,"
                + "fgender TEXT,"
                + "fcountry TEXT,"
                + "time TEXT,"
                + "message TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
