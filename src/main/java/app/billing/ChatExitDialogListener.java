/*
 * Dialog button handler that clears the noOnlineUsersFound flag on FindOthersonChat and then
 * finishes that activity, whichever button was pressed.
 */
package app.billing;

import android.content.DialogInterface;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOthersonChat;

public class ChatExitDialogListener implements DialogInterface.OnClickListener {

    public final FindOthersonChat chat;

    public ChatExitDialogListener(FindOthersonChat findOthersonChat) {
        chat = findOthersonChat;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never checked, so every button wired to this listener exits the
        // screen.
        chat.noOnlineUsersFound = false;
        chat.finish();
    }
}
