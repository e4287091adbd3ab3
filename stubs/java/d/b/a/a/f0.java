package d.b.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Google Play Billing, which no registry serves: queries the stand-in store's products and tells the listener those it lists. */
public class f0 implements Callable<Void> {
    private final d_2 client;
    private final m params;
    private final i_2 listener;

    public f0(d_2 client, m params, i_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<h_2> found = new ArrayList<>();
        for (m.b_2 product : params.a) {
            h_2 details = d_2.details(product.a, product.b, client.e.getPackageName());
            if (details != null) {
                found.add(details);
            }
        }
        listener.b(y.r(0, ""), found);
        return null;
    }
}
