/*
 * Submit handler for the report bottom sheet: it closes the sheet, then turns the checked button
 * in issueGroup into a report code for GVideoCallingActivity.reportCall.
 */
package app.billing;

import android.view.View;
import android.widget.RadioGroup;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.GVideoCallingActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class GVideoCallReportIssueClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final RadioGroup issueGroup;
    public final GVideoCallingActivity activity;

    public GVideoCallReportIssueClickListener(GVideoCallingActivity activity, BottomSheetDialog dialog, RadioGroup issueGroup) {
        this.activity = activity;
        this.dialog = dialog;
        this.issueGroup = issueGroup;
    }

    @Override
    public void onClick(View view) {

        // Dismissed first, so the sheet closes even when no report is sent.
        dialog.dismiss();

        // report_issue_0 sends code 0 and report_issue_1 sends 1; with nothing checked the id is
        // -1, which matches no case, so no report is made.
        switch (issueGroup.getCheckedRadioButtonId()) {
            case R.id.report_issue_0:
                activity.reportCall(0);
                break;
            case R.id.report_issue_1:
                activity.reportCall(1);
                break;
        }

    }
}
