package d.b.a.a;

/**
 * Stand-in for Google Play Billing, which no registry serves: the billing client as the app holds
 * it. a(params, listener) acknowledges a purchase, b() ends the connection, c(listener) starts it.
 * d_2 is the client itself.
 */
public abstract class c_2 {
    public abstract void a(a_2 params, b_2 listener);

    public abstract void b();

    public abstract void c(e_2 listener);
}
