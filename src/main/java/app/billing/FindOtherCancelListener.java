/*
 * Dialog button handler that clears the FindOtherforCall's pendingCancel flag and then finishes
 * that activity, whichever button fired it.
 */
package app.billing;

import android.content.DialogInterface;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall;

public class FindOtherCancelListener implements DialogInterface.OnClickListener {

    public final FindOtherforCall call;

    public FindOtherCancelListener(FindOtherforCall call) {
        this.call = call;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        call.pendingCancel = false;
        call.finish();
    }
}
