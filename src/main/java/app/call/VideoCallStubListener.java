/*
 * Volley error listener that drops every error it receives; callers share the single INSTANCE.
 */
package app.call;

public final class VideoCallStubListener implements com.android.volley.Response.ErrorListener {
    public static final VideoCallStubListener INSTANCE = new VideoCallStubListener();

    @Override // b.c.d.q.a
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
