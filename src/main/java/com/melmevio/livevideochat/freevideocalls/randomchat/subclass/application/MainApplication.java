/*
 * Sets up process-wide state when the app starts and holds it in static fields other classes read.
 * onCreate records the instance, initialises the ad and emoji libraries, creates or loads the
 * device id under UNIQUE_ID, and loads the saved profile fields. AppService uses instance for the
 * ban-word filter and for setOnline, which restarts the service when no MQTT client is connected.
 * loadAds prepares an interstitial that showInterstitialAd later shows after a short loading
 * dialog, once enough calls have been counted. Premium users skip both steps.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Window;

import app.lib.common.core.shared.utils.AdCallback;
import app.lib.common.core.shared.utils.dialog.LoadingDialog;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.service.AppService;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.ads.InterstitialAdEventListener;
import com.shared.common.prefs.PreferenceUtils;

import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;

public class MainApplication extends MultiDexApplication {

    /**
     * Loaded in onCreate from the keys "nm", "gndr" and "ctr"; gender defaults to "1", the others
     * to "".
     */
    public static String country, gender, userName, uniqueId;
    /**
     * Set in onCreate; static helpers here and AppService reach preferences and services through
     * it.
     */
    public static MainApplication instance;
    public static MainApplication latestInstance;

    /**
     * Counts showInterstitialAd calls by non-premium users since the last ad was shown; it keeps
     * growing while no ad is loaded.
     */
    public static int adClickCount;
    public static Handler adHandler;
    public static Runnable adRunnable;
    public static InterstitialAd interstitialAd;
    public static LoadingDialog.Builder adDialog;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        latestInstance = this;

        AudienceNetworkAds.initialize(this);

        try {
            EmojiManager.install(new GoogleEmojiProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same key and fallback as AppService.getUniqueId; whichever runs first saves the
        // ANDROID_ID, and the other then reads it.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        uniqueId = prefs.getString("UNIQUE_ID", null);
        if (uniqueId == null) {
            uniqueId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            final SharedPreferences.Editor ed = prefs.edit();
            ed.putString("UNIQUE_ID", uniqueId);
            ed.commit();
        }

        userName = PreferenceUtils.getString(getApplicationContext(), "nm", "");
        gender = PreferenceUtils.getString(getApplicationContext(), "gndr", "1");
        country = PreferenceUtils.getString(getApplicationContext(), "ctr", "");

    }

    /**
     * Case-insensitive substring test against the stored ban set: with the set {"bad"}, "So BADly"
     * lowercases to "so badly", contains "bad", and returns false. With no stored set, every
     * message is allowed.
     */
    public static boolean isAllowedMessage(String message) {
        final SharedPreferences mPrefs = instance.getSharedPreferences(instance.getPackageName(), Context.MODE_PRIVATE);

        Set<String> badWord = mPrefs.getStringSet(CipherClient.banlist(), null);
        boolean allowed = true;
        if (badWord != null) {
            List<String> banWords = new ArrayList<>(badWord);

            for (int i = 0; i < banWords.size(); i++) {
                // Once allowed is false it stays false, so the result is false if any word
                // matches.
                allowed = allowed && (!message.toLowerCase().contains(banWords.get(i).toLowerCase()));
            }
        }
        return allowed;
    }

    public static boolean showInterstitialAd(AdCallback callback, Activity activity) {

        final SharedPreferences mPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        final boolean isPR =   mPrefs.getBoolean(CipherClient.premium_key(),false);
        if(!isPR) {
            adClickCount = adClickCount + 1;
            // The threshold defaults to 1, so every call shows an ad while one is loaded. With
            // threshold 3, calls one and two finish at once with the count at 1 and 2, and call
            // three shows the ad.
            if (adClickCount >= mPrefs.getInt(CipherClient.ad_click_thres(), 1) && interstitialAd != null && interstitialAd.isAdLoaded()) {
                adDialog = new LoadingDialog.Builder(activity);
                adDialog.cancelable = false;
                // untitled, transparent loading dialog shown until the ad appears
                LoadingDialog.dialog = new Dialog(adDialog.context);
                LoadingDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LoadingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LoadingDialog.dialog.setCancelable(adDialog.cancelable);
                LoadingDialog.dialog.setContentView(R.layout.view_agahdialog);
                LoadingDialog.dialog.show();
                final LoadingDialog.Builder shownDialog = adDialog;
                // A Handler created without a Looper argument posts to the calling thread's
                // looper, so this must be called on a thread that has one, such as the main
                // thread.
                adHandler = new Handler();
                adRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Captured before posting, so a later call that replaces adDialog does not
                        // change which dialog this runnable dismisses.
                        if (shownDialog != null)
                            shownDialog.dismiss();

                        interstitialAd.show();

                        interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                interstitialAd.loadAd();
                                callback.onFinished();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        });

                        // Reset only after an ad is shown, so counting toward the threshold starts
                        // again.
                        adClickCount = 0;
                    }
                };
                // The loading dialog stays up for 2000 ms before the ad is shown. Returning true
                // tells the caller that callback.onFinished has not run yet.
                adHandler.postDelayed(adRunnable, 2000);
                return true;
            }
            // When no ad is shown, the callback runs at once and false is returned.
            callback.onFinished();
            return false;
        }else{
            callback.onFinished();
            return false;
        }
    }

    /**
     * Starts loading the interstitial that showInterstitialAd shows; premium users load none. The
     * unit id comes from preferences and falls back to the string resource.
     */
    public static void loadAds(Activity activity) {
        final SharedPreferences mPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        if (!mPrefs.getBoolean(CipherClient.premium_key(), false)) {
            interstitialAd = new InterstitialAd(activity, mPrefs.getString(CipherClient.key_man_int(), activity.getResources().getString(R.string.man_intid)));
            interstitialAd.loadAd();
            interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdEventListener());
        }
    }

    /**
     * Returns false for null as well as for "".
     */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available activeNetwork will be null
        // otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * The single button only cancels the dialog; touching outside or pressing back also closes it.
     */
    public void showAlertDialog(Activity activity, String title, String message, String btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On Android 12 and above it returns without starting anything. Below that, the service is
     * started only when there is no client or it is not connected, and that start runs
     * AppService.connect.
     */
    public void setOnline(boolean status) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        } else {
            try {
                MqttAndroidClient mqttClient = AppService.mqttClient;
                if (mqttClient == null || !mqttClient.isConnected()) {
                    Intent intent = new Intent(this, AppService.class);
                    intent.putExtra("online", status);
                    startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
