/*
 * Long-press handler that shows a short hint toast about reporting the user. Returning true
 * consumes the press, so no ordinary click follows it.
 */
package app.call;

import android.view.View;
import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

public class ReportLongClickListener implements View.OnLongClickListener {
    public final VideoCallingActivity activity;

    public ReportLongClickListener(VideoCallingActivity act) {
        this.activity = act;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        Toast.makeText(this.activity, "Report User as Inappropriate", Toast.LENGTH_SHORT).show();
        return true;
    }
}
