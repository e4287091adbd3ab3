/*
 * Shows an intro screen with privacy, share, more-apps, continue and exit controls, and puts
 * navigation behind interstitial ads that MainApplication provides. Flags are read from a
 * shared-preferences file named after the package, with keys from CipherClient. The premium flag
 * decides whether a native ad is requested and whether ads are preloaded. Continue opens
 * MainActivity once the interstitial reports onFinished, while back and exit open FinalActivity.
 * The lifecycle hooks pass pause and resume on to the native ad, and they cancel the
 * application-wide pending ad runnable and ad dialog.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import app.billing.IntroNativeAdListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import app.lib.common.core.shared.utils.AdCallback;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.NativeAdContainer;

import net.idik.lib.cipher.so.CipherClient;

public class IntroductionActivity extends AppCompatActivity {

    public static Activity currentActivity;

    public LinearLayout continueLayout;
    public ImageView privacyButton, shareButton, moreButton;
    public LinearLayout adContainer;

    /**
     * Public and null until something outside this file assigns it, so every use below first
     * checks for null.
     */
    public NativeAd nativeAd;
    public ATNativeAdView nativeAdView;
    public ATNative nativeAdLoader;

    /**
     * When the back_ad flag is true, FinalActivity starts only from the interstitial's onFinished
     * callback; otherwise it starts at once. Because super is not called, this activity is not
     * finished and stays on the back stack.
     */
    @Override
    public void onBackPressed() {
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.back_ad(), false) == true) {
            MainApplication.showInterstitialAd(new AdCallback() {
                @Override
                public void onFinished() {
                    startActivity(new Intent(IntroductionActivity.this, FinalActivity.class));
                }
            }, this);
        } else {
            startActivity(new Intent(this, FinalActivity.class));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_introduction);
        // Holds the latest created instance; it is overwritten on every onCreate and cleared when
        // that instance is destroyed.
        currentActivity = this;

        // getSupportActionBar() can return null when the theme provides no action bar, hence the check before
        // setting the title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }

        continueLayout = findViewById(R.id.continuetoapp);
        privacyButton = (ImageView) findViewById(R.id.privacy_button);
        shareButton = (ImageView) findViewById(R.id.share_button);
        moreButton = (ImageView) findViewById(R.id.more_button);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent browserIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/2022/09/privacy-policy.html"));
                startActivity(browserIntent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Any exception thrown while building or starting the share chooser is swallowed,
                // so a failed share leaves the screen unchanged.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Try this Live Talk Chat app to meet new people online:\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                } catch (Exception e) {
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Tries the store app's market scheme first; if no app handles it,
                // ActivityNotFoundException leads to the web search page instead. Other exceptions
                // are not caught.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" +
                            "Example Publisher")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google." +
                            "com/store/search?q=Example Publisher&hl=en")));
                }
            }
        });

        continueLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The interstitial is requested whatever the premium flag says, and MainActivity
                // opens only when its callback fires.
                MainApplication.showInterstitialAd(new AdCallback() {
                    @Override
                    public void onFinished() {
                        MainActivity.launchMain(IntroductionActivity.this);
                    }
                }, IntroductionActivity.this);
            }
        });

        adContainer = findViewById(R.id.fabbancontainer);
        // The condition reads as "not premium": a missing flag defaults to false, so the native ad
        // is loaded. Premium users get INVISIBLE, which keeps the container's space in the layout.
        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false) == true) {
            loadNativeAd(adContainer);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }

        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.premium_key(), false)) {
            // Preloads the application's ads for non-premium users, under the same flag as the
            // native ad.
            MainApplication.loadAds(this);
        }

        findViewById(R.id.exit_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit goes through onBackPressed, so it follows the same back_ad rule.
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        if (nativeAd != null) {
            // The native ad is resumed before super.onResume.
            nativeAd.onResume();
        }
        super.onResume();
        // Handles premium being turned on after onCreate. The native ad is destroyed and the
        // container emptied and set to GONE, which collapses its space, unlike the INVISIBLE used
        // in onCreate.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so a newer instance's
        // reference is kept.
        if (currentActivity == this) {
            currentActivity = null;
        }

        if (nativeAd != null) {
            nativeAd.destory();
        }
        // Pause and destroy both cancel the shared pending ad runnable and dismiss the shared
        // ad dialog, so an ad scheduled from this screen does not fire after it leaves the
        // foreground.
        if (MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if (MainApplication.adDialog != null) {
            MainApplication.adDialog.dismiss();
        }
    }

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


    public void loadNativeAd(LinearLayout adContainer) {
        NativeAdContainer nativeAdViewRender = new NativeAdContainer(this);
        // Builds a loader for the ad unit id from resources. The IntroNativeAdListener gets this
        // activity, the target container and the renderer, and results are delivered to it.
        nativeAdLoader = new ATNative(this, this.getResources().getString(R.string.topon_nat_key), new IntroNativeAdListener(this, adContainer, nativeAdViewRender));
        // The ad view is created only once and reused on later calls.
        if (nativeAdView == null) {
            nativeAdView = new ATNativeAdView(this);
        }
        // Starts the request; its result arrives through the listener and not from this call.
        nativeAdLoader.makeAdRequest();
    }
}
