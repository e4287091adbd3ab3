/*
 * Volley error listener that discards every error it receives; callers reuse the single shared
 * INSTANCE.
 */
package app.call;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InAppStubListener implements Response.ErrorListener {
    public static final InAppStubListener INSTANCE = new InAppStubListener();

    @Override // b.c.d.q.a
    public final void onErrorResponse(VolleyError error) {
    }
}
