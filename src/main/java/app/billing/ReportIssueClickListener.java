/*
 * Click handler for a report bottom sheet. It always dismisses the sheet first, then turns the
 * checked radio button into a report code for VideoCallingActivity.reportUser.
 */
package app.billing;

import android.view.View;
import android.widget.RadioGroup;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallingActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public
class ReportIssueClickListener implements
        View.OnClickListener {

    public final VideoCallingActivity activity;
    public final BottomSheetDialog dialog;
    public final RadioGroup group;


    public ReportIssueClickListener(
            VideoCallingActivity activity,
            BottomSheetDialog dialog,
            RadioGroup group) {
        this.activity = activity;
        this.dialog = dialog;
        this.group = group;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // report_issue_0, _1 and _2 map to codes 0, 1 and 2. With no button checked
        // (getCheckedRadioButtonId returns -1) or any other id, the sheet still closes but no
        // report is made.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.report_issue_0:
                activity.reportUser(0);
                break;
            case R.id.report_issue_1:
                activity.reportUser(1);
                break;
            case R.id.report_issue_2:
                activity.reportUser(2);
                break;
            default:
                return;
        }
    }
}
