/*
 * Volley success listener that ignores the response body and shows a short toast confirming the
 * report and block, using MainApplication.latestInstance as its context.
 */
package app.call;

import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

public final class ReportBlockedListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
    public static final ReportBlockedListener INSTANCE = new ReportBlockedListener();

    @Override // b.c.d.q.b_2
    public final void onResponse(org.json.JSONObject json) {
        Toast.makeText(MainApplication.latestInstance, "User Reported & Blocked Successfully", 0).show();
    }
}
