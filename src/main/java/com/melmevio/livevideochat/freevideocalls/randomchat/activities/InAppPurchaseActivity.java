/*
 * Sells one premium product through the Play Billing client and records the purchase locally.
 * onCreate creates billingClient with purchaseListener, starts its setup with
 * BillingSetupListener, shows the loading bar and hides the buy button. A buy tap builds
 * billing-flow parameters from productDetails and checks them inline. It then sends a buy-intent
 * request through the client and opens ProxyBillingActivity with the returned PendingIntent.
 * Results arrive in purchaseListener, which runs completePurchase for each finished purchase. That
 * passes the purchase token on, posts a click event, and calls showPurchasedState, which stores
 * the premium flag and swaps to the confirmation layout. The client is released in onDestroy.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import app.billing.AppNameParamsRequest;
import app.billing.BillingSetupListener;
import app.billing.InAppPurchaseResultListener;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.common.collect.ImmutableList;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;

import d.b.a.a.a_2;
import d.b.a.a.d_2;
import d.b.a.a.f_2;
import d.b.a.a.g_2;
import d.b.a.a.j_2;
import d.b.a.a.l_2;
import d.b.a.a.n;
import d.b.a.a.o;
import d.b.a.a.p;
import d.b.a.a.y;
import d.g.a.d.d.e.i_2;
import d.g.a.d.d.e.s;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.idik.lib.cipher.so.CipherClient;

public class InAppPurchaseActivity extends AppCompatActivity {
    public String logTag = "InAppPurchaseTag";
    public RelativeLayout purchaseControls;
    public RelativeLayout afterPurchaseLayout;
    public LottieAnimationView confettiView;
    public Button benefitsButton;
    public TextView purchasedText;
    public ImageView closeButton;
    public Button buyButton;
    public ProgressBar loadingBar;
    public d.b.a.a.c_2 billingClient;
    /**
     * Read by the buy handler but never assigned in this class, so it must be set before the buy
     * button is tapped.
     */
    public d.b.a.a.h_2 productDetails;
    /**
     * Holds the most recent purchase seen by purchaseListener; completePurchase reads its token.
     */
    public j_2 purchase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapppurchase);
        purchaseControls = findViewById(R.id.purchase_controls);
        afterPurchaseLayout = findViewById(R.id.after_purchase_made);
        confettiView = findViewById(R.id.confetti);
        benefitsButton = findViewById(R.id.get_benifits);
        purchasedText = findViewById(R.id.purchased_text);
        closeButton = findViewById(R.id.close_purchase);
        buyButton = findViewById(R.id.buy_now);
        loadingBar = findViewById(R.id.purchase_loading);
        LinearLayout textView = findViewById(R.id.forchat);
        int sdkVersion = Build.VERSION.SDK_INT;
        // On Android 12 (API 31, S) and later the "forchat" layout is hidden.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            textView.setVisibility(View.GONE);
        }
        // purchaseListener is a final field initialized when the activity is constructed, so it is
        // already set when onCreate runs.
        l_2 listener = purchaseListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        billingClient = new d_2(true, this, listener);
        // Setup runs asynchronously; the loading state below stays until the setup listener
        // changes it.
        billingClient.c(new BillingSetupListener(this));
        loadingBar.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.INVISIBLE);

        buyButton.setOnClickListener(v -> {
                    // Build the billing flow parameters for the loaded product
                    f_2.a_2.a_3 productDetailsParamsBuilder
                            = new f_2.a_2.a_3();
                    // The offer token comes from productDetails.a().b; when a() is null, b stays
                    // null and the check below throws out of the click handler.
                    productDetailsParamsBuilder.a = productDetails;
                    if (productDetails.a() != null) {
                        productDetailsParamsBuilder.b = productDetails.a().b;
                    }
                    if (productDetailsParamsBuilder.a == null) {
                        throw new NullPointerException(
                                "ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (productDetailsParamsBuilder.b == null) {
                        throw new NullPointerException(
                                "offerToken is required for constructing ProductDetailsParams.");
                    }
                    // A single product is wrapped and copied into a mutable list, so hasProducts
                    // is always true on this path.
                    ImmutableList<f_2.a_2> productDetailsParamsList = ImmutableList.of(
                            new f_2.a_2(productDetailsParamsBuilder)
                    );
                    final ArrayList<f_2.a_2> paramsList = new ArrayList(productDetailsParamsList);
                    boolean hasProducts = !paramsList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    f_2.a_2 productDetailsParams = paramsList.get(0);
                    // With one product only i = 0 runs, so the type check never fires; it requires
                    // later items to share the first item's type unless the type is
                    // "play_pass_subs".
                    for (int i = 0; i < paramsList.size(); i++) {
                        f_2.a_2 productDetailsParams2 = paramsList.get(i);
                        if (productDetailsParams2 == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (i != 0 && !productDetailsParams2.a.d_4.equals(productDetailsParams.a.d_4) && !productDetailsParams2.a.d_4.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    String packageName = productDetailsParams.a.b();
                    for (f_2.a_2 params : paramsList) {
                        if (!productDetailsParams.a.d_4.equals("play_pass_subs") && !params.a.d_4.equals("play_pass_subs") && !packageName.equals(params.a.b())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    f_2 billingFlowParams = new f_2();
                    // a is true exactly when the first product's b() is non-empty, and that later
                    // counts as an extra parameter.
                    billingFlowParams.a = hasProducts && !paramsList.get(0).a.b().isEmpty();
                    billingFlowParams.b = null;
                    billingFlowParams.c = null;
                    // TextUtils.isEmpty(null) is true, so both flags are always false and this
                    // check never throws.
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // No old purchase is being replaced: the update params are null and 0, and f
                    // is an empty list.
                    f_2.b_2 subscriptionUpdateParams = new f_2.b_2();
                    subscriptionUpdateParams.a = null;
                    subscriptionUpdateParams.b = 0;
                    billingFlowParams.d = subscriptionUpdateParams;
                    billingFlowParams.f = new ArrayList();
                    billingFlowParams.g = false;
                    billingFlowParams.e = s.p(paramsList);

                    // Launch the purchase flow through the billing client
                    Activity activity = InAppPurchaseActivity.this;
                    d_2 billingClientImpl = (d_2) billingClient;
                    // Every early return from here hands a y result to billingClientImpl.f and
                    // launches nothing.
                    if (!billingClientImpl.d()) {
                        billingClientImpl.f(y.j);
                        return;
                    }
                    // skuList is copied from billingFlowParams.f, which was just set empty, so
                    // firstSku is null and the throw is skipped; firstProduct is the one product.
                    ArrayList skuList = new ArrayList();
                    skuList.addAll(billingFlowParams.f);
                    s flowProductParams = billingFlowParams.e;
                    Iterator skuIterator = skuList.iterator();
                    n firstSku = (n) (skuIterator.hasNext() ? skuIterator.next() : null);
                    Iterator productIterator = flowProductParams.iterator();
                    f_2.a_2 firstProduct = (f_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                    if (firstSku != null) {
                        throw null;
                    }
                    d.b.a.a.h_2 firstDetails = firstProduct.a;
                    String productId = firstDetails.c;
                    String productType = firstDetails.d_4;
                    // Products of type "subs" require billingClientImpl.h.
                    if (productType.equals("subs") && !billingClientImpl.h) {
                        i_2.j("BillingClient", "Current client doesn't support subscriptions.");
                        billingClientImpl.f(y.l);
                        return;
                    }
                    // Because a is true whenever the product's b() is non-empty, such a product
                    // needs billingClientImpl.k to get past this check.
                    boolean hasExtraParams = billingFlowParams.b != null || billingFlowParams.c != null
                            || billingFlowParams.d.b != 0 || billingFlowParams.a || billingFlowParams.g;
                    if (hasExtraParams && !billingClientImpl.k) {
                        i_2.j("BillingClient", "Current client doesn't support extra params for buy intent.");
                        billingClientImpl.f(y.f);
                        return;
                    }
                    // skuList is empty here, so this multi-item check cannot fire in this flow.
                    if (skuList.size() > 1 && !billingClientImpl.o) {
                        i_2.j("BillingClient", "Current client doesn't support multi-item purchases.");
                        billingClientImpl.f(y.m);
                        return;
                    }
                    // When the product list is non-empty, billingClientImpl.p must be set to
                    // continue.
                    if (!flowProductParams.isEmpty() && !billingClientImpl.p) {
                        i_2.j("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        billingClientImpl.f(y.o);
                        return;
                    }
                    Callable callable;
                    Handler handler;
                    // k selects the bundle-based request built below; otherwise a p callable is
                    // created from just the product id and type.
                    if (billingClientImpl.k) {
                        Bundle bundle = i_2.d(billingFlowParams, billingClientImpl.l, billingClientImpl.q, billingClientImpl.r, billingClientImpl.b);
                        // skuList is always empty in this flow, so the else branch that builds
                        // from product params is the one that runs.
                        if (!skuList.isEmpty()) {
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            Iterator skuTokenIterator = skuList.iterator();
                            if (skuTokenIterator.hasNext()) {
                                if ((n) skuTokenIterator.next() != null) {
                                    throw null;
                                }
                                throw null;
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (skuList.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                if (1 < skuList.size()) {
                                    if ((n) skuList.get(1) != null) {
                                        throw null;
                                    }
                                    throw null;
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            ArrayList<String> additionalSkus = new ArrayList<>(flowProductParams.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(flowProductParams.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerTokens = new ArrayList<>();
                            // Example with one product: offerTokens becomes [its offer token],
                            // skuDetailsTokens gets f only if non-empty, and the additional lists
                            // stay empty since i > 0 never occurs (capacity 1 - 1 = 0).
                            for (int i = 0; i < flowProductParams.size(); i++) {
                                f_2.a_2 itemParams = (f_2.a_2) flowProductParams.get(i);
                                d.b.a.a.h_2 itemDetails = itemParams.a;
                                if (!itemDetails.f.isEmpty()) {
                                    skuDetailsTokens.add(itemDetails.f);
                                }
                                offerTokens.add(itemParams.b);
                                if (i > 0) {
                                    additionalSkus.add(((f_2.a_2) flowProductParams.get(i)).a.c);
                                    additionalSkuTypes.add(((f_2.a_2) flowProductParams.get(i)).a.d_4);
                                }
                            }
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (!additionalSkus.isEmpty()) {
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }
                        // The else branch always adds SKU_OFFER_ID_TOKEN_LIST, so on that path
                        // billingClientImpl.m must be set.
                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClientImpl.m) {
                            billingClientImpl.f(y.n);
                            return;
                        }
                        if (firstSku != null) {
                            throw null;
                        }
                        boolean hasSkuPackageName;
                        // hasSkuPackageName feeds the API-version choice below.
                        if (!TextUtils.isEmpty(firstProduct.a.b())) {
                            bundle.putString("skuPackageName", firstProduct.a.b());
                            hasSkuPackageName = true;
                        } else {
                            hasSkuPackageName = false;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }
                        // A PROXY_PACKAGE extra on this activity's own intent is forwarded with
                        // that package's version name, or "package not found" when it isn't
                        // installed.
                        Intent activityIntent = activity.getIntent();
                        if (activityIntent == null) {
                            i_2.j("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", proxyPackage);
                            try {
                                bundle.putString("proxyPackageVersion",
                                        billingClientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Picks 17 when p is set and products exist, else 15 when n is set and a
                        // package name was added, else 9 when l is set, else 6; since the earlier
                        // check returns unless p is set for a non-empty list, a non-empty list
                        // always yields 17 here.
                        int apiVersion = billingClientImpl.p && !flowProductParams.isEmpty() ? 17
                                : billingClientImpl.n && hasSkuPackageName ? 15
                                : billingClientImpl.l ? 9 : 6;
                        callable = new o(billingClientImpl, apiVersion, productId, productType, billingFlowParams, bundle);
                        handler = billingClientImpl.c;
                    } else {
                        callable = new p(billingClientImpl, productId, productType);
                        handler = billingClientImpl.c;
                    }
                    // The request is submitted with a 5000 ms timeout, and get then waits up to
                    // 5000 ms on the click-handler thread for the response bundle.
                    Future future = billingClientImpl.i(callable, 5000L, null, handler);
                    try {
                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        // Any code other than 0 is wrapped with its debug message in a g_2 and
                        // passed to f instead of launching the flow.
                        int responseCode = i_2.b(response, "BillingClient");
                        String debugMessage = i_2.g(response, "BillingClient");
                        if (responseCode != 0) {
                            i_2.j("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            g_2 errorResult = new g_2();
                            errorResult.a = responseCode;
                            errorResult.b = debugMessage;
                            billingClientImpl.f(errorResult);
                            return;
                        }
                        // The BUY_INTENT PendingIntent from the response is forwarded to
                        // ProxyBillingActivity, which starts the purchase screen.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        i_2.k("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                        billingClientImpl.f(y.k);
                    } catch (Exception e) {
                        i_2.k("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                        billingClientImpl.f(y.j);
                    }
                });
            closeButton.setOnClickListener(view -> finish());
        benefitsButton.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "Thanks for your purchase", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /**
     * Code 0 with a list means new purchases; every other code, including a null list with code 0,
     * goes to the else branch.
     */
    public final l_2 purchaseListener = (billingResult, purchases) -> {
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            for (j_2 purchasess : purchases) {
                purchase = purchasess;
                // purchaseState is read from the purchase JSON, defaulting to 1; 4 maps to 2 and
                // is skipped, and anything else maps to 1. For example, a missing or 1 state
                // completes, while 4 does not.
                int purchaseState = purchase.c.optInt("purchaseState", 1);
                int finalState;
                finalState = purchaseState != 4 ? 1 : 2;
                if (finalState == 1) {
                    // Posted to the UI thread because completePurchase changes views.
                    InAppPurchaseActivity.this.runOnUiThread(() -> completePurchase());
                }
            }
        } else {
            // Code 7 still unlocks premium through showPurchasedState, labelled "Already
            // Purchased".
            if (responseCode == 7) {
                Log.i(logTag, "onPurchasesUpdated: Already Has this Item");
                Toast.makeText(InAppPurchaseActivity.this, "You Already Purchased Premium Version", Toast.LENGTH_SHORT).show();
                showPurchasedState("Already Purchased");
            } else {
                // Code 1 and any other failure are only logged; the purchase controls stay as they
                // were.
                if (responseCode == 1) {
                    Log.i(logTag, "onPurchasesUpdated: Purchase Canceled");
                } else {
                    Log.i(logTag, "onPurchasesUpdated: Error" + billingResult.a);
                }
            }
        }
    };

    public void completePurchase() {
        // The premium flag and confirmation UI are set first, so they stay in place even if the
        // token handling below fails.
        showPurchasedState("Purchase Complete");
        try {
            String purchaseToken = purchase.b();
            // A null token throws into the catch below, which still lets the click-event request
            // run.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            a_2 acknowledgePurchaseParams =
                    new a_2();
            acknowledgePurchaseParams.a = purchaseToken;
            InAppPurchaseActivity activity = this;
            activity.billingClient.a(acknowledgePurchaseParams, new InAppPurchaseResultListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Success and error responses are both ignored; failures only print a stack trace.
            Volley.newRequestQueue(this).add(new AppNameParamsRequest(this, 0, CipherClient.clickevent(), null,
                    response -> {
                    }, error -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showPurchasedState(String message) {
        // The premium flag is written under CipherClient.premium_key() in the package-named
        // preferences before the layouts are swapped.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.premium_key(), true).apply();
        purchaseControls.setVisibility(View.GONE);
        afterPurchaseLayout.setVisibility(View.VISIBLE);
        purchasedText.setText(message);
        confettiView.playAnimation();
    }

    @Override
    public void onDestroy() {
        d.b.a.a.c_2 client = billingClient;
        // billingClient is null only if onCreate stopped before creating it; otherwise it is
        // released before the superclass teardown.
        if (client != null) {
            client.b();
        }
        super.onDestroy();
    }
}
