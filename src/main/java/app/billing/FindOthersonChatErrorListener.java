/*
 * Volley error callback for FindOthersonChat requests; every error is dropped and the activity is
 * not stored.
 */
package app.billing;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;

public class FindOthersonChatErrorListener implements Response.ErrorListener {

    public FindOthersonChatErrorListener(FindOthersonChat chat) {}

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
