/*
 * Scrolls the chat list to its newest entry by selecting position count minus one, so a list of 5
 * messages selects position 4.
 */
package app.call;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ChatonTextActivity;

public class ChatScrollToEndTask implements Runnable {
    public final ChatonTextActivity activity;

    public ChatScrollToEndTask(ChatonTextActivity act) {
        this.activity = act;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.chatMessages.setSelection(this.activity.chatMessages.getCount() - 1);
    }
}
