package d.b.a.a;

import d.g.a.d.d.e.s;

/**
 * Stand-in for Google Play Billing, which no registry serves: a product details query, a the products
 * asked for (b_2: id a, type b), each built from a builder a_2 filled in field by field.
 */
public class m {
    public final s<b_2> a;

    public m(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public s a;
    }

    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_2 {
            public String a;
            public String b;
        }
    }
}
