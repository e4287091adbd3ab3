package app.billing;

import android.preference.PreferenceManager;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall;

import d.b.d.a_2;
import d.b.d.w.h_2;

import java.util.HashMap;
import java.util.Map;

public class FindOtherRequest extends h_2 {
    public final FindOtherforCall call;

    public FindOtherRequest(
            FindOtherforCall call,
            int method,
            String url,
            l.a.c_2 jsonRequest,
            d.b.d.q.b_2 listener,
            d.b.d.q.a_2 errorListener) {
        super(method, url, null, listener, errorListener);
        this.call = call;
    }

    @Override
    public Map<String, String> e() throws a_2 {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(PreferenceManager
                .getDefaultSharedPreferences(call)
                .getInt("user_id", 0)));
        return params;
    }
}
