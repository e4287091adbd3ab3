package d.b.a.a;

import java.util.List;

/** Stand-in for Google Play Billing, which no registry serves: receives the products a query found. */
public interface i_2 {
    void b(g_2 result, List<h_2> products);
}
