/*
 * Runs a one-to-one text chat with one peer, whose id comes from the launching intent, and reads
 * the conversation from a per-peer SQLite table named "user" plus that id. Sending stores the
 * message in that table, updates the peer's row in the users table, publishes it through
 * AppService, and then reloads the list. A CONNECTION_CHAT_REFRESH broadcast for the same peer
 * triggers the same reload and marks everything read. Reporting queues a form request, then
 * deletes the peer's users row and drops its message table before closing the screen. Every table
 * name and query is built from uuid, so it must be read in onCreate before any of these run.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.service.AppService;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import app.billing.ChatScrollRunnable;
import app.billing.FormParamsRequest;
import app.lib.common.core.shared.utils.AdCallback;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatDatabaseHelper;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatMessage;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatMessageStore;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;
import com.vanniktech.emoji.EmojiPopup;

import common.support.util.misc.SupportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;

public class ChatonTextActivity extends AppCompatActivity{
    /**
     * Copied from the intent extras in onCreate. Without extras they stay null, and the table name
     * becomes "usernull" because Java turns null into that text when concatenating.
     */
    public String uuid, nm, gndr;

    public EditText message;
    public ImageView sbtn, profilepic, emoji, reportuser;

    public TextView profiledescription;
    public ListView chatMessages;
    public MessageAdapter adapter;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each instance registers exactly
     * once and must unregister exactly once.
     */
    public ChatonTextActivity.ConnectionRefreshReceiver refreshReceiver;
    public RelativeLayout rootView;
    public EmojiPopup emojiPopup;
    @Override
    public void onBackPressed() {
        SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The key comes from CipherClient.back_ad() in the package-named preferences. The default
        // of false means back goes straight through when no flag has been stored.
        boolean showAdOnBack = settings.getBoolean(CipherClient.back_ad(), false);

        if (showAdOnBack) {
            // With the flag set, the screen closes from the ad callback's onFinished rather than
            // through super.onBackPressed.
            MainApplication.showInterstitialAd(new AdCallback() {
                @Override
                public void onFinished() {
                    ChatonTextActivity.this.finish();
                }
            },this);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatontext);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            uuid = data.getString("uuid");
            nm = data.getString("nm");
            data.getString("ctr");
            gndr = data.getString("gndr");
        }
        TextView txtcountry = findViewById(R.id.cname);
        message = findViewById(R.id.myEditText);
        sbtn = findViewById(R.id.sendtext);
        chatMessages = findViewById(R.id.chatListview);
        profiledescription = findViewById(R.id.username);
        profilepic = findViewById(R.id.profile);
        reportuser = findViewById(R.id.report_user);
        emoji = findViewById(R.id.emojiopen);

        rootView=findViewById(R.id.layout_root);
        // Give the topmost View of your layout here
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(message);

        SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Ads are loaded only when the premium flag is false or absent.
        boolean isp = settings.getBoolean(CipherClient.premium_key(), false);

            if (!isp) {
                MainApplication.loadAds(this);
            }

        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji button acts as a toggle: it dismisses the popup if it is showing, and
                // otherwise opens it.
                if(emojiPopup.isShowing())
                    emojiPopup.dismiss();

                else {
                    emojiPopup.toggle();
                }
            }
        });

        message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-down while the emoji popup is open is consumed. The popup is
                // closed, the system keyboard is shown in its place, and returning true keeps the
                // EditText from also handling this touch. All other touches return false and are
                // handled normally.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    if(emojiPopup.isShowing()){
                        //Calls dismiss method to hide the emoticon keyboard
                        emojiPopup.dismiss();

                        //Set focus in the EditText message
                        message.requestFocus();
                        message.setFocusableInTouchMode( true );
                        InputMethodManager input = ( InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE );
                        //Open the keyboard to type the message
                        input. showSoftInput( message, InputMethodManager.SHOW_IMPLICIT );
                        return true;
                    }
                }

                return false;
            }
        });


        final ImageView cancel =  findViewById(R.id.exit_screen);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon goes through onBackPressed so it gets the same optional
                // interstitial as the back key.
                onBackPressed();
            }});

        reportuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = ChatonTextActivity.this.getLayoutInflater();
                View view1 = inflater.inflate(R.layout.view_chatspam,null);
                final BottomSheetDialog reportIssueDialog = new BottomSheetDialog(ChatonTextActivity.this);
                final Button submit = (Button) view1.findViewById(R.id.buttonsubmit);
                final RadioGroup reportgroup = (RadioGroup) view1.findViewById(R.id.reportgroup);

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportIssueDialog.dismiss();
                        // The radio choices map to report codes 4, 5 and 6. With nothing selected
                        // the id matches no case, so the dialog just closes and nothing is
                        // reported.
                        switch (reportgroup.getCheckedRadioButtonId()) {
                            case R.id.report_issue_0:
                                reportUser(4);
                                break;
                            case R.id.report_issue_1:
                                reportUser(5);
                                break;
                            case R.id.report_issue_2:
                                reportUser(6);
                                break;
                        }
                    }
                });

                reportIssueDialog.setContentView(view1);
                reportIssueDialog.show();

            }
        });

        // Returning true marks the long press as consumed, so the click listener that opens the
        // report sheet does not also run.
        reportuser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(ChatonTextActivity.this, "Report User as Inappropriate", Toast.LENGTH_SHORT).show();
                return true;

            }
        });

        // A gender value of "1", in any case, switches to the other picture. A null value, an
        // empty one or any other value keeps this default.
        int profileImage = R.drawable.textchat_ladies;

        if (!TextUtils.isEmpty(gndr) && gndr.equalsIgnoreCase("1"))
            profileImage = R.drawable.textchat_gent;

        profilepic.setImageResource(profileImage);

        profiledescription.setText(nm);

        sbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, and "  hi " is stored and
                // sent as "hi".
                String msg = message.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    // The checks run in this order: content filter, then network, then the MQTT
                    // connection. When the network is unavailable, nothing happens at all: no
                    // toast, and the text stays in the box.
                    if (MainApplication.isAllowedMessage(msg)) {
                        if (SupportUtils.isNetworkAvailable(ChatonTextActivity.this)) {
                                // Nothing is stored or sent unless AppService.mqttClient exists and
                                // reports connected. Otherwise the typed text stays in the box.
                                if(AppService.mqttClient!=null && AppService.mqttClient.isConnected()){
                                    Context context = ChatonTextActivity.this;
                                    // The message table is named per peer, so a uuid "abc" gives
                                    // the table "userabc".
                                    String table = "user" + uuid;
                                    ChatDatabaseHelper chatLogs = new ChatDatabaseHelper(context);
                                    SQLiteDatabase sqLiteDatabase = chatLogs.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    // The same millisecond timestamp string goes into both the
                                    // message row and the users summary row, so the two agree.
                                    String s = System.currentTimeMillis() + "";
                                    // Type "1" marks this user's own message, and the adapter
                                    // draws it on the sent side. It is stored already read.
                                    values.put("type", "1");
                                    values.put("message", msg);
                                    values.put("time", s);
                                    values.put("isread", 1);
                                    sqLiteDatabase.insert(table, null, values);
                                    sqLiteDatabase.close();
                                    chatLogs.close();

                                    Context context1 = getApplicationContext();
                                    ChatDatabaseHelper chatLogs1 = new ChatDatabaseHelper(context1);
                                    SQLiteDatabase db2 = chatLogs1.getWritableDatabase();
                                    String selection = "fuuid = ?";
                                    String[] whereArgs = new String[]{uuid};
                                    ContentValues values2 = new ContentValues();
                                    values2.put("message", msg);
                                    values2.put("time", s);

                                    // Writes the last message and time into the peer's users row.
                                    // If no row has this fuuid, nothing is changed and no row is
                                    // created.
                                    db2.update("users", values2, selection, whereArgs);
                                    db2.close();
                                    chatLogs1.close();

                                    // The box is cleared only after both database writes.
                                    // sendNewMessageSync catches its own exceptions, so
                                    // loadMessages still shows the stored row even when publishing
                                    // fails.
                                    message.setText("");
                                    ChatonTextActivity.this.sendNewMessageSync(msg);
                                    loadMessages();
                                }else {
                                    Toast.makeText(ChatonTextActivity.this, "You are not connected to our server. Try again.", Toast.LENGTH_SHORT).show();
                                    try {
                                        // When disconnected, the app is asked to go online again.
                                        // Any exception is printed and ignored so the click
                                        // handler does not crash.
                                        MainApplication.instance.setOnline(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                        }
                    } else {
                        // Text rejected by the content filter is cleared, not kept for editing.
                        Toast.makeText(ChatonTextActivity.this, "This Message can't be sent, It Contains invalid text", Toast.LENGTH_SHORT).show();
                        message.setText("");
                    }
                } else {
                    Toast toast = Toast.makeText(ChatonTextActivity.this, "Enter message.", Toast.LENGTH_LONG);
                    // toast.getView() can return null, so the text is centred only when a view
                    // exists. The toast is shown either way.
                    TextView messageText = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
                    if (messageText != null)
                        messageText.setGravity(Gravity.CENTER);
                    toast.show();
                }
            }
        });

        refreshReceiver = new ConnectionRefreshReceiver();
        // The same action string is checked again in ConnectionRefreshReceiver.onReceive, and the
        // sender must use it exactly.
        IntentFilter intentFilter = new IntentFilter("CONNECTION_CHAT_REFRESH");
        registerReceiver(refreshReceiver, intentFilter);

        // The startup order matches the receiver's: load the list first, then mark the stored rows
        // read.
        loadMessages();
        markMessagesRead();
    }

    /**
     * Builds JSON with c="ch", ms set to the text and uuid set to this device's id, and sends it
     * to the peer's uuid through AppService.sendMessage. Failures are only printed, and by then
     * the caller has already stored the message locally.
     */
    private void sendNewMessageSync(String s) {

        try {
            JSONObject j = new JSONObject();
            j.put("c", "ch");
            j.put("ms",s);
            j.put("uuid", MainApplication.uniqueId);
            AppService.sendMessage(uuid, j.toString(), 1, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the whole conversation on each call. The first call creates the adapter and attaches
     * it. Later calls swap the list into the same adapter and notify it, so the ListView keeps its
     * adapter. ChatScrollRunnable is posted so that it runs after the list has handled the change.
     */
    public void loadMessages() {

        try {
            ChatMessageStore chatMessageStore = new ChatMessageStore(this, uuid);
            List<ChatMessage> chatMessages = chatMessageStore.getMessages();
            if(adapter == null) {
                adapter = new ChatonTextActivity.MessageAdapter(this, chatMessages);
                this.chatMessages.setAdapter(adapter);
            }else {
                adapter.messages = chatMessages;
                adapter.notifyDataSetChanged();
            }
            chatMessageStore.close();
            this.chatMessages.post(new ChatScrollRunnable(ChatonTextActivity.this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ConnectionRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other peers are ignored. The uuid is compared case-insensitively, so
            // "ABC" matches a chat opened with "abc".
            if(intent.getAction().equals("CONNECTION_CHAT_REFRESH")) {


                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey("uuid")) {
                    String refreshUuid = bundle.getString("uuid");
                    bundle.getString("ms");
                    if (refreshUuid.equalsIgnoreCase(uuid)) {
                        loadMessages();
                        markMessagesRead();
                    }
                }
            }
        }
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class MessageViewHolder {
        public LinearLayout sentLayout, receivedLayout;
        public TextView sentMessageText, sentTimeText, receivedMessageText, receivedTimeText;
    }

    public class MessageAdapter extends BaseAdapter {
        public List<ChatMessage> messages = new ArrayList<>();
        public Context context;

        public MessageAdapter(Context context, List<ChatMessage> messages) {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The ListView passes back an old row when one can be reused, and then the holder comes
         * from its tag. A new row is inflated only when none is passed.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ChatonTextActivity.MessageViewHolder holder = new ChatonTextActivity.MessageViewHolder();

            if(view == null) {
                LayoutInflater messageInflater = LayoutInflater.from(context);
                view = messageInflater.inflate(R.layout.layout_messagesview, null);

                holder.sentLayout = view.findViewById(R.id.sentLayout);
                holder.receivedLayout = view.findViewById(R.id.receivedLayout);

                holder.sentMessageText = view.findViewById(R.id.message_body);
                holder.sentTimeText = view.findViewById(R.id.time1);

                holder.receivedMessageText = view.findViewById(R.id.message_their);
                holder.receivedTimeText = view.findViewById(R.id.time2);

                view.setTag(holder);
            } else {
                holder = (ChatonTextActivity.MessageViewHolder) view.getTag();
            }

            final ChatMessage message = messages.get(i);
            // Type "1" is drawn on the sent side and any other type on the received side. Both
            // visibilities are set on every call because a recycled row may still show the other
            // side.
            if(message.type.equalsIgnoreCase("1")) {
                holder.sentLayout.setVisibility(View.VISIBLE);
                holder.receivedLayout.setVisibility(View.GONE);
                holder.sentMessageText.setText(message.text);
                holder.sentTimeText.setText(SupportUtils.formatTime(message.time));
            } else {
                holder.sentLayout.setVisibility(View.GONE);
                holder.receivedLayout.setVisibility(View.VISIBLE);
                holder.receivedMessageText.setText(message.text);
                holder.receivedTimeText.setText(SupportUtils.formatTime(message.time));

            }

            return view;
        }
    }
    /**
     * which = 5 reports sexual content, 6 another violation, and 4 or any other value
     * inappropriate behaviour. The request is only queued here. The local cleanup and finish()
     * below run at once without waiting, so the response toasts use MainApplication.latestInstance
     * instead of this finished activity.
     */
    public void reportUser(final int which) {
        try {
            SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // The base address is read encrypted from preferences, falling back to
            // CipherClient.ip() when none is stored. It is then decrypted, and the
            // CipherClient.ru2() suffix is appended.
            String appUri = StringCipher.decrypt(  settings.getString(CipherClient.livetalk(),CipherClient.ip()))+ CipherClient.ru2();

            Volley.newRequestQueue(this).add(new FormParamsRequest(appUri, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Toast.makeText(MainApplication.latestInstance, "User Reported & Blocked Successfully", Toast.LENGTH_SHORT).show();

                }
            }, new Response.ErrorListener() {

                // A failure is shown; the local cleanup below has already happened by then.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(MainApplication.latestInstance, "Report failed. Try again.", Toast.LENGTH_SHORT).show();
                }
            }) {


                @Override
                public Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();

                    // The form body carries only the peer's uuid and a type label chosen from
                    // which.
                    params.put("uuid",uuid);
                    switch (which) {
                        case 5:
                            params.put("type", "Chat_Sexual_Content");
                            break;
                        case 6:
                            params.put("type", "Chat_Other_Violation");
                            break;
                        case 4:
                        default:
                            params.put("type", "Chat_Inappropriate");
                            break;


                    }


                    return params;
                }

            });
            SupportUtils.updateBlockedUser(ChatonTextActivity.this,uuid,false);
            Context context = ChatonTextActivity.this;
            ChatDatabaseHelper chatDatabaseHelper = new ChatDatabaseHelper(context);
            SQLiteDatabase database = chatDatabaseHelper.getWritableDatabase();
            String selection =  "fuuid = ?";
            String[] whereArgs = new String[]{uuid};
            // Removes the peer from the users list before its message table is dropped below.
            database.delete("users", selection, whereArgs);
            database.close();
            chatDatabaseHelper.close();

            // For uuid a"b the dropped table is written as "usera""b", which still names the
            // single table usera"b.
            String table = "user" +uuid;
            ChatDatabaseHelper chatLogs = new ChatDatabaseHelper(context);
            SQLiteDatabase sqLiteDatabase = chatLogs.getWritableDatabase();
            // Quote the table name, it is built from the peer's id
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
            sqLiteDatabase.close();
            chatLogs.close();
            // Runs only if every step above succeeded. An exception anywhere in the try skips the
            // remaining steps and finish(), so the screen stays open.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isread to "1" on every row where it differs. Rows whose isread is NULL are not changed,
     * because NULL != '1' is not true in SQL.
     */
    public void markMessagesRead() {
        Context context = getApplicationContext();
        String table = "user" + uuid;
        ChatDatabaseHelper chatLogs = new ChatDatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = chatLogs.getWritableDatabase();
        String whereClause = "isread" + " != ?";
        String[] whereArgs = new String[]{"1"};
        ContentValues update = new ContentValues();
        update.put("isread", "1");
        sqLiteDatabase.update(table, update, whereClause, whereArgs);
        sqLiteDatabase.close();
        chatLogs.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(refreshReceiver);

        // The ad runnable and dialog are held statically on MainApplication, so they are cancelled
        // here to keep them from appearing after this screen is gone.
        if(MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if(MainApplication.adDialog != null) {
            MainApplication.adDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same cancellation happens when the screen leaves the foreground, not only when it is
        // destroyed.
        if(MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if(MainApplication.adDialog != null) {
            MainApplication.adDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
