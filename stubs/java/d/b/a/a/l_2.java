package d.b.a.a;

import java.util.List;

/** Stand-in for Google Play Billing, which no registry serves: told how a purchase flow ended (purchases is null unless it bought). */
public interface l_2 {
    void a(g_2 result, List<j_2> purchases);
}
