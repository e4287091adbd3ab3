package d.b.a.a;

/**
 * Stand-in for Google Play Billing, which no registry serves: the parameters of a purchase's
 * acknowledgement. a is the purchase token; a() starts a builder, b(token) sets it, a() builds.
 */
public class a_2 {
    public String a;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder b(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            a_2 params = new a_2();
            params.a = token;
            return params;
        }
    }
}
