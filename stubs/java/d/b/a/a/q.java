package d.b.a.a;

import d.g.a.d.d.e.s;

/** Stand-in for Google Play Billing, which no registry serves: tells a purchases query's listener that it timed out. */
public class q implements Runnable {
    private final k_2 listener;

    public q(k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(y.k, s.q());
    }
}
