package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Request whose body is always null. The activity and the JSON argument are not used, and getParams()
 * returns a single "parameter" entry.
 */
public class AppNameParamsRequest extends JsonObjectRequest {

    public AppNameParamsRequest(InAppPurchaseActivity inAppPurchaseActivity, int method, String requstUrl, JSONObject jsonObject, Response.Listener<JSONObject> objectResponse, Response.ErrorListener errorListener) {

        super(method,requstUrl,null, objectResponse,errorListener);

    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String,String> params=new HashMap<String, String>();
        // The value is taken from CipherClient each time the map is built.
        params.put("parameter", CipherClient.app_name());
        return params;
    }
}
