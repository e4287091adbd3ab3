package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;

import l.a.c_2;

/**
 * Response callback for the search request. The response is accepted and ignored.
 */
public class FindOthersonChatResponseListener implements d.b.d.q.b_2<c_2> {

    public FindOthersonChatResponseListener(FindOthersonChat chat) {}

    @Override
    public void a(c_2 findOthersChatResponce) {
    }
}
