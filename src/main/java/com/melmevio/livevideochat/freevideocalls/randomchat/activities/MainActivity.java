/*
 * Runs the home screen, where two buttons each show an interstitial and then open either the
 * video-call list or the advice screen. onCreate takes one of three exclusive paths from stored
 * flags. If the service flag is set, a non-cancelable service dialog is shown. Otherwise, if the
 * stored version code is above the installed one, an update dialog is shown, forced or optional.
 * Otherwise ads are set up and the device's uuid is posted to a server, and the reply's "error"
 * value is saved as the blocked flag. Pause, resume and destroy handle the native ad and the
 * application-wide pending ad runnable and dialog, as on the intro screen.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;
import com.android.volley.AuthFailureError;

import com.airbnb.lottie.LottieAnimationView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import app.billing.FormParamsRequest;
import app.billing.MainNativeAdListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import app.lib.common.core.shared.utils.AdCallback;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.NativeAdContainer;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class MainActivity extends AppCompatActivity {
    /**
     * Defaults to 1 and keeps that value if the package lookup fails.
     */
    public int currentVersionCode = 1;
    /**
     * Set only on the normal path in onCreate, and stays null if decryption throws.
     */
    public String serverUrl;

    public NativeAd nativeAd;
    public ATNativeAdView nativeAdView;
    public ATNative nativeAdLoader;

    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout startNowButton = findViewById(R.id.startnowapp);
        LinearLayout adviceButton = findViewById(R.id.videocalladvice);

        // Both buttons are wired before the dialog checks, so they work on all three paths.
        startNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                MainApplication.showInterstitialAd(new AdCallback() {
                    @Override
                    public void onFinished() {
                        VideoCallsListActivity.start(MainActivity.this);
                    }
                }, MainActivity.this);
            }
        });
        adviceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                MainApplication.showInterstitialAd(new AdCallback() {
                    @Override
                    public void onFinished() {
                        startActivity(new Intent(MainActivity.this, AdviceMainActivity.class));
                    }
                }, MainActivity.this);
            }
        });

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The service flag is checked before the version check. ServiceDialog sets no button
        // listeners and is non-cancelable, so the user cannot close it from this screen.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.servicefg(), false) == true) {
            Dialog lDialog = new ServiceDialog(MainActivity.this);
            WindowManager.LayoutParams lLayoutParam = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the window's other settings, and only width
            // becomes full-screen and height wraps content.
            lLayoutParam.copyFrom(lDialog.getWindow().getAttributes());
            lLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            lLayoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lDialog.show();
            lDialog.getWindow().setAttributes(lLayoutParam);
            lDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lDialog.getWindow().setDimAmount(0.7f);
            lDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lDialog.setCancelable(false);
            lDialog.setCanceledOnTouchOutside(false);
        } else if ((getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.version_cd(), -1)) > currentVersionCode) {
            // The up_priority flag, defaulting to false, is passed in as force_update.
            Dialog lDialog = new UpdateDialog(MainActivity.this, getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.up_priority(), false));
            WindowManager.LayoutParams lLayoutParam = new WindowManager.LayoutParams();
            lLayoutParam.copyFrom(lDialog.getWindow().getAttributes());
            lLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            lLayoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lDialog.show();
            lDialog.getWindow().setAttributes(lLayoutParam);
            lDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lDialog.getWindow().setDimAmount(0.7f);
            lDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // An optional update can be dismissed with back or an outside touch, while a forced
            // update can be left only through its update button.
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.up_priority(), false) == false) {
                lDialog.setCancelable(true);
                lDialog.setCanceledOnTouchOutside(true);
            } else {
                lDialog.setCancelable(false);
                lDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            // Ads, the server check and the exit button are set up only on this path. On the
            // dialog paths adContainer stays null, which is why onResume checks it for null.
            adContainer = findViewById(R.id.fabbancontainer);

            // Same "not premium" test as below: a missing flag loads the native ad, and premium
            // hides the container with INVISIBLE.
            if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false) == true) {
                loadNativeAd(adContainer);
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }

            if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false)) {
                MainApplication.loadAds(this);
            }

            try {
                // The stored value, falling back to CipherClient.ip() when absent, is decrypted
                // and the iub2 suffix appended. An exception is printed and serverUrl stays null.
                serverUrl = StringCipher.decrypt(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) +
                        CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The server's "error" flag is stored as the blocked state of this device
            Volley.newRequestQueue(this).add(new FormParamsRequest(serverUrl,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object result) {
                            JSONObject jResult = (JSONObject) result;

                            try {
                                // A missing or non-boolean "error" key throws JSONException, leaving the
                                // stored blocked state unchanged.
                                boolean status = jResult.getBoolean("error");
                                // apply() writes the flag to disk asynchronously.
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), status).apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Network and server errors are ignored, so the stored blocked flag keeps
                        // its previous value.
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

            findViewById(R.id.exit_screen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
        super.onResume();
        // If premium turned on since onCreate, the native ad is destroyed and the container
        // collapsed with GONE.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false) == true) {
            if (nativeAd != null) {
                nativeAd.destory();
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets other screens open this activity from any Context. No intent flags or extras are set.
     */
    public static void launchMain(Context context) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        context.startActivity(launchIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (nativeAd != null) {
            nativeAd.destory();
        }
        // Cancels the shared ad runnable and dismisses the shared ad dialog that the application
        // object holds for this screen.
        if (MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if (MainApplication.adDialog != null) {
            MainApplication.adDialog.dismiss();
        }
    }

    /**
     * Pauses the native ad before super, then cancels the shared ad runnable and dismisses the
     * shared ad dialog, as onDestroy does.
     */
    @Override
    public void onPause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
        super.onPause();
        if (MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if (MainApplication.adDialog != null) {
            MainApplication.adDialog.dismiss();
        }
    }

    /**
     * An inner, non-static class that keeps a reference to the enclosing MainActivity. It shows an
     * animation at normal speed and has no controls.
     */
    public class ServiceDialog extends Dialog {
        public LottieAnimationView lottieAnimationView;

        public ServiceDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.view_offdialog);

            lottieAnimationView = findViewById(R.id.lottieview);
            lottieAnimationView.setSpeed(1.0f);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * The force_update flag decides whether the close button is shown and which message text is
     * set.
     */
    public class UpdateDialog extends Dialog {
        public Activity activity;

        public LinearLayout updateButton;
        public ImageView closeButton;
        public TextView udText;
        public boolean force_update;

        public UpdateDialog(Activity activity, boolean force_update) {
            super(activity);
            this.activity = activity;
            this.force_update = force_update;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.view_update);

            updateButton = findViewById(R.id.updatenow);
            closeButton = findViewById(R.id.closedialog);
            udText = findViewById(R.id.dialog_text);

            if (!force_update) {
                closeButton.setVisibility(View.VISIBLE);
                udText.setText(R.string.notcompul);
            } else {
                closeButton.setVisibility(View.GONE);
                udText.setText(R.string.compul);
            }

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Dialog has no getPackageName, so this call resolves to the enclosing
                        // MainActivity. The market scheme is tried first, then the web store page
                        // if no app handles it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    dismiss();
                    // Dialog has no finish, so this closes the enclosing MainActivity after
                    // sending the user to the store.
                    finish();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only dismisses the dialog. The button is visible only for an optional
                    // update.
                    dismiss();
                }
            });
        }
    }

    public void loadNativeAd(LinearLayout adContainer) {
        NativeAdContainer nativeAdViewRender = new NativeAdContainer(this);
        // Same loading scheme as on the intro screen, but the result is delivered to
        // MainNativeAdListener together with this screen's container and renderer.
        nativeAdLoader = new ATNative(this, this.getResources().getString(R.string.topon_nat_key), new MainNativeAdListener(this, adContainer, nativeAdViewRender));
        if (nativeAdView == null) {
            nativeAdView = new ATNativeAdView(MainActivity.this);
        }
        nativeAdLoader.makeAdRequest();
    }
}
