package d.b.a.a;

/**
 * Stand-in for Google Play Billing, which no registry serves: a product as the stand-in store lists
 * it. c is its id, d_4 its type ("inapp"), f its older details token (none here), b() the package it
 * is sold to, a() its one-time offer: a the price shown, b the offer token.
 */
public class h_2 {
    public final String c;
    public final String d_4;
    public final String f = "";
    private final String packageName;
    private final a_2 offer;

    public h_2(String productId, String type, String price, String packageName) {
        c = productId;
        d_4 = type;
        this.packageName = packageName;
        offer = new a_2(price, "offer:" + productId);
    }

    public a_2 a() {
        return offer;
    }

    public String b() {
        return packageName;
    }

    public static class a_2 {
        public final String a;
        public final String b;

        a_2(String price, String offerToken) {
            a = price;
            b = offerToken;
        }
    }
}
