/*
 * Volley error callback for FindOtherforCall requests that ignores its constructor argument and
 * discards every error without any effect.
 */
package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall;

public class FindOtherforCallErrorListener implements com.android.volley.Response.ErrorListener {

    public FindOtherforCallErrorListener(FindOtherforCall findOthersonChat) {}

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    }
}
