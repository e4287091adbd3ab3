package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;

/**
 * Error callback for the search request. Errors are dropped without any handling.
 */
public class FindOthersonChatErrorListener implements d.b.d.q.a_2 {

    public FindOthersonChatErrorListener(FindOthersonChat chat) {}

    @Override
    public void a(d.b.d.u volleyError) {
    }
}
