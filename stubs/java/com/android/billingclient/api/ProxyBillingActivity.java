package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import d.b.a.a.d_2;

import org.json.JSONException;

/**
 * Stand-in for Google Play Billing's proxy activity, which no registry serves. The app starts it to
 * run a purchase flow; here it stands for the Play Store's purchase screen too: the flow buys only
 * if a test approved it (d_2.approveNextPurchase()), else the user cancels. It tells the billing
 * clients by broadcast and closes.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            sendBroadcast(d_2.endFlow(getPackageName()));
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        finish();
    }
}
