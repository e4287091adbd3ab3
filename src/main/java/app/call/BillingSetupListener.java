/*
 * Once billing setup finishes with an a_4 of 0, asks the billing client for details of the single
 * in-app product premium_version and routes the answer to a ProductDetailsListener bound to the
 * purchase screen. The request is built in steps: a product builder, a one-item list, validation,
 * and then a params object made from that list. If the client does not take the query, the
 * listener is called straight away with an empty details list. Other setup values and a lost
 * connection only log under the activity's logTag.
 */
package app.call;

import android.util.Log;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements b.c.a.a.e_2 {
    public final InAppPurchaseActivity activity;

    public BillingSetupListener(InAppPurchaseActivity context) {
        this.activity = context;
    }

    @Override // b.c.a.a.e_2
    public void a(b.c.a.a.g_2 billingResult) {
        if (billingResult.a_4 == 0) {
            Log.i(this.activity.logTag, "OnBillingSetupFinish connected");
            InAppPurchaseActivity act = this.activity;
            b.c.a.a.l_2.a paramsBuilder = new b.c.a.a.l_2.a();
            b.c.a.a.l_2.b_2.a productBuilder = new b.c.a.a.l_2.b_2.a();
            productBuilder.a = "premium_version";
            productBuilder.b = "inapp";
            b.c.a.a.l_2.b_2 product = new b.c.a.a.l_2.b_2(productBuilder);
            Object[] products = {product};
            List productList = b.g.b.a.c_2.f(products);
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // With the one inapp product here, hasInApp becomes true and hasSubs stays false, so
            // neither exception fires; adding a subs product to the list would make the check
            // below throw.
            boolean hasInApp = false;
            boolean hasSubs = false;
            for (b.c.a.a.l_2.b_2 item : (List<b.c.a.a.l_2.b_2>) productList) {
                hasInApp |= item.b.equals("inapp");
                hasSubs |= item.b.equals("subs");
            }
            if (hasInApp && hasSubs) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = b.g.a.d.d.e.s.j(productList);
            b.c.a.a.l_2 params = new b.c.a.a.l_2(paramsBuilder);
            ProductDetailsListener listener = new ProductDetailsListener(act);
            b.c.a.a.d_2 client = (b.c.a.a.d_2) act.billingClient;
            b.c.a.a.g_2 result;
            ArrayList<b.c.a.a.h_2> details;
            // Both early branches, c() returning false or o being false, skip the query and fall
            // through to the listener call below with an empty list.
            if (!client.c()) {
                result = b.c.a.a.w.j;
                details = new ArrayList<>();
            } else if (!client.o) {
                b.g.a.d.d.e.i_2.f("BillingClient", "Querying product details is not supported.");
                result = b.c.a.a.w.o;
                details = new ArrayList<>();
            } else {
                // the query reports to the listener itself once it has been started
                if (client.i(new b.c.a.a.c0(client, params, listener), 30000L, new b.c.a.a.d0(listener), client.e()) != null) {
                    // Returning here keeps the empty-list call below from reaching the listener
                    // after the query has been handed off.
                    return;
                }
                result = client.g();
                details = new ArrayList<>();
            }
            listener.a(result, details);
        } else {
            Log.i(this.activity.logTag, "OnBillingSetupFinish failed");
        }
    }

    @Override // b.c.a.a.e_2
    public void b() {
        Log.i(this.activity.logTag, "OnBillingSetupFinish connection lost");
    }
}
