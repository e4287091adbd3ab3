package d.b.a.a;

import d.g.a.d.d.e.s;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Billing, which no registry serves: a purchase flow's parameters, filled in
 * field by field by the flow InAppPurchaseActivity inlines. e holds the products (a_2), f the older
 * product details (n), d the subscription update (b_2); a, b, c and g are the extra parameters.
 */
public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public s e;
    public ArrayList<n> f;
    public boolean g;

    /** One product of the flow: its details a and the offer token b, taken from the builder a_3. */
    public static class a_2 {
        public final h_2 a;
        public final String b;

        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_3 {
            public h_2 a;
            public String b;
        }
    }

    /** A subscription update: the old purchase's token a and the replacement mode b. */
    public static class b_2 {
        public String a;
        public int b;
    }
}
