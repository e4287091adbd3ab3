package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing, which no registry serves: one purchase, read from the JSON the
 * stand-in store writes (d.b.a.a.d_2). a and a() are that JSON, c the JSON read, b() the token.
 */
public class Purchase {
    public final String a;
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        a = json;
        c = new JSONObject(json);
    }

    public String a() {
        return a;
    }

    public String b() {
        return c.optString("purchaseToken", null);
    }
}
