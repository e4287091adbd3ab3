package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request whose body is always null. The activity and the JSON argument are not used, and getParams()
 * returns a single uuid entry.
 */
public class UuidParamsRequest extends JsonObjectRequest{

    public UuidParamsRequest(FindOthersonChat findOthersonChat, int method, String requstUrl, JSONObject jsonObject, Response.Listener<JSONObject> objectResponse, Response.ErrorListener errorListener) {
        super(method,requstUrl,null, objectResponse,errorListener);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String,String> params=new HashMap<String, String>();
        // The id is read from MainApplication on every call. A null id is stored as a null value,
        // since HashMap allows it.
        params.put("uuid", MainApplication.uniqueId);
        return params;
    }
}
