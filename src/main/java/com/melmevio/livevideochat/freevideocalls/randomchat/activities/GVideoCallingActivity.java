/*
 * Presents a video-call screen whose remote side is the video at the "video_url" intent extra,
 * played while the device camera is previewed in a separate view. The activity closes when that
 * video completes. The timer, mute, report and camera-switch controls are made visible only in
 * onPrepared, once playback can start. Camera and microphone permissions are requested through
 * Dexter, with the result handled by a listener in app.billing. reportCall posts a report for this
 * call and then ends it. The frontFacing flag is set in onCreate and flipped by the switch button,
 * and onDestroy stops both the player and the camera.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import com.google.android.cameraview.CameraView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;
import com.universalvideoview.UniversalVideoView;

import app.billing.FormParamsRequest;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class GVideoCallingActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView hangUpButton , switchCameraButton, muteButton;
    public FloatingActionButton reportButton;
    public Chronometer callTimer;
    public CameraView localVideoView;
    public UniversalVideoView videoView;
    /**
     * Only decides which icon ibMute shows; nothing else in this class reads it.
     */
    public boolean muted = false;

    /**
     * Static so the anonymous player and dialog listeners can end the call; any exception from
     * finish is printed and swallowed.
     */
    public static void closeActivity(GVideoCallingActivity gActivity) {
        try {
            gActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; all window
        // flags are set before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Keep the screen on during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Prevent phone to lock
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Allow the call UI to be shown over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gvideocallactivity);
        hangUpButton          = findViewById(R.id.ibHangUp);
        callTimer             = findViewById(R.id.timer_chronometer_action_bar);
        switchCameraButton    = findViewById(R.id.ibSwitch);
        muteButton = findViewById(R.id.ibMute);
        reportButton = findViewById(R.id.report_fab);

        localVideoView  = findViewById(R.id.localVideoView);

        // Request camera and microphone permissions

        Dexter.withActivity(this).withPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .withListener(new app.billing.VideoCallPermissionsListener(this)).check();

        hangUpButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                callTimer.setVisibility(View.VISIBLE);
                // Basing the chronometer on elapsedRealtime at prepare time makes the timer count
                // from when playback starts, not from when the activity was created.
                callTimer.setBase(SystemClock.elapsedRealtime());
                callTimer.start();
                muteButton.setVisibility(View.VISIBLE);
                reportButton.setVisibility(View.VISIBLE);
                // The switch button is shown only when a front camera exists, because switching
                // needs a second facing to go to.
                if(getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                    switchCameraButton.setVisibility(View.VISIBLE);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeActivity(GVideoCallingActivity.this);
            }
        });
        // Wrapped in try because the camera can fail to start, for example while the permission
        // request above is still pending.
        try {
            localVideoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Facing is chosen after start: front when the device has one, otherwise back, and
        // frontFacing records the choice for the switch button.
        if(getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            localVideoView.setFacing(CameraView.FACING_FRONT);
            frontFacing = true;
        } else {
            localVideoView.setFacing(CameraView.FACING_BACK);
            frontFacing = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ibHangUp:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ibSwitch:
                // Each tap flips frontFacing and applies the opposite facing, so true means the
                // view currently uses the front camera.
                if (frontFacing) {
                            frontFacing = !frontFacing;
                            localVideoView.setFacing(CameraView.FACING_BACK);
                        } else {
                            frontFacing = !frontFacing;
                            localVideoView.setFacing(CameraView.FACING_FRONT);
                        }
                break;
            case R.id.report_fab:
                // A new sheet and dialog are inflated on every tap; the submit listener gets the
                // dialog and radio group so it can read the choice and close the sheet.
                View sheetView = getLayoutInflater().inflate(R.layout.view_videocallspam, null);
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
                Button button = sheetView.findViewById(R.id.buttonsubmit);
                RadioGroup radioGroup = sheetView.findViewById(R.id.reportgroup);
                button.setOnClickListener(new app.billing.GVideoCallReportIssueClickListener(this, dialog, radioGroup));
                dialog.setContentView(sheetView);
                dialog.show();
                break;
            case R.id.ibMute:
                if (!muted) {
                    muteButton.setImageResource(R.drawable.ic_action_cancelvoice);
                    muted = true;
                } else {
                    muteButton.setImageResource(R.drawable.ic_action_voice);
                    muted = false;
                }
                break;
        }
    }



    /**
     * arg 0 sends "VCall_Incorrect_Info" and any other value sends "VCall_Sexual_Content"; uuid is
     * always "GCall".
     */
    public void reportCall(int arg) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            // The URL is a stored preference value decrypted with StringCipher, with a
            // CipherClient default when the key is absent, plus a CipherClient suffix.
            String addurl = StringCipher.decrypt(sharedPreferences.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru2();
            // Toasts use MainApplication.latestInstance rather than this activity, since the
            // response can arrive after the call screen has finished.
            Volley.newRequestQueue(this).add(new FormParamsRequest(addurl, GVideoCallingActivity::showReportSuccess, error -> {
                Toast.makeText(MainApplication.latestInstance, "Report failed. Try again.", Toast.LENGTH_SHORT).show();
            }) {
                @Override
                public Map<String,String> getParams() throws com.android.volley.AuthFailureError {
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("uuid", "GCall");
                    if(arg != 0) {
                        params.put("type", "VCall_Sexual_Content");
                    } else {
                        params.put("type", "VCall_Incorrect_Info");
                    }
                    return params;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the request is queued, without waiting for a response and even if
        // building it threw, so the call always ends after a report.
        hangUpButton.performClick();
    }

    public static void showReportSuccess(org.json.JSONObject response) {
        Toast.makeText(MainApplication.latestInstance, "User Reported Successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("End Call");
        builder.setMessage("Do you really want to end this call?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        closeActivity(GVideoCallingActivity.this);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Both the remote player and the local camera preview are stopped here, after the
        // superclass teardown.
        videoView.stopPlayback();
        localVideoView.stop();
    }

    public boolean frontFacing;
}
