package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ChatonTextActivity;

public class ChatScrollRunnable implements Runnable {
    public final ChatonTextActivity activity;

    public ChatScrollRunnable(ChatonTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Select the last row so it will scroll into view...
        activity.chatMessages.setSelection(activity.chatMessages.getCount() - 1);
    }
}
