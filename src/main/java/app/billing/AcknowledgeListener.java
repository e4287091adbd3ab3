/*
 * Logs field a of each result passed to a() under tag "InAppPurchaseTag" and keeps nothing from
 * its constructor argument.
 */
package app.billing;

import android.util.Log;

import d.b.a.a.b_2;
import d.b.a.a.g_2;

public class AcknowledgeListener implements b_2 {

    public AcknowledgeListener(ResLoadingBillingListener.ResLoadingPurchaseListener purchaseListener) {
    }

    @Override
    public void a(g_2 billingResult) {
        Log.d("InAppPurchaseTag", String.valueOf(billingResult.a));
    }
}
