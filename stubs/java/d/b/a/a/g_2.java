package d.b.a.a;

/** Stand-in for Google Play Billing, which no registry serves: a result, a its response code (0 OK), b its debug message. */
public class g_2 {
    public int a;
    public String b = "";
}
