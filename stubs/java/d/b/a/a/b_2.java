package d.b.a.a;

/** Stand-in for Google Play Billing, which no registry serves: told how an acknowledgement ended. */
public interface b_2 {
    void a(g_2 result);
}
