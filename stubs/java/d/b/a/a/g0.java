package d.b.a.a;

import java.util.ArrayList;

/** Stand-in for Google Play Billing, which no registry serves: tells a product query's listener that it timed out. */
public class g0 implements Runnable {
    private final i_2 listener;

    public g0(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(y.k, new ArrayList<>());
    }
}
