/*
 * Volley error listener that ignores every error; any request can be given the shared INSTANCE.
 */
package app.call;

public final class GCallStubListener implements com.android.volley.Response.ErrorListener {
    public static final GCallStubListener INSTANCE = new GCallStubListener();

    @Override // b.c.d.q.a
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
