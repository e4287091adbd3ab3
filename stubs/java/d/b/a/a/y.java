package d.b.a.a;

/**
 * Stand-in for Google Play Billing, which no registry serves: the results the client answers with
 * when it cannot do what is asked, under the names its callers use; r(code, message) makes others.
 */
public final class y {
    public static final g_2 e = r(5, "Invalid product type.");
    public static final g_2 f = r(-2, "Extra params are not supported.");
    public static final g_2 j = r(-1, "Service not connected.");
    public static final g_2 k = r(-3, "Timeout.");
    public static final g_2 l = r(-2, "Subscriptions are not supported.");
    public static final g_2 m = r(-2, "Multi-item purchases are not supported.");
    public static final g_2 n = r(-2, "Offer tokens are not supported.");
    public static final g_2 o = r(-2, "Product details are not supported.");

    private y() {
    }

    public static g_2 r(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
