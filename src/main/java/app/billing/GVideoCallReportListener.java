/*
 * Long-press handler for the report button in GVideoCallingActivity that only shows a short toast
 * explaining the button.
 */
package app.billing;

import android.view.View;
import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.GVideoCallingActivity;

public class GVideoCallReportListener implements View.OnLongClickListener {

    public final GVideoCallingActivity activity;

    public GVideoCallReportListener(GVideoCallingActivity v_act) {
        activity = v_act;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(activity, "Report User as Inappropriate", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
