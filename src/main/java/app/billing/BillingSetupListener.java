/*
 * Reacts to the end of billing setup. When a(...) gets a result whose field a is 0, it builds a
 * query for the single "inapp" product "premium_version" and hands it to the activity's
 * billingClient with a ProductDetailsCallback bound to the same activity. Any other value, and a
 * call to b(), only writes a log line. The callback gets its outcome in one of two ways: from the
 * f0/g0 objects passed to i(...) when that call returns non-null, or directly from this method,
 * with an empty list, on every other path.
 */
package app.billing;

import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import d.b.a.a.d_2;
import d.b.a.a.e_2;
import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.g.a.d.d.e.i_2;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements e_2 {
    public final InAppPurchaseActivity activity;

    public BillingSetupListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult) {
        if (billingResult.a == 0) {
            Log.i(activity.logTag ,"OnBillingSetupFinish connected");
            InAppPurchaseActivity purchaseActivity = this.activity;
            d.b.a.a.m.a_2 paramsBuilder = new d.b.a.a.m.a_2();
            d.b.a.a.m.b_2.a_2 productBuilder = new d.b.a.a.m.b_2.a_2();
            productBuilder.a = "premium_version";
            productBuilder.b = "inapp";
            List productList = ImmutableList.of(new d.b.a.a.m.b_2(productBuilder));
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Both flags end up true only if the list mixes "inapp" and "subs" entries. With the
            // one "inapp" product built above, hasInApp becomes true and hasSubs stays false, so
            // the mixed-type check passes.
            boolean hasInApp = false;
            boolean hasSubs = false;
            for (d.b.a.a.m.b_2 product : (List<d.b.a.a.m.b_2>) productList) {
                hasInApp |= product.b.equals("inapp");
                hasSubs |= product.b.equals("subs");
            }
            if (hasInApp && hasSubs) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            // The parameters object is built only after both checks above, so it never holds an
            // empty or mixed-type list.
            paramsBuilder.a = d.g.a.d.d.e.s.p(productList);
            d.b.a.a.m params = new d.b.a.a.m(paramsBuilder);
            d.b.a.a.c_2 billingClient = purchaseActivity.billingClient;
            ProductDetailsCallback listener = new ProductDetailsCallback(purchaseActivity);
            d_2 clientImpl = (d_2) billingClient;
            g_2 result;
            ArrayList<h_2> emptyList;
            // When d() is false the result is y.j. When p is false the "not supported" message is
            // logged and the result is y.o. Otherwise i(...) is called.
            if (!clientImpl.d()) {
                result = d.b.a.a.y.j;
                emptyList = new ArrayList<>();
            } else if (!clientImpl.p) {
                i_2.j("BillingClient", "Querying product details is not supported.");
                result = d.b.a.a.y.o;
                emptyList = new ArrayList<>();
            } else {
                // A non-null return leaves delivery to the f0 and g0 objects, which both carry
                // listener. This method then returns without calling listener itself.
                if (clientImpl.i(new d.b.a.a.f0(clientImpl, params, listener), 30000L, new d.b.a.a.g0(listener), clientImpl.e()) != null) {
                    return;
                }
                result = clientImpl.g();
                emptyList = new ArrayList<>();
            }
            // Each path that reaches this call passes a fresh empty list, so
            // ProductDetailsCallback takes its "No products" branch and the buy button stays
            // unchanged.
            listener.b(result, emptyList);
        } else {
            Log.i(activity.logTag, "OnBillingSetupFinish failed");
        }
    }

    @Override
    public void b() {
        Log.i(activity.logTag, "OnBillingSetupFinish connection lost");
    }
}
