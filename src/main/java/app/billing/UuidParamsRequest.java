package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import d.b.d.a_2;
import d.b.d.w.h_2;

import java.util.HashMap;
import java.util.Map;

import l.a.c_2;

/**
 * Request whose body is always null. The activity and the JSON argument are not used, and e()
 * returns a single uuid entry.
 */
public class UuidParamsRequest extends h_2{

    public UuidParamsRequest(FindOthersonChat findOthersonChat, int method, String requstUrl, c_2 jsonObject, d.b.d.q.b_2<c_2> objectResponse, d.b.d.q.a_2 errorListener) {
        super(method,requstUrl,null, objectResponse,errorListener);
    }

    @Override
    public Map<String, String> e() throws a_2 {
        Map<String,String> params=new HashMap<String, String>();
        // The id is read from MainApplication on every call. A null id is stored as a null value,
        // since HashMap allows it.
        params.put("uuid", MainApplication.uniqueId);
        return params;
    }
}
