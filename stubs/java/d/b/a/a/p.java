package d.b.a.a;

import android.os.Bundle;

/** Stand-in for Google Play Billing, which no registry serves: the same request for a service without extra params. */
public class p extends o {
    public p(d_2 client, String productId, String productType) {
        super(client, 3, productId, productType, null, new Bundle());
    }
}
