/*
 * Volley success callback for FindOtherforCall requests; the response JSON is discarded and the
 * activity argument is not stored.
 */
package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall;

import org.json.JSONObject;

public class FindOtherforCallResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    public FindOtherforCallResponseListener(FindOtherforCall findOtherforCall) {}

    @Override
    public void onResponse(JSONObject findOthersChatResponce) {
    }
}
