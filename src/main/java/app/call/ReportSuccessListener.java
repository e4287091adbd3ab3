/*
 * Volley success listener that ignores the response and shows a short "User Reported Successfully"
 * toast on the context held in MainApplication.latestInstance.
 */
package app.call;

import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

public final class ReportSuccessListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
    public static final ReportSuccessListener INSTANCE = new ReportSuccessListener();

    @Override // b.c.d.q.b_2
    public final void onResponse(org.json.JSONObject json) {
        Toast.makeText(MainApplication.latestInstance, "User Reported Successfully", 0).show();
    }
}
