/*
 * Shows a start button that launches FindOtherforCall and forwards the "self_username" extra. On
 * Android 12 and later it first requires BLUETOOTH_CONNECT. If the permission is still missing
 * after the request, onRequestPermissionsResult shows a dialog whose positive button opens this
 * app's system settings page. The exit icon behaves like Back.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

import androidx.appcompat.app.AppCompatActivity;

public class StartLiveCallActivity extends AppCompatActivity
{
	public LinearLayout startVideoLayout;
	public static final int permissionRequestCode=0;
	/**
	 * -1 lets a click ask for the permission; the click handler checks this value before
	 * requesting.
	 */
	public int permissionState=-1;

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Code 1 matches the request made in the click handler; other codes go straight to super.
		switch (requestCode) {
			case 1: {
				// This rechecks the live permission state instead of reading grantResults, so any
				// outcome other than granted, including an empty result, shows the dialog.
				if (ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					builder.setTitle("Allow Access");
					builder.setMessage("Please allow this permission for working this app");
					builder.setPositiveButton("Grant",
					new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.cancel();
								Intent intent =
									new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								// A "package" URI with this package name makes the settings screen
								// open this app's details.
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivity(intent);
								Toast.makeText(StartLiveCallActivity.this,"Go to Permissions & Grant All Permissions", Toast.LENGTH_SHORT).show();
							}
						});
					builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface p1, int p2){
								p1.cancel();
							}
						});
					builder.create().show();
				}
			}
		}
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startlivecall_activity);
		startVideoLayout=(LinearLayout) findViewById(R.id.startvideo);
		startVideoLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1)
				{
					// VERSION_CODES.S is API 31; below it no runtime request is made and the click
					// goes straight to the launch.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						// Bluetooth permission is requested only once; without it the call is not started
						if (ContextCompat.checkSelfPermission(StartLiveCallActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
							if (permissionState == -1) {
								ActivityCompat.requestPermissions(StartLiveCallActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
							}
							// The click ends here, so after granting the user must tap again to
							// start the call.
							return;
						}

					}
					Intent intent = new Intent(StartLiveCallActivity.this, com.melmevio.livevideochat.freevideocalls.randomchat.activities.FindOtherforCall.class);
					// getStringExtra returns null when the extra is absent, so this " " default is
					// replaced and null may be forwarded.
					String selfUsername = " ";
					try
					{
						selfUsername = getIntent().getStringExtra("self_username");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					intent.putExtra("self_username", selfUsername);
					startActivity(intent);
					
				}
			});
		ImageView ExitScreen=(ImageView) findViewById(R.id.exit_screen);
		ExitScreen.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1)
				{
					onBackPressed();
				}
			
			});

	}
	


	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

	}
}
