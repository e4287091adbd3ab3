package app.call;

public final class VideoCallStubListener implements b.c.d.q.a {
    public static final VideoCallStubListener INSTANCE = new VideoCallStubListener();

    @Override // b.c.d.q.a
    public final void a(b.c.d.u error) {
    }
}
