package b.m.a;

/** Stand-in for the country picker library's listener: told of the country the user tapped. */
public interface d_2 {
    void a(a country);
}
