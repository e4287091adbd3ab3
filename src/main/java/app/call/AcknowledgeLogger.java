/*
 * Logs the a_4 value of each billing result it receives under InAppPurchaseTag; the constructor
 * does not keep its connector argument.
 */
package app.call;

import android.util.Log;

public class AcknowledgeLogger implements b.c.a.a.b_2 {
    public AcknowledgeLogger(BillingSetupConnector connector) {
    }

    @Override // b.c.a.a.b_2
    public void a(b.c.a.a.g_2 billingResult) {
        Log.d("InAppPurchaseTag", String.valueOf(billingResult.a_4));
    }
}
