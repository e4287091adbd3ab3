package app.call;

public final class ListResultHandler implements i.k.a.p {
    public static final ListResultHandler INSTANCE = new ListResultHandler();

    @Override // i.k.a.p
    public final Object a(Object list, Object continuation) {
        return i.g_2.a;
    }
}
