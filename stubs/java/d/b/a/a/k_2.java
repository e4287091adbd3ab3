package d.b.a.a;

import java.util.List;

/** Stand-in for Google Play Billing, which no registry serves: receives the owned purchases a query found. */
public interface k_2 {
    void b(g_2 result, List<j_2> purchases);
}
