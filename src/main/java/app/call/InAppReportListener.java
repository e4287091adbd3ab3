package app.call;

public final class InAppReportListener implements b.c.d.q.b_2<m.a.c_2> {
    public static final InAppReportListener INSTANCE = new InAppReportListener();

    @Override // b.c.d.q.b_2
    public final void a(m.a.c_2 json) {
    }
}
