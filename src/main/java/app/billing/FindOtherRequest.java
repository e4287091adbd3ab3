/*
 * Volley JSON request tied to a FindOtherforCall. The activity serves as the Context for reading
 * default shared preferences when the request parameters are built. The response and error
 * listeners are passed straight to JsonObjectRequest.
 */
package app.billing;

import android.preference.PreferenceManager;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FindOtherRequest extends JsonObjectRequest {
    public final FindOtherforCall call;

    public FindOtherRequest(
            FindOtherforCall call,
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.call = call;
    }

    /**
     * Builds one entry, "uid", from the stored int "user_id". If the preference was never saved,
     * getInt falls back to 0 and the value sent is "0".
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(PreferenceManager
                .getDefaultSharedPreferences(call)
                .getInt("user_id", 0)));
        return params;
    }
}
