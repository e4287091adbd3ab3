package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall;

/**
 * Error callback for the search request. Errors are dropped without any handling.
 */
public class FindOtherforCallErrorListener implements d.b.d.q.a_2 {

    public FindOtherforCallErrorListener(FindOtherforCall findOthersonChat) {}

    @Override
    public void a(d.b.d.u volleyError) {
    }
}
