/*
 * Runs the screen where a user taps to be matched for a video call. Each tap passes through checks
 * on stored preferences: a one-time rating prompt, the free-call quota or premium status, a
 * blocked flag, and a randomized call-count interval. Depending on those checks, the tap either
 * opens a call socket through CallManager, polls it until it connects and then asks the server for
 * an online user to open VideoCallingActivity, or fetches a video URL and opens
 * GVideoCallingActivity. The fields searching, pollCount and pendingCancel are shared by the click
 * handler, the lifecycle methods and the Volley callbacks. onPause stops polling and may send a
 * cancel request, and onResume resets the idle UI and periodically refreshes the blocked flag.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.socket.client.Socket;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;
import app.lib.common.core.shared.utils.dialog.LoadingDialog;
import app.billing.FindOtherCancelListener;
import app.billing.FindOtherRequest;
import app.billing.FindOtherforCallErrorListener;
import app.call.NativeAdLoadListener;
import app.billing.FindOtherforCallResponseListener;
import app.billing.FormParamsRequest;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import com.skyfishjy.library.RippleBackground;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import common.support.util.misc.SupportUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Registered as CallManager's listener in onCreate and again whenever a socket search starts;
 * onDestroy clears the registration only if it still points at this instance.
 */
public class FindOtherforCall extends AppCompatActivity implements CallListener {
    public ImageView callIcon;
    public RippleBackground ripple;
    public TextView searchingText;
    public LinearLayout connectLayout, fabBanner;
    public LoadingDialog.Builder joinDialog;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;
    public Handler handler;
    /**
     * Rescheduled from inside itself through this field, so the field must hold the runnable
     * before its first post, as the click handler arranges.
     */
    public Runnable pollRunnable;
    /**
     * Starts at 1 and is checked with pollCount < maxPolls: with maxPolls 6, the runs at 1000,
     * 1500, 2000, 2500 and 3000 ms raise it from 1 to 6, and the sixth run at 3500 ms times out,
     * giving six connection checks in all.
     */
    public int pollCount = 1; // how many times we have polled already
    public int maxPolls = 6; // polls before giving up


     public SharedPreferences prefs = null;
     public SharedPreferences.Editor editor;
     /**
      * Blocks repeated taps while a search is being set up; it is cleared when the socket
      * connects, when polling times out, and in onPause.
      */
     public boolean searching = false;
     public boolean pendingCancel = false; // set when no user found
    /**
     * Overwritten by each request builder just before the request is created, so it holds only the
     * most recent URL.
     */
    public String url; // current request URL

    /**
     * Replaced in onCreate by the "self_username" extra, which is null when the launching intent
     * lacks it; the value is sent as the "uname" parameter in fetchOnlineUser.
     */
    public String selfUsername=" ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         setContentView(R.layout.activity_findothercall);
         ripple = findViewById(R.id.ripple);
         searchingText = findViewById(R.id.searching);
         connectLayout = findViewById(R.id.connectvideocall);
         callIcon = findViewById(R.id.symbolic_call);
         prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
         editor = prefs.edit();
         // Resets "adshownpref" to false every time this screen is created.
         editor.putBoolean("adshownpref", false);
         editor.apply();
         CallManager.getInstance().listener = this;
         joinDialog = new LoadingDialog.Builder(this);
         // The dialog built in the click handler copies this flag and the builder's context, so
         // the join dialog cannot be dismissed by the user.
         joinDialog.cancelable = false;
         fabBanner = findViewById(R.id.fabbancontainer);
         nativeAdContainer = findViewById(R.id.mannativecontainer);

         SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
         // Non-premium users get a native ad whose placement id is read from preferences, falling
         // back to the string resource; premium users get both ad containers set INVISIBLE, so
         // they keep their layout space until onResume sets the banner to GONE.
         boolean isPremium = sharedPreferences.getBoolean(CipherClient.premium_key(), false);
         if (!isPremium) {
             String NATIVE_ADCODE = sharedPreferences.getString(CipherClient.key_man_nat(), getResources().getString(R.string.man_natid));
             nativeAd = new NativeAd(this, NATIVE_ADCODE);
             NativeAdLoadListener nativeAdListener = new NativeAdLoadListener(this, this, fabBanner, nativeAdContainer);
             nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
         } else {
             fabBanner.setVisibility(View.INVISIBLE);
             nativeAdContainer.setVisibility(View.INVISIBLE);

         }
        try {
            this.selfUsername = getIntent().getStringExtra("self_username");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run in a fixed order and only the first match acts: the rating prompt, then the
        // quota test, then the blocked flag, then the interval test. A tap that opens the rating
        // prompt starts no search.
        connectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask for a rating once the user has become eligible
                if (!FindOtherforCall.this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.alreadyshown(), false) && FindOtherforCall.this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.eligibilty(), false)) {
                    // Shown only when the user is eligible, a flag set when a call is opened, and
                    // the prompt has not been shown yet.
                    final View view = FindOtherforCall.this.getLayoutInflater().inflate(R.layout.view_ratedialog, null);
                    final BottomSheetDialog rateDialog = new BottomSheetDialog(FindOtherforCall.this);
                    Button button = view.findViewById(R.id.buttonsubmit);
                    ImageView imageView = view.findViewById(R.id.closedialog);
                    final MaterialRatingBar ratingBar = view.findViewById(R.id.simpleRatingBar);
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The rating is truncated to int, so 3.5 becomes 3 and only dismisses,
                            // while 4.0 or 5.0 opens the store. A zero rating returns without
                            // marking the prompt as shown and leaves the dialog open.
                            switch ((int) ratingBar.getRating()) {
                                case 0:
                                    Toast.makeText(FindOtherforCall.this.getApplicationContext(), "Rating is empty!!", Toast.LENGTH_SHORT).show();
                                    return;
                                case 1:
                                case 2:
                                case 3:
                                default:
                                    FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                                    rateDialog.dismiss();
                                    return;
                                case 4:
                                case 5:
                                    try {
                                        // Tries the market: URI first and falls back to the web
                                        // store page when no activity handles it.
                                        FindOtherforCall.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FindOtherforCall.this.getPackageName())));
                                    } catch (ActivityNotFoundException unused) {
                                        FindOtherforCall.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + FindOtherforCall.this.getPackageName())));
                                    }
                                    FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                                    rateDialog.dismiss();
                                    return;
                            }
                        }
                    });
                    // Marks the prompt as shown however the sheet closes, including a swipe or
                    // outside tap, so it appears at most once.
                    rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialogInterface) {
                            FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                        }
                    });
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                            rateDialog.dismiss();
                        }
                    });
                    rateDialog.setContentView(view);
                    rateDialog.show();
                } else if (FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.free_calls(), -1) == -1 || FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.total_vcall(), 0) < FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.free_calls(), -1) || FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false)) {
                    SharedPreferences prefs = FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE);
                    // The blocked flag is refreshed in onResume and is ignored for premium users.
                    if (!(FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false)) && prefs.getBoolean(CipherClient.blckedcheck(), false)) {
                        MainApplication.latestInstance.showAlertDialog(FindOtherforCall.this, FindOtherforCall.this.getResources().getString(R.string.vio_title), FindOtherforCall.this.getResources().getString(R.string.vio_description), "OK");
                    } else if (FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.gcall_interval(), -1) == -1 || FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.gcall_count(), 0) < FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.gcall_interval(), -1) + new Random().nextInt(3)) {
                        // When a pending socket exists and is already connected, the join
                        // dialog and polling are skipped and matching starts at once. Note that
                        // searching is not set on that path.
                        if (CallManager.getInstance().pending == null || !CallManager.getInstance().pending.connected()) {
                            // When a search is already starting, the tap does nothing.
                            if (!FindOtherforCall.this.searching) {
                                FindOtherforCall.this.searching = true;
                                FindOtherforCall.this.connectLayout.setEnabled(false);
                                // The join dialog is built by hand from the builder's context and
                                // cancelable flag and stored in the static LoadingDialog.dialog,
                                // then shown before the socket is requested.
                                LoadingDialog.dialog = new Dialog(joinDialog.context);
                                LoadingDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LoadingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                LoadingDialog.dialog.setCancelable(joinDialog.cancelable);
                                LoadingDialog.dialog.setContentView(R.layout.view_joindialog);
                                LoadingDialog.dialog.show();
                                // The runnable captures callSocket. If it is null, the ready check never
                                // passes and every search ends in the timeout alert.
                                Socket callSocket = CallManager.getInstance().startCall(selfUsername, FindOtherforCall.this);

                                // Sets the listener again after startCall returns, so this screen
                                // is the listener while polling runs whatever startCall did to it.
                                CallManager.getInstance().listener = FindOtherforCall.this;
                                final int POLL_DELAY_MS = 500;
                                handler = new Handler();
                                // Each run makes one connection check and, if needed, posts itself
                                // again; success, timeout and onPause are the only ways the chain
                                // stops.
                                pollRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 1) If the call is ready, stop polling and start matching
                                        if (callSocket != null && callSocket.connected()) {
                                            if (joinDialog != null) joinDialog.dismiss();
                                            // Resetting searching and pollCount lets a later
                                            // search start from the first check, while the button
                                            // stays disabled during matching until onResume
                                            // re-enables it.
                                            searching = false;
                                            pollCount = 1;
                                            connectLayout.setEnabled(false);
                                            callIcon.setEnabled(false);
                                            searchingText.setVisibility(View.VISIBLE);
                                            connectLayout.setVisibility(View.INVISIBLE);
                                            ripple.setVisibility(View.VISIBLE);
                                            ripple.startRippleAnimation();

                                            startMatch();
                                            return;
                                        }

                                        // 2) Otherwise keep polling
                                        if (pollCount < maxPolls) {
                                            pollCount++;
                                            handler.postDelayed(pollRunnable, POLL_DELAY_MS);
                                        } else {
                                            // 3) Timeout, stop retrying
                                            pollCount = 1;
                                            if (handler != null && pollRunnable != null) {
                                                handler.removeCallbacks(pollRunnable);
                                            }
                                            if (joinDialog != null) joinDialog.dismiss();
                                            searching = false;
                                            // Only connectLayout is re-enabled here, because
                                            // callIcon is disabled only once the socket is ready.
                                            connectLayout.setEnabled(true);
                                            // Show message to user
                                            MainApplication.latestInstance.showAlertDialog(FindOtherforCall.this, "Something went wrong!", "Please try again to get connected", "OK");
                                        }
                                    }
                                };

                                // First check after one second
                                handler.postDelayed(pollRunnable, 1000);
                            } else {
                                return;
                            }
                        } else {
                            // A pending socket that is already connected skips the dialog and
                            // polling and goes straight to matching.
                            FindOtherforCall.this.connectLayout.setEnabled(false);
                            callIcon.setEnabled(false);
                            searchingText.setVisibility(View.VISIBLE);
                            connectLayout.setVisibility(View.INVISIBLE);
                            ripple.setVisibility(View.VISIBLE);
                            ripple.startRippleAnimation();
                            FindOtherforCall.this.startMatch();
                            return;
                        }
                    } else {

                        // Reached when gcall_interval is set and gcall_count is at least the
                        // interval plus a random 0 to 2. For example, with an interval of 5 and a
                        // count of 6, the socket path runs only when the random value is 2, so
                        // this branch is taken otherwise. The count is reset to 0 here.
                        FindOtherforCall.this.getSharedPreferences(FindOtherforCall.this.getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.gcall_count(), 0).apply();
                        // On this path searching is cleared only by onPause, for example when
                        // GVideoCallingActivity opens over this screen.
                        if (!FindOtherforCall.this.searching) {
                            FindOtherforCall.this.searching = true;
                            FindOtherforCall.this.connectLayout.setEnabled(false);
                            FindOtherforCall.this.callIcon.setEnabled(false);
                            FindOtherforCall.this.searchingText.setVisibility(View.VISIBLE);
                            FindOtherforCall.this.connectLayout.setVisibility(View.INVISIBLE);
                            FindOtherforCall.this.ripple.setVisibility(View.VISIBLE);
                            FindOtherforCall.this.ripple.startRippleAnimation();
                            try {
                                // This URL is used exactly as CipherClient.video_url() returns it,
                                // with no StringCipher.decrypt step, unlike the other server URLs
                                // here.
                                FindOtherforCall.this.url = CipherClient.video_url();
                                Volley.newRequestQueue(FindOtherforCall.this).add(new JsonObjectRequest(Request.Method.GET, FindOtherforCall.this.url, null, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object obj) {
                                        try {
                                            // Only the "url" of the first entry in "data" is used.
                                            // An empty array makes getJSONObject(0) throw, the
                                            // exception is only logged, and no screen opens.
                                            JSONArray videos = ((JSONObject) obj).getJSONArray("data");
                                            Intent intent = new Intent(FindOtherforCall.this, GVideoCallingActivity.class);
                                            intent.putExtra("video_url", videos.getJSONObject(0).get("url").toString());
                                            FindOtherforCall.this.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        MainApplication.latestInstance.showAlertDialog(FindOtherforCall.this, "Something went wrong!", "Please try again to get connected", "OK");
                                    }
                                }));
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    // Reached when the free-call quota is used up and the user is not premium; the
                    // sheet offers the purchase screen or a close button.
                    final View inflate = FindOtherforCall.this.getLayoutInflater().inflate(R.layout.view_camp_layout, null);
                    final BottomSheetDialog campDialog = new BottomSheetDialog(FindOtherforCall.this);
                    ((LinearLayout) inflate.findViewById(R.id.redirect_other)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            FindOtherforCall.this.startActivity(new Intent(FindOtherforCall.this, InAppPurchaseActivity.class));
                            campDialog.dismiss();
                        }
                    });
                    ((ImageView) inflate.findViewById(R.id.close_reddialog)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            campDialog.dismiss();
                        }
                    });
                    campDialog.setContentView(inflate);
                    campDialog.show();
                }
            }
        });
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the icon tap through connectLayout's handler, so both views go through the
                // same checks.
                connectLayout.performClick();
            }
        });
        ((ImageView) findViewById(R.id.exit_screen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }


    @Override
    public void onPause() {
        // Clearing searching and re-enabling the button here lets a later tap start a fresh
        // search. Removing the callback below abandons an in-flight poll without showing the
        // timeout alert, and the next search polls from the start.
        searching = false;
        // Runs before removing the callback, so a poll that was already posted is dropped while
        // the state it would read is already reset.
        pollCount = 1;
        connectLayout.setEnabled(true);
        super.onPause();
        if (handler != null && pollRunnable != null) handler.removeCallbacks(pollRunnable);
        if (joinDialog != null) joinDialog.dismiss();
        // pendingCancel is set when a fetch returns no users and cleared when a call opens.
        // After an empty result, every pause sends this request.
        if (pendingCancel) {
            try {
                // The base comes from the stored livetalk preference, falling back to
                // CipherClient.ip(), and is passed through StringCipher.decrypt before the path is
                // appended.
                url = StringCipher.decrypt(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ncurld();
                FindOtherRequest request = new FindOtherRequest(this, Request.Method.GET, url, null, new FindOtherforCallResponseListener(this), new FindOtherforCallErrorListener(this));
                // Volley.newRequestQueue creates and starts a new queue on each call, here and at
                // every other request site.
                Volley.newRequestQueue(this).add(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Premium users lose the banner entirely, with its views removed and visibility GONE; the
        // native container is left as onCreate set it.
        if (sharedPreferences.getBoolean(CipherClient.premium_key(), false)) {

            if (fabBanner != null) {
                fabBanner.removeAllViews();
                fabBanner.setVisibility(View.GONE);
            }
        }
        // Puts the screen back in its idle state: the button and icon are enabled, the ripple is
        // hidden and its animation stopped only when it is running.
        searchingText.setVisibility(View.GONE);
        connectLayout.setEnabled(true);
        callIcon.setEnabled(true);
        connectLayout.setVisibility(View.VISIBLE);
        ripple.setVisibility(View.GONE);
        if (ripple.isRippleAnimationRunning()) {
            ripple.stopRippleAnimation();
        }
        // refresh the blocked flag on every tenth resume
        int checknumc = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.checknum(), 0);
        // Stored values 0 to 8 are just incremented, and at 9 the request is sent and the counter
        // goes back to 0, so counting from 0 the tenth resume sends it.
        if (checknumc >= 9) {
            try {
                url = StringCipher.decrypt(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posts the device's uniqueId as the "uuid" form field and stores the response's
            // boolean "error" field as the blocked flag. Network errors are ignored and leave the
            // flag unchanged.
            Volley.newRequestQueue(this).add(new FormParamsRequest(url, new Response.Listener() {
                @Override

                public void onResponse(Object obj) {
                    try {
                        JSONObject response = (JSONObject) obj;
                        boolean isBlocked = response.getBoolean("error");
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), isBlocked).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("uuid", MainApplication.uniqueId);
                    return stringMap;
                }
            });
            // The counter is reset as soon as the request is queued, not when it succeeds, so a
            // failed refresh waits for another ten resumes.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();
        } else {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), checknumc + 1).apply();
        }
    }

    /**
     * Without a network this only shows an alert; the search UI stays as the caller set it until
     * the next onResume.
     */
    public void startMatch() {
        if (MainApplication.latestInstance.isNetworkAvailable())
            fetchOnlineUser();
        else {
            MainApplication.latestInstance.showAlertDialog(this, "Internet Requires!", "Internet requires to get connected..", "OK");
        }
    }


    /**
     * Sends a GET to the decrypted base plus CipherClient.ncurlg() and acts on the first user in
     * "data". The outcomes are no user (mark pendingCancel), a blocked user (retry), the user's
     * own id (alert), or any other user (open the call screen).
     */
    public void fetchOnlineUser() {
        try {
            url=StringCipher.decrypt(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip()))+CipherClient.ncurlg(); Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object obj) {
                    try {
                        JSONObject response = (JSONObject) obj;
                        JSONArray users = response.getJSONArray("data");
                        // Nothing on screen changes here; the flag makes the next onPause send the
                        // cancel request.
                        if (users.length() == 0) {
                            pendingCancel = true;
                        } else {
                            JSONObject user = users.getJSONObject(0);
                            final String uid = user.get("uid").toString();
                            final String uname = user.get("uname").toString();
                            // When SupportUtils.isUserBlocked returns true for this uid, the fetch is simply repeated, with
                            // no limit on attempts.
                            if (SupportUtils.isUserBlocked(FindOtherforCall.this, uid, true)) {
                                fetchOnlineUser();
                            } else if (!uid.equalsIgnoreCase(String.valueOf(PreferenceManager.getDefaultSharedPreferences(FindOtherforCall.this).getInt("user_id", 0)))) {
                                // Both counters feed the checks in the click handler. For example,
                                // a total_vcall of 2 becomes 3, and gcall_count moves toward the
                                // interval threshold.
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();
                                int currentCallCount = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.gcall_count(), 0) + 1;
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.gcall_count(), currentCallCount).apply();
                                int total_vc = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.total_vcall(), 0) + 1;
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.total_vcall(), total_vc).apply();
                                Intent intent = new Intent(FindOtherforCall.this, VideoCallingActivity.class);
                                    intent.putExtra(CipherClient.init(), true);
                                    // The uid must be numeric, because parseInt throws otherwise.
                                    // The catch below then logs it, and no call screen opens even
                                    // though both counters were already raised.
                                    int callid = Integer.parseInt(uid);
                                    intent.putExtra(CipherClient.cuid(), callid);
                                    intent.putExtra(CipherClient.cuname(), uname);
                                    intent.putExtra(CipherClient.cuimg(), "");
                                    intent.putExtra(CipherClient.ivcall(), true);
                                    // Cleared just before the call screen opens, so the onPause
                                    // that follows sends no cancel request.
                                    pendingCancel = false;
                                    startActivity(intent);

                            } else {
                              // FindOtherCancelListener handles the OK button for this case.
                              new AlertDialog.Builder(FindOtherforCall.this).setMessage("Right Now We didn't find any online user please try in sometime.").setPositiveButton("OK", new FindOtherCancelListener(FindOtherforCall.this)).show();
                             }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MainApplication.latestInstance.showAlertDialog(FindOtherforCall.this, "Something went wrong!", "Please try again to get connected", "OK");
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    // The uid sent is the same stored "user_id" used for the self check, sent as
                    // "0" when none is stored.
                    Map<String, String> map = new HashMap<>();
                    int uid = PreferenceManager.getDefaultSharedPreferences(FindOtherforCall.this).getInt("user_id", 0);
                    map.put("uid", String.valueOf(uid));
                    map.put("uname", selfUsername);
                    return map;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same bookkeeping as fetchOnlineUser: marks rating eligibility, clears pendingCancel
     * and raises both counters. It then opens VideoCallingActivity with callData serialized under
     * rtcjsn and the init flag under ivcall.
     */
    public final void startCallWith(JSONObject callData, boolean init) {
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();
        pendingCancel = false;
        int currentCallCount = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.gcall_count(), 0) + 1;
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.gcall_count(), currentCallCount).apply();
        int total_vc = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.total_vcall(), 0) + 1;
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.total_vcall(), total_vc).apply();
        Intent intent = new Intent(this, VideoCallingActivity.class);
        intent.putExtra(CipherClient.rtcjsn(), callData.toString());
        intent.putExtra(CipherClient.ivcall(), init);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any queued poll so the runnable cannot touch views after this screen is destroyed.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        if (joinDialog != null) {
            joinDialog.dismiss();
        }
        // The call manager outlives this screen; it lets go of it unless a call screen took over.
        if (CallManager.getInstance().listener == this) {
            CallManager.getInstance().listener = null;
        }
    }

}
