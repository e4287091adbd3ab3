/*
 * Walks the app's start screens under Robolectric: each test builds an activity, taps views by id
 * and checks which activity class the app asked to start next or what it stored in the preferences
 * file named after the package. One StubServer runs for the whole class on its own loopback host,
 * with randomchat.host pointing at it, and serves the settings and the blocked check. Answers from
 * the network land on the main looper, so awaitPref sleeps and idles it until a key appears. Tests
 * write CipherClient keys directly to steer each screen.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Splash, terms, intro, exit, main and advice screens, started and tapped as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("randomchat.host", "127.0.0.9"); // apart from other tests' servers
        server = new StubServer("127.0.0.9").start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopping the server and clearing the property after the class lets other test classes
        // set their own host.
        server.stop();
        System.clearProperty("randomchat.host");
    }

    static SharedPreferences prefs() {
        // Uses the same file name and mode as the app, so values committed here are the ones the
        // activities read.
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0);
    }

    /** Runs the main looper until the key is stored (the app's Volley answers on it). */
    static void awaitPref(String key) throws InterruptedException {
        // Gives up after 100 rounds, about ten seconds of sleep, and then fails with the key as
        // the assertion message.
        for (int i = 0; i < 100 && !prefs().contains(key); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(key, prefs().contains(key));
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup runs create, start, post-create and resume, so listeners and resume-time work are
        // in place before a test taps anything.
        return Robolectric.buildActivity(type).setup().get();
    }

    static Class<?> next(Activity activity) {
        // Consumes the next recorded start, so back-to-back calls see successive starts; it
        // returns null when nothing was started, which the negative checks rely on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the handler posted to the main looper before the
        // test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashLoadsSettingsShowsGetStartedAndOpensTermsThenIntro() throws Exception {
        ResLoadingActivity splash = start(ResLoadingActivity.class);
        // Both keys are awaited because the settings from the StubServer arrive asynchronously and
        // in no fixed order.
        awaitPref(CipherClient.banlist());
        awaitPref(CipherClient.free_calls());
        assertEquals(new HashSet<>(Arrays.asList("idiot", "stupid", "scam")), prefs().getStringSet(CipherClient.banlist(), null));
        assertEquals("http://127.0.0.9", prefs().getString(CipherClient.livetalk(), null));
        assertEquals("http://127.0.0.9:3000", prefs().getString(CipherClient.vcptcc(), null));
        assertEquals(5, prefs().getInt(CipherClient.free_calls(), 0));

        // Get-started stays hidden until the splash delay ends; six seconds of virtual looper time
        // runs the delayed reveal without real waiting.
        assertEquals(View.GONE, splash.getStartedLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, splash.getStartedLayout.getVisibility());
        tap(splash, R.id.getstarted);
        // With the terms flag unset the button leads to the terms screen; commit, unlike apply,
        // writes the flag before the next tap, which then leads to the intro.
        assertEquals(UserTermsAcceptActivity.class, next(splash));
        prefs().edit().putBoolean(CipherClient.tcondpar(), true).commit();
        tap(splash, R.id.getstarted);
        assertEquals(IntroductionActivity.class, next(splash));
    }

    @Test
    public void termsNeedBothBoxesAndLinksOpenTheBundledPage() {
        UserTermsAcceptActivity terms = start(UserTermsAcceptActivity.class);
        ((CheckBox) terms.findViewById(R.id.first_check)).setChecked(true);
        tap(terms, R.id.iaccept);
        assertEquals("Select Above Options to Continue", ShadowToast.getTextOfLatestToast());
        assertNull(next(terms));
        assertFalse(prefs().getBoolean(CipherClient.tcondpar(), false));

        Spanned text = (Spanned) terms.termsText.getText();
        // The terms text carries exactly two clickable spans; each is clicked directly and must
        // open the terms page, checked per link because next consumes one start at a time.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(terms.termsText);
            assertEquals(UsersTermstoFollowActivity.class, next(terms));
        }

        ((CheckBox) terms.findViewById(R.id.second_check)).setChecked(true);
        tap(terms, R.id.iaccept);
        assertTrue(prefs().getBoolean(CipherClient.tcondpar(), false));
        assertEquals(IntroductionActivity.class, next(terms));
        // Accepting also finishes the terms screen, so back does not return to it.
        assertTrue(terms.isFinishing());

        UsersTermstoFollowActivity page = start(UsersTermstoFollowActivity.class);
        // The terms page loads a bundled asset, and the up item android.R.id.home finishes it.
        assertEquals("file:///android_asset/commands.html", shadowOf((WebView) page.findViewById(R.id.termsweb)).getLastLoadedUrl());
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void introOpensPolicyShareStoreMainAndExit() {
        IntroductionActivity intro = start(IntroductionActivity.class);
        // A non-premium user gets a native ad loader; the second intro, started after premium is
        // set, must have none.
        assertNotNull(intro.nativeAdLoader);
        tap(intro, R.id.privacy_button);
        assertEquals("https://policy.example/2022/09/privacy-policy.html", shadowOf(intro).getNextStartedActivity().getDataString());
        tap(intro, R.id.share_button);
        // Share wraps an ACTION_SEND intent in a chooser, read back through EXTRA_INTENT.
        Intent chooser = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tap(intro, R.id.more_button);
        assertTrue(shadowOf(intro).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        tap(intro, R.id.continuetoapp);
        assertEquals(MainActivity.class, next(intro));
        tap(intro, R.id.exit_screen);
        assertEquals(FinalActivity.class, next(intro));
        // Once the back_ad flag is set, back opens FinalActivity like the exit button does, and
        // the intro is not finished.
        prefs().edit().putBoolean(CipherClient.back_ad(), true).commit();
        intro.onBackPressed();
        assertEquals(FinalActivity.class, next(intro));
        assertFalse(intro.isFinishing());

        prefs().edit().putBoolean(CipherClient.premium_key(), true).commit();
        IntroductionActivity premium = start(IntroductionActivity.class);
        assertNull(premium.nativeAdLoader);
    }

    @Test
    public void exitYesClosesIntroAndItselfNoClosesItself() {
        IntroductionActivity intro = start(IntroductionActivity.class);
        FinalActivity exit = start(FinalActivity.class);
        // No closes only the exit screen; yes also finishes the intro that is already running,
        // checked on the same intro instance.
        tap(exit, R.id.no_click);
        assertTrue(exit.isFinishing());
        assertFalse(intro.isFinishing());
        exit = start(FinalActivity.class);
        tap(exit, R.id.yes_click);
        assertTrue(exit.isFinishing());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainShowsServiceOffThenUpdateElseAdBlockedCheckAndButtons() throws Exception {
        // With the service flag set, MainActivity shows a ServiceDialog that cannot be cancelled.
        prefs().edit().putBoolean(CipherClient.servicefg(), true).commit();
        start(MainActivity.class);
        Dialog off = ShadowDialog.getLatestDialog();
        assertTrue(off instanceof MainActivity.ServiceDialog && off.isShowing());
        assertFalse(shadowOf(off).isCancelable());

        // With service off and a stored version code of 9, the update dialog shows the notcompul
        // text and its close button dismisses it.
        prefs().edit().putBoolean(CipherClient.servicefg(), false).putInt(CipherClient.version_cd(), 9).commit();
        start(MainActivity.class);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notcompul), ((TextView) optional.findViewById(R.id.dialog_text)).getText().toString());
        optional.findViewById(R.id.closedialog).performClick();
        assertFalse(optional.isShowing());

        // The priority flag makes the update mandatory: the close button is gone, the dialog
        // cannot be cancelled, and update now opens the store page for this package and finishes
        // the activity.
        prefs().edit().putBoolean(CipherClient.up_priority(), true).commit();
        MainActivity forced = start(MainActivity.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.closedialog).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.updatenow).performClick();
        assertEquals("market://details?id=" + forced.getPackageName(), shadowOf(forced).getNextStartedActivity().getDataString());
        assertTrue(forced.isFinishing());

        prefs().edit().putInt(CipherClient.version_cd(), 1).commit();
        MainApplication.uniqueId = "device1"; // the device's ANDROID_ID, which Robolectric leaves unset
        // Adding device1 to server.reported is what makes the blocked check below store true.
        server.reported.add("device1");
        MainActivity main = start(MainActivity.class);
        assertNotNull(main.nativeAdLoader);
        awaitPref(CipherClient.blckedcheck());
        assertTrue(prefs().getBoolean(CipherClient.blckedcheck(), false));
        tap(main, R.id.startnowapp);
        assertEquals(VideoCallsListActivity.class, next(main));
        tap(main, R.id.videocalladvice);
        assertEquals(AdviceMainActivity.class, next(main));
    }

    @Test
    public void adviceScreensOpenTheOthersAndHomeGoesBack() {
        // Each row is a start screen followed by pairs of view id and expected activity; for
        // example the first row starts AdviceMainActivity, taps imgBannerFour and expects
        // AdviceActivity_9, then taps imgBannerOne and expects AdviceActivity_10.
        Object[][] routes = {
            {AdviceMainActivity.class, R.id.imgBannerFour, AdviceActivity_9.class, R.id.imgBannerOne, AdviceActivity_10.class,
                R.id.imgBannerTwo, AdviceActivity_11.class, R.id.imgBannerThree, AdviceActivity_5.class,
                R.id.txtJoinLive, AdviceActivity_9.class, R.id.txtJoinVideo, AdviceActivity_10.class},
            {AdviceActivity_9.class, R.id.imgBannerTwo, AdviceActivity_7.class, R.id.imgBannerFour, AdviceActivity_4.class,
                R.id.imgBannerEight, AdviceActivity_6.class},
            {AdviceActivity_10.class, R.id.imgBannerFive, AdviceActivity_1.class, R.id.imgBannerSix, AdviceActivity_3.class,
                R.id.imgBannerEight, AdviceActivity_2.class}};
        for (Object[] route : routes) {
            Activity screen = start((Class<? extends Activity>) route[0]);
            // Steps by two through the id and class pairs, tapping on the same screen instance
            // each time.
            for (int i = 1; i < route.length; i += 2) {
                tap(screen, (Integer) route[i]);
                assertEquals(route[i + 1], next(screen));
            }
        }
        // These advice screens are only checked for the up item finishing them.
        for (Class<? extends Activity> type : Arrays.asList(AdviceActivity_1.class, AdviceActivity_2.class, AdviceActivity_3.class,
                AdviceActivity_4.class, AdviceActivity_5.class, AdviceActivity_6.class, AdviceActivity_7.class, AdviceActivity_8.class,
                AdviceActivity_11.class)) {
            Activity advice = start(type);
            advice.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            // The simple class name is the assertion message, so a failure names the screen.
            assertTrue(type.getSimpleName(), advice.isFinishing());
        }
    }
}
