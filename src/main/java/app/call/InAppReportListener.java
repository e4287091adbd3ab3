/*
 * Volley success listener that ignores the JSON response; every request that uses it shares the
 * single INSTANCE.
 */
package app.call;

import com.android.volley.Response;

import org.json.JSONObject;

public final class InAppReportListener implements Response.Listener<JSONObject> {
    public static final InAppReportListener INSTANCE = new InAppReportListener();

    @Override // b.c.d.q.b_2
    public final void onResponse(JSONObject json) {
    }
}
