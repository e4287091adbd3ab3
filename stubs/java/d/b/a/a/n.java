package d.b.a.a;

/** Stand-in for Google Play Billing, which no registry serves: the older product details, which this stand-in never hands out. */
public class n {
}
