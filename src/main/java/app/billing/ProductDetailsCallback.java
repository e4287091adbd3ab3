/*
 * Handles a product-details response for InAppPurchaseActivity. When the list has entries, it
 * keeps the first in the activity's productDetails, then hides the loading bar and shows the
 * labelled buy button on the UI thread. An empty list is only logged.
 */
package app.billing;

import android.util.Log;
import android.view.View;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.b.a.a.i_2;

import java.util.List;

public class ProductDetailsCallback implements i_2 {
    public final InAppPurchaseActivity activity;

    public ProductDetailsCallback(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    public void updateBuyButton() {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.buyButton.setVisibility(View.VISIBLE);
        // The label is "Buy Now @ " followed by field a of productDetails.a(), taken without
        // formatting.
        String buyText = "Buy Now @ " + activity.productDetails.a().a;
        activity.buyButton.setText(buyText);
    }

    @Override
    public void b(g_2 billingResult, List<h_2> list) {
        if (!list.isEmpty()) {
            activity.productDetails = list.get(0);
            // productDetails is assigned first so updateBuyButton reads the new entry. The view
            // changes are posted through runOnUiThread.
            activity.runOnUiThread(this::updateBuyButton);
        } else {
            Log.i(activity.logTag, "onProductDetailsResponse: No products");
        }
    }
}
