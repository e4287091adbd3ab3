package app.billing;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * A POST whose body is getParams() as a form, answered with JSON. A plain JsonObjectRequest sends
 * only its JSON body, so its getParams() never reaches the server, with GET or with POST.
 */
public class FormParamsRequest extends JsonObjectRequest {

    public FormParamsRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, null, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : getParams().entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(param.getKey(), getParamsEncoding())).append('=')
                        .append(URLEncoder.encode(param.getValue(), getParamsEncoding()));
            }
            return body.toString().getBytes(getParamsEncoding());
        } catch (AuthFailureError | UnsupportedEncodingException e) {
            return null;
        }
    }
}
