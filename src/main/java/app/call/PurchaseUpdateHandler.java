/*
 * Purchase-update listener whose callback does nothing with the result or the purchase list, and
 * whose constructor keeps no reference to the activity.
 */
package app.call;

import com.android.billingclient.api.Purchase;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ResLoadingActivity;

import java.util.List;

public class PurchaseUpdateHandler implements d.b.a.a.l_2 {
    public PurchaseUpdateHandler(ResLoadingActivity context) {
    }

    @Override // b.c.a.a.k_2
    public void a(d.b.a.a.g_2 billingResult, List<d.b.a.a.j_2> list) {
    }
}
