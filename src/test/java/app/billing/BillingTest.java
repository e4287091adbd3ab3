/*
 * Drives InAppPurchaseActivity and ResLoadingActivity under Robolectric and checks whether premium
 * ends up stored in the app's shared preferences under CipherClient.premium_key. Each test sets up
 * its case through static calls on d_2 (reset, own, approveNextPurchase) and reads results back
 * from d_2.acknowledged. Store answers arrive asynchronously, so helpers poll with waitFor, which
 * idles the main looper between short sleeps. openPurchase waits for the buy button before any
 * tap, and buy runs the started ProxyBillingActivity by hand.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ResLoadingActivity;
import com.sun.net.httpserver.HttpServer;

import d.b.a.a.d_2;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Premium purchase (InAppPurchaseActivity) and purchase restore at launch, through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void freshStore() {
        // Runs before every test, because the first cancelled purchase and the unpaid restore
        // below only pass if nothing is owned and no approval is pending from an earlier test.
        d_2.reset();
    }

    /**
     * Polls up to rounds times, each round idling the main looper and sleeping 10 ms so work
     * posted from other threads gets run. It returns the last check instead of failing, so each
     * caller decides whether a timeout is an error; 300 rounds allow about three seconds of sleep.
     */
    static boolean waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    static boolean premium(Activity activity) {
        // Reads the preferences file named after the package in private mode 0; a missing key
        // reads as false, so an untouched store means not premium.
        return activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean(CipherClient.premium_key(), false);
    }

    static InAppPurchaseActivity openPurchase() throws InterruptedException {
        // setup runs the activity through resume; the buy button is then awaited for up to 300
        // rounds, and its priced label shows the product details arrived before any tap.
        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.buyButton.getVisibility() == View.VISIBLE, 300));
        assertEquals(View.INVISIBLE, activity.loadingBar.getVisibility());
        assertEquals("Buy Now @ $4.99", activity.buyButton.getText().toString());
        return activity;
    }

    /** Taps buy; the store's screen (ProxyBillingActivity) runs as the system would start it. */
    static void buy(InAppPurchaseActivity activity) throws InterruptedException {
        activity.buyButton.performClick();
        // Robolectric only records the intent the billing client starts, so the test checks that
        // it targets ProxyBillingActivity and builds that activity with the same intent to run the
        // store flow.
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        // A check that never passes makes waitFor simply idle five rounds, about 50 ms, so the
        // purchase result reaches InAppPurchaseActivity; the false return is ignored on purpose.
        waitFor(() -> false, 5);
    }

    @Test
    public void purchaseIsCancelledUnlessTheTestApprovesIt() throws Exception {
        // Port 0 lets the system choose a free port; the /click handler counts down the latch so
        // the test can see that request arrive after a completed purchase.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch clicked = new CountDownLatch(1);
        server.createContext("/click", exchange -> {
            clicked.countDown();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Points randomchat.host at this local server; the finally block clears the property and
        // stops the server so later tests start without them.
        System.setProperty("randomchat.host", "127.0.0.1:" + server.getAddress().getPort());
        try {
            InAppPurchaseActivity activity = openPurchase();
            buy(activity);
            // Without an approval the first buy leaves premium unset and the purchase controls
            // visible, so the user can try again.
            assertFalse(premium(activity));
            assertEquals(View.VISIBLE, activity.purchaseControls.getVisibility());

            // Only the purchase after this call is approved, so the second buy stores premium,
            // hides the controls and puts the purchase's b() value into d_2.acknowledged.
            d_2.approveNextPurchase();
            buy(activity);
            assertTrue(premium(activity));
            assertEquals(View.GONE, activity.purchaseControls.getVisibility());
            assertEquals("Purchase Complete", activity.purchasedText.getText().toString());
            assertTrue(d_2.acknowledged.contains(activity.purchase.b()));
            // The click request comes from another thread, so the latch waits up to 10 seconds
            // instead of assuming it has already arrived.
            assertTrue(clicked.await(10, TimeUnit.SECONDS));
        } finally {
            System.clearProperty("randomchat.host");
            server.stop(0);
        }
    }

    @Test
    public void alreadyOwnedStoresPremium() throws Exception {
        // With premium_version already owned, tapping buy starts no store screen and premium is
        // stored at once.
        d_2.own("premium_version");
        InAppPurchaseActivity activity = openPurchase();
        activity.buyButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(premium(activity));
        assertEquals("Already Purchased", activity.purchasedText.getText().toString());
    }

    @Test
    public void restoreStoresAnOwnedRemoveAdsAndAcknowledgesIt() throws Exception {
        ResLoadingActivity unpaid = Robolectric.buildActivity(ResLoadingActivity.class).setup().get();
        // Only 30 rounds are spent here, since this check expects premium to stay unset and would
        // otherwise always run to its full limit.
        assertFalse(waitFor(() -> premium(unpaid), 30));
        // own returns the value later looked up in acknowledged, so the restore at launch must
        // both store premium and acknowledge this owned remove_ads purchase.
        String token = d_2.own("remove_ads");
        ResLoadingActivity owner = Robolectric.buildActivity(ResLoadingActivity.class).setup().get();
        assertTrue(waitFor(() -> premium(owner), 300));
        assertTrue(d_2.acknowledged.contains(token));
    }
}
