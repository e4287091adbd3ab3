/*
 * Dialog button handler that only cancels the dialog; the activity passed to the constructor is
 * not kept.
 */
package app.billing;

import android.content.DialogInterface;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallsListActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(VideoCallsListActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
        dialog.cancel();
    }
}
