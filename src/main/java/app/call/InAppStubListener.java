package app.call;

public final class InAppStubListener implements b.c.d.q.a {
    public static final InAppStubListener INSTANCE = new InAppStubListener();

    @Override // b.c.d.q.a
    public final void a(b.c.d.u error) {
    }
}
