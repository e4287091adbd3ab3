/*
 * Dexter callback for the call screen's permission request. onPermissionsChecked does nothing
 * unless the report says all permissions are granted. In that case it routes hang-up, mute,
 * switch-camera and report clicks to the activity, adds the long-press report toast, sizes the
 * local preview and starts it. When Dexter asks for a rationale, the request is continued,
 * provided a token is given.
 */
package app.billing;

import android.widget.RelativeLayout;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.GVideoCallingActivity;

import java.util.List;

/**
 * Wires up the call controls and starts the camera preview only when every requested permission
 * is granted. If any is denied, none of the controls respond.
 */
public class VideoCallPermissionsListener implements MultiplePermissionsListener {

    public final GVideoCallingActivity activity;

    public VideoCallPermissionsListener(GVideoCallingActivity v_activity) {
        activity = v_activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

        if (multiplePermissionsReport.areAllPermissionsGranted()) {

            // The activity handles clicks for all four buttons, so it must tell them apart itself.
            activity.hangUpButton.setOnClickListener(activity);
            activity.muteButton.setOnClickListener(activity);
            activity.switchCameraButton.setOnClickListener(activity);
            activity.reportButton.setOnClickListener(activity);
            activity.reportButton.setOnLongClickListener(new GVideoCallReportListener(activity));

            // The cast needs localVideoView to sit inside a RelativeLayout, or it throws
            // ClassCastException.
            final RelativeLayout.LayoutParams relParamsLocal = (RelativeLayout.LayoutParams) activity.localVideoView.getLayoutParams();
            final double screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The size comes from screen width alone: width is 27.5% of it and height is 1.5 times
            // that, a 2:3 box. For 1080 px, width is 297 and height is (int)445.5, that is 445.
            relParamsLocal.width = (int) (screenWidth*0.275);
            relParamsLocal.height = (int) (screenWidth* 0.275 / 2 * 3);

            activity.localVideoView.setLayoutParams(relParamsLocal);
            // The preview started before the grant failed without the camera permission.
            try {
                activity.localVideoView.start();
            } catch (Exception e) {
                // A failed start is only printed, and the controls set up above stay wired.
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing lets Dexter go on to show the system permission prompt.
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }
}
