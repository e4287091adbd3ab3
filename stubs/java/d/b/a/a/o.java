package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play Billing, which no registry serves: asks the stand-in store to start
 * buying a product (the flow's API version and extras change nothing there) and answers its response.
 */
public class o implements Callable<Bundle> {
    private final String productId;
    private final String productType;

    public o(d_2 client, int apiVersion, String productId, String productType, f_2 params, Bundle extras) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return d_2.buy(productId, productType);
    }
}
