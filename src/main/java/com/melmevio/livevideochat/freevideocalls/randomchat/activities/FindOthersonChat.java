/*
 * Runs the screen where a user starts a random text chat. A tap on the start area checks the
 * network and the stored flags, then shows either a one-time rating sheet, an upgrade sheet, a
 * blocked notice or a searching animation. The search asks the server for one candidate and sends
 * it a "new" message through AppService. ConnectionReceiver opens ChatonTextActivity when a
 * CONNECTION_ESTABLISH or CONNECTION_ACKNOWLEDGE broadcast arrives, after storing the peer in the
 * local chat database and counting the chat. The noOnlineUsersFound flag links the search result
 * to onPause, and preference counters link onResume and the receiver to later taps.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shared.common.prefs.PreferenceUtils;
import common.support.util.misc.SupportUtils;
import app.call.NativeAdLoadListener;
import app.billing.ChatExitDialogListener;
import app.billing.UuidParamsRequest;
import app.billing.FindOthersonChatErrorListener;
import app.billing.FindOthersonChatResponseListener;
import app.billing.FormParamsRequest;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatDatabaseHelper;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.service.AppService;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import com.skyfishjy.library.RippleBackground;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindOthersonChat extends AppCompatActivity {
    /**
     * Only created and loaded when the premium flag is false at creation, so it stays null for
     * premium users.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout fabBannerContainer;
    public ConnectionReceiver connectionReceiver;
    public LinearLayout startChatLayout;
    public TextView searchingText;
    public RippleBackground rippleBackground;
    public ImageView symbolicCallIcon;
    /**
     * Shared by onPause, onResume and searchForUser; each overwrites it just before building its
     * own request.
     */
    public String url;
    public SharedPreferences preferences=null;
    public SharedPreferences.Editor editor;
    /**
     * Set true by searchForUser when the server's "data" list is empty, and set back to false
     * whenever a peer connects. onPause reads it to decide whether to send its extra request.
     */
    public boolean noOnlineUsersFound=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findotherchat);
        rippleBackground = (RippleBackground) findViewById(R.id.ripple);
        searchingText = (TextView)findViewById(R.id.searching);
        startChatLayout = (LinearLayout) findViewById(R.id.startrandomchat);
        symbolicCallIcon = (ImageView)findViewById(R.id.symbolic_call);


        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor=preferences.edit();
        // Reset to false on every creation of this screen, before any ad loads.
        editor.putBoolean("adshownpref",false);
        editor.apply();
        // The profile globals are filled from preferences here. A missing gender defaults to "1",
        // and a missing name or country defaults to an empty string.
        MainApplication.userName = PreferenceUtils.getString(getApplicationContext(), "nm", "");
        MainApplication.gender= PreferenceUtils.getString(getApplicationContext(), "gndr", "1");
        MainApplication.country= PreferenceUtils.getString(getApplicationContext(), "ctr", "");
        fabBannerContainer=findViewById(R.id.fabbancontainer);
        nativeAdContainer=findViewById(R.id.mannativecontainer);
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean premium = sharedPreferences.getBoolean(CipherClient.premium_key(), false);
        if(!premium) {
            // The ad id comes from the key_man_nat preference, falling back to the man_natid
            // string resource when that preference is absent.
            String natad=sharedPreferences.getString(CipherClient.key_man_nat(),getResources().getString(R.string.man_natid));
            nativeAd = new NativeAd(this,natad);

            // The listener gets both containers, so it decides where the loaded ad is shown.
            NativeAdListener nativeAdListener = new NativeAdLoadListener(this, this, fabBannerContainer, nativeAdContainer);
           nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());


        } else {
            // INVISIBLE rather than GONE keeps the containers' space in the layout for premium
            // users.
            fabBannerContainer.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.INVISIBLE);

        }


        startChatLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // When offline, the tap returns at once with no feedback. When online and the MQTT
                // client is missing or disconnected, setOnline(true) is tried, but a failure is
                // only printed and the tap carries on.
                if(SupportUtils.isNetworkAvailable(FindOthersonChat.this)) {
                    if(AppService.mqttClient==null || !AppService.mqttClient.isConnected()){
                        try {
                            MainApplication.instance.setOnline(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                else
                    return;

                SharedPreferences sharedPreferences=getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // eligible is set true by ConnectionReceiver after any connection, and
                // alreadyshown is set by every way out of the rating sheet. The sheet therefore
                // appears at most once, and the tap that shows it does not start a search.
                boolean eligible=sharedPreferences.getBoolean(CipherClient.eligibilty(),false);
                boolean shown=sharedPreferences.getBoolean(CipherClient.alreadyshown(),false);
                if(!shown && eligible)
                {
                    View viewlayout = getLayoutInflater().inflate(R.layout.view_ratedialog,null);


                    BottomSheetDialog ratingdialog = new BottomSheetDialog(FindOthersonChat.this);
                    Button submit = (Button)viewlayout.findViewById(R.id.buttonsubmit);
                    ImageView close = (ImageView) viewlayout.findViewById(R.id.closedialog);
                    MaterialRatingBar ratingBar = (MaterialRatingBar) viewlayout.findViewById(R.id.simpleRatingBar);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast drops any fraction, so a rating of 3.5 counts as 3 and 0.5
                            // counts as 0, which is treated as empty.
                            int starcount = (int)ratingBar.getRating();

                            if(starcount==0)
                                Toast.makeText(getApplicationContext(),"Rating is empty!!",Toast.LENGTH_SHORT).show();
                            else {
                                // Four or five stars open the store listing. The market URI is
                                // tried first, and the web address is used only when no app can
                                // handle it; every non-zero rating marks the sheet as shown.
                                if(starcount==4 || starcount==5)
                                {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }

                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(),true).apply();
                                }

                                else {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(),true).apply();
                                }
                                ratingdialog.dismiss();
                            }

                        }
                    });
                    // Marking shown on dismiss also covers swiping the sheet away or tapping
                    // outside, which never reach the buttons.
                    ratingdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(),true).apply();
                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(),true).apply();
                            ratingdialog.dismiss();
                        }
                    });

                    ratingdialog.setContentView(viewlayout);
                    ratingdialog.show();



                }
                else if(getSharedPreferences(getPackageName(),MODE_PRIVATE).getInt(CipherClient.free_calls(),-1)!=-1 && sharedPreferences.getInt(CipherClient.total_chat(),0)>=getSharedPreferences(getPackageName(),MODE_PRIVATE).getInt(CipherClient.free_calls(),-1) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false))
                {



                    // Reached when a free_calls limit is stored (not -1), total_chat has reached
                    // it and the user is not premium. For example, free_calls 5 with total_chat 5
                    // shows this sheet, and total_chat 4 falls through to the search. When
                    // free_calls is missing, its default of -1 turns the check off.
                    View campview=getLayoutInflater().inflate(R.layout.view_camp_layout,null);
                    BottomSheetDialog campdiaog = new BottomSheetDialog(FindOthersonChat.this);

                    LinearLayout campredirection =campview.findViewById(R.id.redirect_other);
                    ImageView cross=campview.findViewById(R.id.close_reddialog);
                    campredirection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The purchase screen is started before the sheet is dismissed;
                            // onResume later re-reads the premium flag when the user returns.
                            startActivity(new Intent(FindOthersonChat.this,InAppPurchaseActivity.class));
                            campdiaog.dismiss();
                        }
                    });

                    cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            campdiaog.dismiss();
                        }
                    });


                    campdiaog.setContentView(campview);
                    campdiaog.show();
                }
                else{

                    //check if blocked or not.
                    SharedPreferences preferenceuser=getSharedPreferences(getPackageName(),MODE_PRIVATE);
                    // Premium users skip the blocked flag entirely. For others, blckedcheck holds
                    // the server's "error" value written in onResume.
                    boolean blockeduser=false;
                    boolean pcheck =   getSharedPreferences(getPackageName() ,MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false);
                    if(!pcheck)
                        blockeduser=preferenceuser.getBoolean(CipherClient.blckedcheck(),false);

                    if(blockeduser) {
                         // A blocked user gets only the alert, and the start area stays enabled.
                         MainApplication.latestInstance.showAlertDialog(FindOthersonChat.this,getResources().getString(R.string.vio_title),getResources().getString(R.string.vio_description),"OK");

                    }
                    else{
                        // Disabling both controls keeps repeated taps from queuing parallel
                        // searches; onPause turns them back on.
                        startChatLayout.setEnabled(false);
                        symbolicCallIcon.setEnabled(false);
                        searchingText.setVisibility(View.VISIBLE);

                        startChatLayout.setVisibility(View.INVISIBLE);
                        rippleBackground.setVisibility(View.VISIBLE);
                        rippleBackground.startRippleAnimation();

                        // Called only after the UI has switched to the searching state, so the
                        // user sees the animation while the request is in flight.
                        searchForUser();
                    }



                }

            }
        });
        // One receiver instance is registered twice, once for each action. The single
        // unregisterReceiver call in onDestroy removes both registrations.
        this.connectionReceiver = new ConnectionReceiver();
        registerConnectionReceiver(new IntentFilter("CONNECTION_ESTABLISH"));
        registerConnectionReceiver(new IntentFilter("CONNECTION_ACKNOWLEDGE"));

        // The same reconnect attempt as on a tap, done once when the screen is created.
        if(SupportUtils.isNetworkAvailable(this)) {
            if(AppService.mqttClient==null || !AppService.mqttClient.isConnected()){
                try {
                    MainApplication.instance.setOnline(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ((ImageView)findViewById(R.id.exit_screen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit icon behaves exactly like the back key.
                onBackPressed();
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();

        // Only when the last search returned an empty list, a GET request is sent to the cturld
        // path. Its response and error are handed to the two listener objects, which receive this
        // activity.
        if (noOnlineUsersFound) {

            try {
                SharedPreferences sharedPreferences=getSharedPreferences(getPackageName(),MODE_PRIVATE);
                // The server base is an encrypted string taken from the livetalk preference, with
                // CipherClient.ip() as the default, decrypted and then joined with the path.
                url = StringCipher.decrypt( sharedPreferences.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturld();

                final int method = Request.Method.GET;
                UuidParamsRequest objectRequest = new UuidParamsRequest(FindOthersonChat.this, method, url, null,
                        new FindOthersonChatResponseListener(this), new FindOthersonChatErrorListener(this));

                Volley.newRequestQueue(this).add(objectRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Every pause undoes the searching state set by a tap. Coming back therefore shows the
        // idle start area even when a search was still waiting.
        searchingText.setVisibility(View.GONE);
        startChatLayout.setEnabled(true);
        symbolicCallIcon.setEnabled(true);
        startChatLayout.setVisibility(View.VISIBLE);
        rippleBackground.setVisibility(View.GONE);
        // The animation is stopped only if it is running.
        if(rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.stopRippleAnimation();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The premium flag is checked again on every resume, so a flag set while this screen was
        // in the background takes effect on return. Only the banner container is cleared here; the
        // native ad container is left as it is.
        if(getSharedPreferences(getPackageName() ,MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false)) {

            if (fabBannerContainer != null) {
                fabBannerContainer.removeAllViews();
                fabBannerContainer.setVisibility(View.GONE);
            }

        }
        // The blocked status is refreshed from the server on every tenth resume.
        int i=getSharedPreferences(getPackageName(),MODE_PRIVATE).getInt(CipherClient.checknum(),0);
        SharedPreferences.Editor edit = getSharedPreferences(getPackageName(),MODE_PRIVATE).edit();
        // The stored counter goes 0, 1, … 8 by one on each resume. When it reads 9, the check
        // request is sent and the counter is reset to 0.
        if(i>=9){
            try {
                SharedPreferences sharedPreferences=getSharedPreferences(getPackageName(),MODE_PRIVATE);
                url = StringCipher.decrypt(sharedPreferences.getString(CipherClient.livetalk(),CipherClient.ip()))+CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request carries this device's uuid as a form parameter and queues on a new
            // request queue.
            Volley.newRequestQueue(this).add( new FormParamsRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A response without a boolean "error" throws and leaves the stored
                        // blocked flag unchanged. Otherwise the value is stored as is, and true
                        // means blocked when the start area is tapped.
                        boolean error=response.getBoolean("error");

                        getSharedPreferences(getPackageName(),MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(),error).apply();

                    }catch(JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("uuid", MainApplication.uniqueId);
                return params;
            }
        });

            // The reset is applied as soon as the request is queued, not when its response
            // arrives.
            edit.putInt(CipherClient.checknum(),0).apply();
        }
        else {
            // The pre-increment writes the already increased count, so a stored 3 becomes 4.
            edit.putInt(CipherClient.checknum(),++i).apply();
        }

    }

    /**
     * Asks the server for a candidate and uses only the first entry of "data". An empty list sets
     * noOnlineUsersFound. A blocked candidate triggers a fresh search, each
     * one a new request. The error listener is empty, so a failed request leaves the screen in its
     * searching state until it is paused.
     */
    public void searchForUser() {
        try {
            SharedPreferences sharedPreferences=getSharedPreferences(getPackageName(),MODE_PRIVATE);
            // The same decrypted server base as the other requests, with the cturlg path appended.
            url = StringCipher.decrypt(sharedPreferences.getString(CipherClient.livetalk(),CipherClient.ip())) + CipherClient.cturlg();


            Volley.newRequestQueue(this).add( new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                JSONArray cases = response.getJSONArray("data");
                                // An empty list only sets the flag. The screen keeps its searching
                                // animation until it is paused, and onPause then sends the cturld
                                // request.
                                if (cases.length() == 0) {
                                    noOnlineUsersFound = true;
                                } else {
                                    // Any candidates after the first are ignored.
                                    JSONObject set1  = cases.getJSONObject(0);
                                    String uuid = set1.get("uuid").toString();
                                    if(SupportUtils.isUserBlocked(FindOthersonChat.this,uuid,false))
                                    {
                                        searchForUser();
                                    }
                                    else {
                                        // A case-insensitive match with this device's own id means
                                        // the server returned the caller itself, so an alert is
                                        // shown instead of a request. No reply is awaited after
                                        // sendNewRequest; this screen moves on only when
                                        // ConnectionReceiver gets a broadcast.
                                        if(!uuid.equalsIgnoreCase(MainApplication.uniqueId))
                                            sendNewRequest(uuid);
                                        else{

                                                new AlertDialog.Builder(FindOthersonChat.this)
                                                        .setMessage( "Right Now We didn't find any online user please try in sometime.")

                                                        .setPositiveButton("OK", new ChatExitDialogListener(FindOthersonChat.this))
                                                        .show();

                                        }
                                    }
                                }
                            } catch (Exception exe) {
                                // A missing "data" or "uuid" key, or a failure inside the calls
                                // above, is only printed, and the screen stays in its searching
                                // state.
                                exe.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {


                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uuid", MainApplication.uniqueId);
                    return params;
                }
            });




        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void registerConnectionReceiver(IntentFilter filter) {
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it; older versions register it without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.connectionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.connectionReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.connectionReceiver);
    }

    /**
     * Both actions carry a "data" extra holding JSON with uuid, nm, ctr and gndr.
     * CONNECTION_ESTABLISH is checked against the block list and answered with an acknowledgement.
     * CONNECTION_ACKNOWLEDGE skips both steps; apart from that, the two paths store the peer and
     * open the chat in the same way.
     */
    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String str;
            if (intent.getAction().equals("CONNECTION_ESTABLISH")) {
                Bundle extras = intent.getExtras();
                // A broadcast without extras or without a "data" key is ignored silently.
                if (extras == null || !extras.containsKey("data")) {
                    return;
                }
                String data = extras.getString("data");

                try {
                    JSONObject info = new JSONObject(data);
                    str = info.get("uuid").toString();
                    String name = info.get("nm").toString();
                    String country = info.get("ctr").toString();
                    String gender = info.get("gndr").toString();
                    String timestamp = ""+System.currentTimeMillis();


                    // A blocked sender gets no acknowledgement; the flag is cleared and a new
                    // search starts instead.
                    if(SupportUtils.isUserBlocked(FindOthersonChat.this,str,false))
                    {
                        noOnlineUsersFound = false;
                        searchForUser();
                    }
                    else {

                        // A name that fails the message check is replaced with "User" plus a
                        // random number from 0 to 9998, for example "User42".
                        if(!MainApplication.isAllowedMessage(name))
                            name="User"+String.valueOf(new Random().nextInt(9999));
                    /*Store in DB*/
                        SQLiteOpenHelper chatListDbHelper = new ChatDatabaseHelper(context);
                        SQLiteDatabase chatListDb = chatListDbHelper.getWritableDatabase();

                        ContentValues values = new ContentValues();
                        values.put("fuuid", str);
                        values.put("fname", name);
                        values.put("fgender", gender);
                        values.put("fcountry", country);
                        values.put("time", timestamp);
                        values.put("message", "");

                        // Deleting before inserting keeps one row per fuuid, with a fresh time and
                        // an empty message each time the same peer connects again.
                        chatListDb.delete("users", "fuuid = ?", new String[]{str});
                        chatListDb.insert("users", null, values);


                        chatListDb.close();
                        chatListDbHelper.close();

                        // The acknowledgement goes out after the users row is stored and before
                        // the message table is created.
                        sendAcknowledge(str);

                        context = getApplicationContext();
                        // Each peer gets its own message table. Double quotes in the uuid are
                        // doubled so the quoted name stays one identifier, for example uuid ab"c
                        // gives "userab""c".
                        String tableName = "user" + str;


                        SQLiteOpenHelper chatDbHelper = new ChatDatabaseHelper(context);
                        SQLiteDatabase chatDb = chatDbHelper.getWritableDatabase();
                        // IF NOT EXISTS keeps earlier messages when the same peer is matched
                        // again.
                        chatDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName.replace("\"", "\"\"") + "\" ("
                                + "id INTEGER PRIMARY KEY,"
                                + "type INTEGER,"
                                + "message TEXT,"
                                + "time TEXT,"
                                + "delivery INTEGER,"
                                + "isread INTEGER DEFAULT 0"
                                + ")");
                        chatDb.close();
                        chatDbHelper.close();

                        // Every connection makes the rating sheet eligible and raises total_chat
                        // by one, for example from 4 to 5. The next tap compares that count with
                        // free_calls.
                        getSharedPreferences(getPackageName() ,MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();
                        int total_chats=getSharedPreferences(getPackageName(),MODE_PRIVATE).getInt(CipherClient.total_chat(),0);
                        total_chats++;
                        getSharedPreferences(getPackageName() ,MODE_PRIVATE).edit().putInt(CipherClient.total_chat(), total_chats).apply();

                        // Clearing the flag before startActivity matters: the new activity pauses
                        // this one, and onPause would otherwise send its empty-result request.
                        noOnlineUsersFound = false;
                        Intent intentaya = new Intent(FindOthersonChat.this,ChatonTextActivity.class);
                        intentaya.putExtra("uuid",str);
                        intentaya.putExtra("nm",name);
                        intentaya.putExtra("ctr",country);
                        intentaya.putExtra("gndr",gender);

                        startActivity(intentaya);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if(intent.getAction().equals("CONNECTION_ACKNOWLEDGE")) {
                Bundle extras = intent.getExtras();
                if (extras == null || !extras.containsKey("data")) {
                    return;
                }
                String data = extras.getString("data");

                try {
                    JSONObject info = new JSONObject(data);
                    str = info.get("uuid").toString();
                    String name = info.get("nm").toString();
                    String country = info.get("ctr").toString();
                    String gender = info.get("gndr").toString();
                    String timestamp = ""+System.currentTimeMillis();

                    // This path has no block check, so a reply is accepted from any uuid.
                    if(!MainApplication.isAllowedMessage(name))
                        name="User"+String.valueOf(new Random().nextInt(9999));
                    /*Store in DB*/
                    SQLiteOpenHelper chatListDbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase chatListDb = chatListDbHelper.getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put("fuuid", str);
                    values.put("fname", name);
                    values.put("fgender", gender);
                    values.put("fcountry", country);
                    values.put("time", timestamp);
                    values.put("message", "");

                    // The same delete-then-insert as above keeps one users row per peer.
                    chatListDb.delete("users", "fuuid = ?", new String[]{str});
                    chatListDb.insert("users", null, values);

                    chatListDb.close();
                    chatListDbHelper.close();

                    context = getApplicationContext();
                    String tableName = "user" + str;


                    SQLiteOpenHelper chatDbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase chatDb = chatDbHelper.getWritableDatabase();
                    // The same per-peer message table as in the establish path, created only if it
                    // is absent.
                    chatDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName.replace("\"", "\"\"") + "\" ("
                            + "id INTEGER PRIMARY KEY,"
                            + "type INTEGER,"
                            + "message TEXT,"
                            + "time TEXT,"
                            + "delivery INTEGER,"
                            + "isread INTEGER DEFAULT 0"
                            +")");
                    chatDb.close();
                    chatDbHelper.close();

                    // The counting matches the establish path, so each accepted reply also counts
                    // toward the free_calls limit.
                    getSharedPreferences(getPackageName() ,MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();
                    int total_chats=getSharedPreferences(getPackageName(),MODE_PRIVATE).getInt(CipherClient.total_chat(),0);
                    total_chats++;
                    getSharedPreferences(getPackageName() ,MODE_PRIVATE).edit().putInt(CipherClient.total_chat(), total_chats).apply();

                    // Cleared before the chat starts, for the same onPause reason as above.
                    noOnlineUsersFound = false;
                    Intent intentaya = new Intent(FindOthersonChat.this,ChatonTextActivity.class);
                    intentaya.putExtra("uuid",str);
                    intentaya.putExtra("nm",name);
                    intentaya.putExtra("ctr",country);
                    intentaya.putExtra("gndr",gender);

                    startActivity(intentaya);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    }
    /**
     * Re-reads the profile from preferences so the latest name, gender and country go out. It
     * builds a JSON message with "c" set to "ack" and this device's uuid, then sends it to the
     * peer through AppService. The returned JSON string is empty only when building it fails; if
     * sendMessage throws, the already built string is still returned.
     */
    public String sendAcknowledge(String uuid) {
        Context context = getApplicationContext();
        MainApplication.userName = PreferenceUtils.getString(context, "nm", "");
        MainApplication.gender = PreferenceUtils.getString(context, "gndr", "1");
        MainApplication.country = PreferenceUtils.getString(context, "ctr", "");

        String data = "";

        try {
            JSONObject objData = new JSONObject();
            objData.put("c", "ack");
            objData.put("uuid",MainApplication.uniqueId);
            objData.put("nm",MainApplication.userName);
            objData.put("ctr",MainApplication.country);
            objData.put("gndr",MainApplication.gender);
            data = objData.toString();
            AppService.sendMessage(uuid, data, 1, false);
        } catch(JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds the same message as sendAcknowledge with "c" set to "new" instead of "ack". It is
     * sent to the candidate chosen by searchForUser, and the string is returned under the same
     * rules.
     */
    public String sendNewRequest(String uuid) {
        Context context = getApplicationContext();
        MainApplication.userName = PreferenceUtils.getString(context, "nm", "");
        MainApplication.gender = PreferenceUtils.getString(context, "gndr", "1");
        MainApplication.country = PreferenceUtils.getString(context, "ctr", "");


        String data = "";

        try {
            JSONObject objData = new JSONObject();
            objData.put("c", "new");
            objData.put("uuid",MainApplication.uniqueId);
            objData.put("nm",MainApplication.userName);
            objData.put("ctr",MainApplication.country);
            objData.put("gndr",MainApplication.gender);
            data = objData.toString();
            AppService.sendMessage(uuid, data, 1, false);
        } catch(JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
