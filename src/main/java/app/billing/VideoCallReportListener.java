package app.billing;

import android.view.View;
import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

/**
 * Long-press handler for the report button in VideoCallingActivity that only shows a short toast
 * explaining the button.
 */
public class VideoCallReportListener implements View.OnLongClickListener {

    public final VideoCallingActivity activity;

    public VideoCallReportListener(VideoCallingActivity v_activity) {
        activity = v_activity;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(activity, "Report User as Inappropriate", Toast.LENGTH_SHORT).show();
        // Returning true marks the long press as handled, so the normal click listener is not
        // triggered after it.
        return true;
    }
}
