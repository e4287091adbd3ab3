/*
 * After billing setup ends with a result whose field a is 0, the client is asked for "inapp"
 * purchases. Any list that comes back reaches ResLoadingPurchaseListener.handlePurchases on the UI
 * thread. handlePurchases parses each purchase's JSON from a(). For a "remove_ads" product of this
 * package, it writes true under CipherClient.premium_key() in the package-named shared
 * preferences. If that purchase is not yet acknowledged, it then calls billingClient.a with its
 * token and an AcknowledgeListener. Any other setup value, and b(), only log.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ResLoadingActivity;

import net.idik.lib.cipher.so.CipherClient;

import d.b.a.a.a_2;
import d.b.a.a.c_2;
import d.b.a.a.d_2;
import d.b.a.a.e_2;
import d.b.a.a.g_2;
import d.b.a.a.j_2;
import d.b.a.a.k_2;
import d.g.a.d.d.e.i_2;

import java.util.List;

import org.json.JSONObject;

public class ResLoadingBillingListener implements e_2 {
    public final ResLoadingActivity activity;

    /**
     * Non-static inner class, so it reaches the outer activity. Its b(...) callback moves the list
     * to the UI thread before handling it.
     */
    public class ResLoadingPurchaseListener implements k_2 {

        @Override
        public void b(g_2 billingResult, List<j_2> list) {
            activity.runOnUiThread(()-> handlePurchases(list));
        }

        /**
         * A null list does nothing. Each entry has its own try, so a failed cast or JSON read on
         * one purchase is printed and the loop goes on to the next.
         */
        public void handlePurchases(List list) {

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    try {
                        j_2 purchase = (j_2) list.get(i);
                        Log.d("InAppPurchaseTag",purchase.a() );
                        JSONObject jObject = new JSONObject(purchase.a());
                        // Both fields must match. For example, a "remove_ads" purchase whose
                        // packageName differs from getPackageName() leaves preferences unchanged.
                        if (jObject.getString("productId").equals("remove_ads")
                                && jObject.getString("packageName").equals(activity.getPackageName())) {
                            // The flag is written before the acknowledged check, so it is set
                            // whether or not an acknowledgement follows.
                            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.premium_key(), true).apply();
                            boolean acknowledged = jObject.getBoolean("acknowledged");
                            if (!acknowledged) {

                                String purchaseToken = jObject.getString("purchaseToken");
                                // The a_2 parameters are built from the purchase token.
                                // AcknowledgeListener only logs the outcome, so a failed
                                // acknowledgement does not undo the stored flag.
                                a_2 acknowledgePurchaseParams = a_2.a().b(purchaseToken).a();
                                activity.billingClient.a(acknowledgePurchaseParams, new AcknowledgeListener(this));

                            } else {
                                Log.d("InAppPurchaseTag", "Already Acknowledeged");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public ResLoadingBillingListener(ResLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult) {
        if (billingResult.a == 0) {
            Log.i("InAppPurchaseTag", "OnBillingSetupFinish connected");

            c_2 connectedBillingClient = activity.billingClient;
            ResLoadingPurchaseListener purchaseListener = new ResLoadingPurchaseListener();
            d_2 clientImpl = (d_2) connectedBillingClient;
            Activity uiActivity;
            Runnable runnable;
            // When d() is false, and in the "valid product type" branch, handlePurchases is queued
            // with the list from s.q(). Otherwise i(...) is called first.
            if (!clientImpl.d()) {
                g_2 disconnectedResult = d.b.a.a.y.j;
                List emptyList = d.g.a.d.d.e.s.q();
                uiActivity = activity;
                runnable = () -> purchaseListener.handlePurchases(emptyList);
            } else if (TextUtils.isEmpty("inapp")) {
                i_2.j("BillingClient", "Please provide a valid product type.");
                g_2 invalidTypeResult = d.b.a.a.y.e;
                List emptyList = d.g.a.d.d.e.s.q();
                uiActivity = activity;
                runnable = () -> purchaseListener.handlePurchases(emptyList);
            } else {
                // A non-null return leaves delivery to the t and q objects, which both hold
                // purchaseListener, and nothing is queued here.
                if (clientImpl.i(new d.b.a.a.t(clientImpl, "inapp", purchaseListener), 30000L, new d.b.a.a.q(purchaseListener), clientImpl.e()) != null) {
                    return;
                }
                clientImpl.g();
                List emptyList = d.g.a.d.d.e.s.q();
                uiActivity = activity;
                runnable = () -> purchaseListener.handlePurchases(emptyList);
            }
            // Each branch that reaches this line posts its chosen runnable through the same
            // activity's runOnUiThread.
            uiActivity.runOnUiThread(runnable);

        } else {
            Log.i("InAppPurchaseTag", "OnBillingSetupFinish failed");
        }
    }

    @Override
    public void b() {
        Log.i("InAppPurchaseTag", "OnBillingSetupFinish connection lost");
    }


}
