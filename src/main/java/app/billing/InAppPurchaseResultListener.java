/*
 * Callback that writes field a of each g_2 result to the log under the activity's logTag and does
 * nothing else with it.
 */
package app.billing;

import android.util.Log;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import d.b.a.a.b_2;
import d.b.a.a.g_2;

public class InAppPurchaseResultListener implements b_2 {

    public final InAppPurchaseActivity activity;

    public InAppPurchaseResultListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 purchaseResult) {
        Log.d(activity.logTag, String.valueOf(purchaseResult.a));
    }
}
