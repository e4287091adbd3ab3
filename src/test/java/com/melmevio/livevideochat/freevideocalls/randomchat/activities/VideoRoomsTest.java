/*
 * Checks the rooms list and the start screen without a server: each test taps a view and asserts
 * which screen or system action starts next. Permissions are denied until a test grants them, so
 * both screens first request them and, on a denial, offer a dialog that opens the app's settings
 * page.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.shared.common.prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The video rooms and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomsTest {

    /**
     * The set the rooms list requests with request code 3.
     */
    static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    final Application app = RuntimeEnvironment.getApplication();

    String nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Implicit intents such as the permission request or the settings page have no component,
        // so their action is returned; null means nothing was started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction();
    }

    @Test
    public void roomsOpenTheUsernameScreenOnceThePermissionsAreGranted() {
        VideoCallsListActivity rooms = Robolectric.setupActivity(VideoCallsListActivity.class);
        RecyclerView list = rooms.findViewById(R.id.chat_rooms_list);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Video Chat Room 1", ((TextView) list.getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        // The chat button is hidden in this configuration; the next test runs on sdk 28, where it
        // is tapped.
        assertEquals(View.GONE, rooms.findViewById(R.id.chat_click).getVisibility());

        // denied: the tap asks, and the answer offers the settings page
        list.getChildAt(0).performClick();
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS intent, which is
        // consumed next.
        assertEquals(3, shadowOf(rooms).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted());
        // -1 is PERMISSION_DENIED for each of the three permissions.
        rooms.onRequestPermissionsResult(3, CALL_PERMISSIONS, new int[]{-1, -1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted());

        // granted: no ad is loaded, so the gate passes at once
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        list.getChildAt(2).performClick();
        assertEquals(".activities.CallInformationActivity", nextStarted());
    }

    @Test
    @Config(sdk = 28)
    public void chatButtonAsksForTheProfileFirst() {
        // Granted before setup so the chat button is tested on its profile checks alone.
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        VideoCallsListActivity rooms = Robolectric.setupActivity(VideoCallsListActivity.class);
        View chat = rooms.findViewById(R.id.chat_click);
        PreferenceUtils.putString(app, "nm", "alice");
        // A name alone opens the profile screen; adding gender and country opens the chat search.
        chat.performClick();
        assertEquals(".activities.ChatInformationActivity", nextStarted());
        PreferenceUtils.putString(app, "gndr", "1");
        PreferenceUtils.putString(app, "ctr", "FR");
        chat.performClick();
        assertEquals(".activities.FindOthersonChat", nextStarted());
    }

    @Test
    public void startScreenAsksForBluetoothThenOpensTheSearchWithTheName() {
        Intent intent = new Intent(app, StartLiveCallActivity.class).putExtra("self_username", "alice");
        StartLiveCallActivity start = Robolectric.buildActivity(StartLiveCallActivity.class, intent).setup().get();
        View button = start.findViewById(R.id.startvideo);
        button.performClick();
        // The tap requests BLUETOOTH_CONNECT before anything else.
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted());
        // A denial answered with request code 1 brings the "Grant" dialog, which opens the
        // settings page.
        start.onRequestPermissionsResult(1, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Grant", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Once granted, the same tap opens the search and passes the username along.
        button.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(FindOtherforCall.class.getName(), search.getComponent().getClassName());
        assertEquals("alice", search.getStringExtra("self_username"));
    }
}
