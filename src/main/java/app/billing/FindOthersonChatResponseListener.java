/*
 * Volley success callback for FindOthersonChat requests; the response JSON is received and
 * dropped, and the activity is not kept.
 */
package app.billing;

import com.android.volley.Response;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;

import org.json.JSONObject;

public class FindOthersonChatResponseListener implements Response.Listener<JSONObject> {

    public FindOthersonChatResponseListener(FindOthersonChat chat) {}

    @Override
    public void onResponse(JSONObject findOthersChatResponce) {
    }
}
