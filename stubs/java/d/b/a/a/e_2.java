package d.b.a.a;

/** Stand-in for Google Play Billing, which no registry serves: told when setup ends (a) and when the connection is lost (b). */
public interface e_2 {
    void a(g_2 result);

    void b();
}
