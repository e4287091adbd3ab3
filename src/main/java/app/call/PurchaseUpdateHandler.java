package app.call;

import com.android.billingclient.api.Purchase;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ResLoadingActivity;

import java.util.List;

public class PurchaseUpdateHandler implements b.c.a.a.k_2 {
    public PurchaseUpdateHandler(ResLoadingActivity context) {
    }

    @Override // b.c.a.a.k_2
    public void a(b.c.a.a.g_2 billingResult, List<Purchase> list) {
    }
}
