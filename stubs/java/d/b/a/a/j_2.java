package d.b.a.a;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

/** Stand-in for Google Play Billing, which no registry serves: a purchase, under the name InAppPurchaseActivity uses. */
public class j_2 extends Purchase {
    public j_2(String json) throws JSONException {
        super(json);
    }
}
