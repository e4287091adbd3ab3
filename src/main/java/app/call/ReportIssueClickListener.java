/*
 * Click handler that closes the report bottom sheet and then maps the checked radio button to a
 * reason code passed to reportUser.
 */
package app.call;

import android.view.View;
import android.widget.RadioGroup;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

public class ReportIssueClickListener implements View.OnClickListener {
    public final VideoCallingActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final RadioGroup group;

    public ReportIssueClickListener(VideoCallingActivity act, com.google.android.material.bottomsheet.BottomSheetDialog dlg, RadioGroup grp) {
        this.activity = act;
        this.dialog = dlg;
        this.group = grp;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
        // Issue buttons 0, 1 and 2 map to codes 0, 1 and 2; with nothing checked the id is -1, so
        // the default case reports nothing.
        switch (this.group.getCheckedRadioButtonId()) {
            case R.id.report_issue_0:
                this.activity.reportUser(0);
                return;
            case R.id.report_issue_1:
                this.activity.reportUser(1);
                return;
            case R.id.report_issue_2:
                this.activity.reportUser(2);
                return;
            default:
                return;
        }
    }
}
