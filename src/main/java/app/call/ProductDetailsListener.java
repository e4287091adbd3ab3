/*
 * Receives product details for the purchase screen. It keeps the first entry in the activity's
 * productDetails and posts a ProductPriceUpdater to the UI thread to show it; an empty list only
 * logs.
 */
package app.call;

import android.util.Log;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import java.util.List;

public class ProductDetailsListener implements d.b.a.a.i_2 {
    public final InAppPurchaseActivity activity;

    public ProductDetailsListener(InAppPurchaseActivity context) {
        this.activity = context;
    }

    @Override // b.c.a.a.i_2
    public void b(d.b.a.a.g_2 billingResult, List<d.b.a.a.h_2> productDetailsList) {
        if (!productDetailsList.isEmpty()) {
            this.activity.productDetails = productDetailsList.get(0);
            this.activity.runOnUiThread(new ProductPriceUpdater(this));
            return;
        }
        Log.i(this.activity.logTag, "onProductDetailsResponse: No products");
    }
}
