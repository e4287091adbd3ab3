/*
 * Robolectric tests of three static helpers: MainApplication's banned-word check, its
 * interstitial-ad gate and the blocked-user list of SupportUtils. The ban list and the ad-click
 * threshold are read from the package's private SharedPreferences under keys that CipherClient
 * supplies, so each test writes them there first through prefs. MainApplication.adClickCount and
 * interstitialAd are static and shared between calls, so the ad test sets them before each stage.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.lib.common.core.shared.utils.AdCallback;
import com.facebook.ads.InterstitialAd;
import common.support.util.misc.SupportUtils;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import net.idik.lib.cipher.so.CipherClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Preferences named after the package, in private mode, where the tested helpers look for the
     * ban list, the threshold and the premium flag.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void bannedWordFilter() {
        // With no ban list stored yet, any text passes.
        assertTrue(MainApplication.isAllowedMessage("anything goes"));
        // The stored words differ in case from the texts checked below, and sPAMmy holds Spam
        // inside a longer word, so both ignoring case and matching within a word are shown.
        prefs(RuntimeEnvironment.getApplication()).edit()
                .putStringSet(CipherClient.banlist(), new HashSet<>(Arrays.asList("Spam", "scam"))).commit();
        // each stored word rejects on its own, whichever the list gives first
        assertFalse(MainApplication.isAllowedMessage("buy sPAMmy things"));
        assertFalse(MainApplication.isAllowedMessage("a SCAM"));
        // hello contains neither word, so it passes with the list set.
        assertTrue(MainApplication.isAllowedMessage("hello"));
    }

    @Test
    public void interstitialAdGate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Threshold 2: the second counted tap is the one that may show an ad.
        prefs(activity).edit().putInt(CipherClient.ad_click_thres(), 2).commit();
        // A one-element array lets the lambda change the count.
        int[] runs = {0};
        AdCallback callback = () -> runs[0]++;
        MainApplication.adClickCount = 0;
        // no ad ever loads: every tap passes at once and is counted
        MainApplication.loadAds(activity);
        // false means no ad was shown and the callback ran at once; both taps are still counted,
        // so the count reaches 2.
        assertFalse(MainApplication.showInterstitialAd(callback, activity));
        assertFalse(MainApplication.showInterstitialAd(callback, activity));
        assertEquals(2, runs[0]);
        assertEquals(2, MainApplication.adClickCount);

        // with an ad loaded, the tap that reaches the threshold shows the dialog, then the ad
        MainApplication.adClickCount = 0;
        // This anonymous subclass reports an ad as loaded without any network, so the gate takes
        // its show path.
        MainApplication.interstitialAd = new InterstitialAd(activity, "test") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }
        };
        // Count 1 is below 2, so the callback runs and nothing shows; count 2 reaches the
        // threshold, true is returned and the callback does not run, so runs goes only from 2 to
        // 3.
        assertFalse(MainApplication.showInterstitialAd(callback, activity));
        assertTrue(MainApplication.showInterstitialAd(callback, activity));
        assertEquals(3, runs[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two seconds of looper time let the dialog's delayed dismiss run; afterwards the count is
        // back at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, MainApplication.adClickCount);

        // premium users pass at once and are not counted
        prefs(activity).edit().putBoolean(CipherClient.premium_key(), true).commit();
        // The callback runs at once, so runs goes from 3 to 4, while the count stays at 0.
        assertFalse(MainApplication.showInterstitialAd(callback, activity));
        assertEquals(4, runs[0]);
        assertEquals(0, MainApplication.adClickCount);
    }

    @Test
    public void blockedPeersAreKeptPerKind() {
        Context context = RuntimeEnvironment.getApplication();
        SupportUtils.updateBlockedUser(context, "u1", false);
        SupportUtils.updateBlockedUser(context, "u2", false);
        assertTrue(SupportUtils.isUserBlocked(context, "u1", false));
        assertTrue(SupportUtils.isUserBlocked(context, "u2", false));
        // The false and true flags keep separate lists, so u1 blocked under false is not blocked
        // under true, and blocking u2 did not replace u1.
        assertFalse(SupportUtils.isUserBlocked(context, "u1", true));
    }
}
