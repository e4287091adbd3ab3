package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import d.b.d.a_2;
import d.b.d.w.h_2;

import java.util.HashMap;
import java.util.Map;

import l.a.c_2;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Request whose body is always null. The activity and the JSON argument are not used, and e()
 * returns a single "parameter" entry.
 */
public class AppNameParamsRequest extends h_2 {

    public AppNameParamsRequest(InAppPurchaseActivity inAppPurchaseActivity, int method, String requstUrl, c_2 jsonObject, d.b.d.q.b_2<c_2> objectResponse, d.b.d.q.a_2 errorListener) {

        super(method,requstUrl,null, objectResponse,errorListener);

    }

    @Override
    public Map<String, String> e() throws a_2 {
        Map<String,String> params=new HashMap<String, String>();
        // The value is taken from CipherClient each time the map is built.
        params.put("parameter", CipherClient.app_name());
        return params;
    }
}
