/*
 * Dialog button handler that opens this app's system details settings page, where permissions can
 * be granted, and then shows a reminder toast.
 */
package app.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.VideoCallsListActivity;

public class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    public final VideoCallsListActivity activity;

    public PermissionSettingsClickListener(VideoCallsListActivity v_act) {
        activity = v_act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the settings screen is launched.
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI names this app, so the settings page opens for it rather than a
        // list of apps.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        Toast.makeText(activity, "Go to Permissions & Grant All Permissions", Toast.LENGTH_SHORT).show();

    }
}
