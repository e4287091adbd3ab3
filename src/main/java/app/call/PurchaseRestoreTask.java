/*
 * Walks a list of purchases on the UI thread. For each one whose productId is remove_ads and whose
 * packageName matches this app, it stores the premium flag in the app's preferences and
 * acknowledges the purchase if it is not yet acknowledged. A null list does nothing.
 */
package app.call;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

public final class PurchaseRestoreTask implements Runnable {
    public final BillingSetupConnector owner;
    public final List purchases;

    public PurchaseRestoreTask(BillingSetupConnector owner, List list) {
        this.owner = owner;
        this.purchases = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.purchases != null) {
            for (int index = 0; index < this.purchases.size(); index++) {
                // The try sits inside the loop, so an entry whose cast or lookups throw is printed
                // and the loop moves on to the next one.
                try {
                    Purchase purchase = (Purchase) this.purchases.get(index);
                    Log.d("InAppPurchaseTag", "Purchase found");
                    m.a.c_2 json = new m.a.c_2(purchase.a);
                    if (json.a("productId").toString().equals("remove_ads") && json.a("packageName").toString().equals(this.owner.activity.getPackageName())) {
                        Context context = this.owner.activity;
                        // The flag is written before acknowledging, via apply, into a private
                        // preferences file named after the package, so it is set even if the
                        // acknowledgment later fails.
                        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean(CipherClient.premium_key(), true).apply();
                        if (!json.b("acknowledged")) {
                            String token = json.a("purchaseToken").toString();
                            if (token != null) {
                                b.c.a.a.a params = new b.c.a.a.a();
                                params.a = token;
                                this.owner.activity.billingClient.a(params, new AcknowledgeLogger(this.owner));
                            } else {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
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
