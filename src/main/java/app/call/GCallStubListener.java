package app.call;

public final class GCallStubListener implements b.c.d.q.a {
    public static final GCallStubListener INSTANCE = new GCallStubListener();

    @Override // b.c.d.q.a
    public final void a(b.c.d.u error) {
    }
}
