package d.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import d.g.a.d.d.e.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing, which no registry serves: the billing client, with a stand-in
 * Play Store behind it. The store lists its own products with their prices; nobody owns any, and a
 * purchase flow (ended by ProxyBillingActivity) is cancelled by the user, unless a test has called
 * approveNextPurchase() (the next flow buys) or own(productId). Nothing in the app calls those.
 * The one-letter members are those the app reads: it inlines the library's launch flow and queries.
 */
public class d_2 extends c_2 {
    static final String PURCHASES_UPDATED = "d.b.a.a.PURCHASES_UPDATED";
    /** The store's products: id -> {type, price}. */
    private static final Map<String, String[]> PRODUCTS = Map.of(
            "premium_version", new String[]{"inapp", "$4.99"},
            "remove_ads", new String[]{"inapp", "$1.99"});
    /** Owned products: id -> purchase token. */
    private static final Map<String, String> OWNED = new HashMap<>();
    /** The tokens of acknowledged purchases. */
    public static final Set<String> acknowledged = new HashSet<>();
    private static boolean approveNext;
    private static String pending;

    public final String b = "stand-in";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public boolean h, k, l, m, n, o, p, r;
    public final boolean q;
    private final l_2 listener;
    private ExecutorService executor;
    private BroadcastReceiver receiver;

    public d_2(boolean enablePendingPurchases, Context context, l_2 listener) {
        q = enablePendingPurchases;
        e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Only a test calls this: the next purchase flow buys instead of being cancelled. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    /** Only a test calls this (and an approved flow): the product is owned; answers its purchase token. */
    public static synchronized String own(String productId) {
        return OWNED.computeIfAbsent(productId, id -> UUID.randomUUID().toString());
    }

    /** Only a test calls this: the store as it starts, nothing owned, acknowledged or approved. */
    public static synchronized void reset() {
        OWNED.clear();
        acknowledged.clear();
        approveNext = false;
        pending = null;
    }

    static synchronized h_2 details(String productId, String type, String packageName) {
        String[] product = PRODUCTS.get(productId);
        return product != null && product[0].equals(type) ? new h_2(productId, type, product[1], packageName) : null;
    }

    static synchronized List<String> owned(String type, String packageName) throws JSONException {
        List<String> purchases = new ArrayList<>();
        for (String productId : OWNED.keySet()) {
            if (PRODUCTS.get(productId)[0].equals(type)) {
                purchases.add(purchase(productId, packageName));
            }
        }
        return purchases;
    }

    private static String purchase(String productId, String packageName) throws JSONException {
        String token = OWNED.get(productId);
        return new JSONObject().put("orderId", "GPA." + token).put("packageName", packageName)
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0).put("purchaseToken", token)
                .put("acknowledged", acknowledged.contains(token)).toString();
    }

    /** The store's answer to a buy request: 4 unknown product, 7 already owned, else 0 and the flow waits for ProxyBillingActivity. */
    static synchronized Bundle buy(String productId, String type) {
        Bundle response = new Bundle();
        if (details(productId, type, "") == null) {
            response.putInt("RESPONSE_CODE", 4);
            response.putString("DEBUG_MESSAGE", "Item unavailable.");
        } else if (OWNED.containsKey(productId)) {
            response.putInt("RESPONSE_CODE", 7);
            response.putString("DEBUG_MESSAGE", "Item already owned.");
        } else {
            pending = productId;
            response.putInt("RESPONSE_CODE", 0);
        }
        return response;
    }

    /** Ends the waiting flow: bought (0, with the purchase) if a test approved it, else cancelled (1); 6 if none waits. */
    public static synchronized Intent endFlow(String packageName) throws JSONException {
        Intent result = new Intent(PURCHASES_UPDATED).setPackage(packageName);
        String productId = pending;
        pending = null;
        if (productId == null || !approveNext) {
            return result.putExtra("RESPONSE_CODE", productId == null ? 6 : 1);
        }
        approveNext = false;
        own(productId);
        return result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase(productId, packageName));
    }

    @Override
    public void c(e_2 setupListener) {
        if (d()) {
            setupListener.a(y.r(0, ""));
            return;
        }
        executor = Executors.newCachedThreadPool();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String json = intent.getStringExtra("INAPP_PURCHASE_DATA");
                try {
                    listener.a(y.r(intent.getIntExtra("RESPONSE_CODE", 6), ""), json == null ? null : Collections.singletonList(new j_2(json)));
                } catch (JSONException ex) {
                    i_2.k("BillingClient", "Got an unreadable purchase.", ex);
                    f(y.r(6, "Unreadable purchase."));
                }
            }
        };
        IntentFilter filter = new IntentFilter(PURCHASES_UPDATED);
        if (Build.VERSION.SDK_INT >= 26) {
            e.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            e.registerReceiver(receiver, filter);
        }
        h = k = l = m = n = o = p = r = true;
        c.post(() -> setupListener.a(y.r(0, "")));
    }

    public boolean d() {
        return executor != null && !executor.isShutdown();
    }

    @Override
    public void b() {
        if (d()) {
            e.unregisterReceiver(receiver);
            executor.shutdownNow();
        }
    }

    @Override
    public void a(a_2 params, b_2 ackListener) {
        if (!d()) {
            ackListener.a(y.j);
            return;
        }
        boolean owned;
        synchronized (d_2.class) {
            owned = OWNED.containsValue(params.a);
            if (owned) {
                acknowledged.add(params.a);
            }
        }
        ackListener.a(owned ? y.r(0, "") : y.r(8, "Item not owned."));
    }

    /** Tells the purchases listener how a flow ended that never reached the store. */
    public void f(g_2 result) {
        listener.a(result, null);
    }

    /** The handler a query's timeout runs on. */
    public Handler e() {
        return c;
    }

    /** The result when a request could not be started: the service is gone. */
    public g_2 g() {
        return y.j;
    }

    /** Runs the call in the background; if it is not done by nearly the timeout it is cancelled and onTimeout runs. Null if it cannot start. */
    public <T> Future<T> i(Callable<T> call, long timeout, Runnable onTimeout, Handler handler) {
        Future<T> future;
        try {
            future = executor.submit(call);
        } catch (RejectedExecutionException ex) {
            i_2.k("BillingClient", "Async task throws exception!", ex);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                i_2.j("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeout * 95 / 100);
        return future;
    }
}
