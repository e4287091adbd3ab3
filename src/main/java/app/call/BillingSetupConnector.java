/*
 * Reacts to billing setup callbacks for the loading screen by starting a restore of earlier in-app
 * purchases. When setup reports an a_4 of 0, it either hands a query to the activity's billing
 * client, whose listener later posts a PurchaseRestoreTask with the returned list, or it posts a
 * PurchaseRestoreTask with the shared list b_2.d to the UI thread at once. Any other setup value,
 * and a lost connection, only log.
 */
package app.call;

import android.text.TextUtils;
import android.util.Log;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ResLoadingActivity;

import java.util.List;

public class BillingSetupConnector implements b.c.a.a.e_2 {
    public final ResLoadingActivity activity;

    public BillingSetupConnector(ResLoadingActivity context) {
        this.activity = context;
    }

    @Override // b.c.a.a.e_2
    public void a(b.c.a.a.g_2 billingResult) {
        if (billingResult.a_4 == 0) {
            Log.i("InAppPurchaseTag", "OnBillingSetupFinish connected");
            b.c.a.a.j_2 listener = new b.c.a.a.j_2() {
                @Override // b.c.a.a.j_2
                public void a(b.c.a.a.g_2 result, List list) {
                    // Posts the restore through runOnUiThread, so the task's work on the
                    // activity's preferences and billing client happens on the UI thread.
                    BillingSetupConnector.this.activity.runOnUiThread(new PurchaseRestoreTask(BillingSetupConnector.this, list));
                }
            };
            b.c.a.a.d_2 client = (b.c.a.a.d_2) this.activity.billingClient;
            PurchaseRestoreTask task;
            if (!client.c()) {
                b.c.a.a.g_2 result = b.c.a.a.w.j;
                task = new PurchaseRestoreTask(this, b.g.a.d.d.e.b_2.d);
            } else if (TextUtils.isEmpty("inapp")) {
                b.g.a.d.d.e.i_2.f("BillingClient", "Please provide a valid product type.");
                b.c.a.a.g_2 result = b.c.a.a.w.e;
                task = new PurchaseRestoreTask(this, b.g.a.d.d.e.b_2.d);
            } else {
                // the query reports to the listener itself once it has been started
                if (client.i(new b.c.a.a.r(client, "inapp", listener), 30000L, new b.c.a.a.o(listener), client.e()) != null) {
                    // Returning here skips the posting at the end, so the purchases reach a
                    // PurchaseRestoreTask only once, through the listener.
                    return;
                }
                client.g();
                task = new PurchaseRestoreTask(this, b.g.a.d.d.e.b_2.d);
            }
            this.activity.runOnUiThread(task);
        } else {
            Log.i("InAppPurchaseTag", "OnBillingSetupFinish failed");
        }
    }

    @Override // b.c.a.a.e_2
    public void b() {
        Log.i("InAppPurchaseTag", "OnBillingSetupFinish connection lost");
    }
}
